package com.elveza.crmapp.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages over a fixed list of views. */
public class BaseViewPagerAdapter<T extends View> extends PagerAdapter {
    private final List<T> views;

    public BaseViewPagerAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** A page's title is its view's tag (callers tag each page with its tab's title). */
    @Override
    public CharSequence getPageTitle(int position) {
        Object tag = views.get(position).getTag();
        return tag instanceof CharSequence ? (CharSequence) tag : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
