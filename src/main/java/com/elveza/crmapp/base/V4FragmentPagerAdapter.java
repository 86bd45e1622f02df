/*
 * Pages over a caller's fragment list and titles each page from a parallel array.
 */
package com.elveza.crmapp.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages over a fixed list of fragments, each with its page title. */
public class V4FragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public V4FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional: with a null array, or with three fragments and two titles, every
        // page without a title entry gets null.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
