package com.ht.wanjiayunyi.module_common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments of one type, titled from an array (the main screen's tabs): fragment i under
 * titles[i]. The list is kept, not copied.
 *
 * @param <T> type of the page fragments
 */
public class BasePageAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;
    private final String[] titles;

    public BasePageAdapter(@NonNull FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * titles[i], or null when the array is shorter.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position < 0 || position >= titles.length) {
            return null;
        }
        return titles[position];
    }
}
