/*
 * Hands prebuilt pages to a ViewPager by position and titles each one with the matching channel's
 * name. A position beyond the channel list throws when its title is read.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltetia.zhuankebao.base.BaseFragment;
import com.seltetia.zhuankebao.model.Channel;

import java.util.List;

/**
 * One page per channel, titled with the channel's name. Both lists must be the same length.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<Channel> channels) {
        // Both lists are stored as given, not copied. After changing them, call
        // notifyDataSetChanged so the pager updates.
        super(fm);
        mFragments = fragments;
        mChannels = channels;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns the same instance whenever the pager asks again for this position; BaseFragment
        // reloads its data when that page's view is rebuilt.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).name;
    }
}
