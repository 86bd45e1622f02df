package com.elveza.crmapp.module.customer.reminding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elveza.crmapp.module.customer.reminding.PersonalRemindingGeneralViewHolder;

/**
 * 提醒任务
 */
public abstract class PersonalRemindingBaseRecyclerAdapter<T>
      extends RecyclerView.Adapter<PersonalRemindingGeneralViewHolder>
      implements View.OnClickListener{

}
