/*
 * Declares an abstract RecyclerView adapter over BaseViewHolder and adds no members of its own.
 */
package com.elveza.crmapp.module.common;

import android.support.v7.widget.RecyclerView;

import com.elveza.crmapp.base.BaseViewHolder;

public abstract class EmptyAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
}
