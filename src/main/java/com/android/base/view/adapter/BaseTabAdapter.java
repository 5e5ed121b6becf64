/*
 * Backs a pager with two lists: fragments gives the page count and each page's fragment, and
 * titles gives the tab title at the same index. Both must be set, and titles must be at least as
 * long as fragments, before the pager reads them.
 */
package com.android.base.view.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseTabAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    protected BaseTabAdapter(FragmentManager fm) {
        super(fm);
    }
}
