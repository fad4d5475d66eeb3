/*
 * Feeds a fixed list of fragments to a fragment pager, one page per list entry in list order; a
 * null list gives zero pages.
 */
package com.velreto.iot.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {

    List<Fragment> mContentList;

    public MainTabAdapter(FragmentManager fm, List<Fragment> contentList) {
        super(fm);
        this.mContentList = contentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list; no bounds check is made here.
        return mContentList.get(position);
    }

    @Override
    public int getCount() {
        if (mContentList != null) {
            return mContentList.size();
        } else {
            return 0;
        }
    }

}
