/*
 * Toolbar subclass with no added behaviour; both constructors pass straight to Toolbar, so it can
 * be built in code or from XML.
 */
package com.elveza.crmapp.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * CRM 顶部导航
 */

public class CrmToolbar extends Toolbar {
  public CrmToolbar(Context context) {
    super(context);
  }

  public CrmToolbar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
