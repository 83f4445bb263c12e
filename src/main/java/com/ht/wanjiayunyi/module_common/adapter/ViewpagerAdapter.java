package com.ht.wanjiayunyi.module_common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments without titles, page i showing fragment i of the caller's list (kept, not
 * copied). Fragments get setUserVisibleHint calls, which the lazy-loading fragments rely on.
 */
public class ViewpagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public ViewpagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
