/*
 * Renders a list of apprentices, one item_apprenticelist_view row per entry, with the code, name
 * and reward copied straight from the data bean.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.ApprenticeList;

import java.util.List;

public class ApprenticeListAdapter extends BaseQuickAdapter<ApprenticeList.DataBean, BaseViewHolder> {

    private Context context;

    public ApprenticeListAdapter(Context context, List<ApprenticeList.DataBean> list) {
        super(R.layout.item_apprenticelist_view, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprenticeList.DataBean item) {
        // Each setText returns the same holder, so one chained statement fills all three text
        // views, with no formatting.
        helper
                .setText(R.id.tv_id, item.code)
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_reward, item.money);
    }

}
