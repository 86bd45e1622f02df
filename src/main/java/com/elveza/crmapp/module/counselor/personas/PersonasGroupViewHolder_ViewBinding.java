/*
 * Assigns the group row's TextView to the holder's field by id and clears it again on unbind.
 * unbind throws if it is called a second time.
 */
package com.elveza.crmapp.module.counselor.personas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class PersonasGroupViewHolder_ViewBinding implements Unbinder {
  private PersonasGroupViewHolder target;

  @UiThread
  public PersonasGroupViewHolder_ViewBinding(PersonasGroupViewHolder target, View source) {
    this.target = target;

    // Fails if the row layout lacks the id or the view is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_layout_personas_group_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonasGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
