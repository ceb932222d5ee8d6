/*
 * Serves a fixed list of tab fragments to a pager by position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED and the others
 * stay STARTED.
 */
package com.zenbefen.android.factory.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 模块首页的页面适配器：每个标签一页
 */
public class ModHarvestStyle8FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ModHarvestStyle8FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
