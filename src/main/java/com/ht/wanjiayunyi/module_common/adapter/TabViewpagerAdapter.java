package com.ht.wanjiayunyi.module_common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with tab titles, fragment i under title i. Both lists are kept, not copied:
 * a title changed in the caller's list shows once the tab layout is told to refresh. Fragments
 * get setUserVisibleHint calls, which the lazy-loading base fragments rely on.
 */
public class TabViewpagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public TabViewpagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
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

    /**
     * Title i, or null when the title list is shorter.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position < 0 || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }
}
