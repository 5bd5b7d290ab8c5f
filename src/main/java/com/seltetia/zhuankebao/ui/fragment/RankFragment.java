/*
 * Builds a two-page pager, with the income rank first and the apprentice rank second, and keeps it
 * in step with a radio group. A checked change moves the pager, and a newly selected page checks
 * the matching button. processLogic and setListener use the fields bound in bindViews, so the
 * binding must have happened first.
 */
package com.seltetia.zhuankebao.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseFragment;
import com.seltetia.zhuankebao.ui.adapter.ApprentListPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rank tab: the income rank and the apprentice rank, switched by the radio buttons or by swiping.
 */
public class RankFragment extends BaseFragment {
    @BindView(R.id.viewpage)
    ViewPager mViewPager;
    @BindView(R.id.rank_rg)
    RadioGroup rank_rg;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the views are bound in bindViews rather than here.
        return inflater.inflate(R.layout.fragment_rank, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        // Page order matters: index 0 is the income rank and index 1 the apprentice rank, matching
        // the radio mapping in setListener.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new IncomeRankFragment());
        fragments.add(new AppreticeRankFragment());
        mViewPager.setAdapter(new ApprentListPagerAdapter(getChildFragmentManager(), fragments,
                Arrays.asList("收入榜", "收徒榜")));
    }

    @Override
    protected void setListener() {
        rank_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_income selects page 1.
                mViewPager.setCurrentItem(checkedId == R.id.rb_income ? 0 : 1);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The two listeners call each other. The loop ends because the radio group ignores
                // a check of the already checked id, and the pager ignores a move to its current
                // page.
                rank_rg.check(position == 0 ? R.id.rb_income : R.id.rb_apprentice);
            }
        });
    }
}
