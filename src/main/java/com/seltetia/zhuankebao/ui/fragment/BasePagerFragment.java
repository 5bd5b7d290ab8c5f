/*
 * Holds the tab strip and view pager fields that ButterKnife fills from the tab and vp ids of a
 * subclass's layout.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseFragment;
import com.seltetia.zhuankebao.ui.view.colortrackview.ColorTrackTabLayout;

/**
 * A page holding a tab strip over a pager.
 */
public abstract class BasePagerFragment extends BaseFragment {
    @BindView(R.id.tab)
    ColorTrackTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
}
