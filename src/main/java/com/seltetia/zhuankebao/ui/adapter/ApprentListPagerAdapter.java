/*
 * Supplies a ViewPager with one fragment per channel, pairing the fragment list and the title list
 * by index, so both lists must stay the same length. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop its pages and rebuild them from
 * getItem.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltetia.zhuankebao.base.BaseFragment;

import java.util.List;

public class ApprentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> mChannels;
    private final FragmentManager mFm;
    private int mChildCount;
    private boolean[] fragmentsUpdateFlag;

    public ApprentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> channels) {
        super(fm);
        this.mFm = fm;
        this.fragments = fragments;
        this.mChannels = channels;

    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // With no channel list the title falls back to an empty string.
        return mChannels == null ?"": mChannels.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
