/*
 * Tab item made of an icon and a label. The three-argument constructor inflates item_tab into this
 * LinearLayout and fills both, while the Context-only constructor leaves it empty.
 */
package com.elveza.crmapp.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveza.crmapp.R;

public class TabView extends LinearLayout {
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, int resId, String name) {
        super(context);
        setContent(resId, name);

    }

    private void setContent(int resId, String name){
        View.inflate(getContext(), R.layout.item_tab, this);
        ImageView imageView = (ImageView) findViewById(R.id.tab_icon);
        TextView textView = (TextView) findViewById(R.id.tab_text);
        // resId must name a drawable resource, which is resolved through this view's Resources.
        imageView.setImageDrawable(getResources().getDrawable(resId));
        textView.setText(name);
    }
}
