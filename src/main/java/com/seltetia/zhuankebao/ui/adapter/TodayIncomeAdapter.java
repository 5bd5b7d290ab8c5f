/*
 * Lists income entries, each with its amount, a message for its source, and its createTime shown
 * as a slash-separated date and a separate time.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.Incomes;
import com.seltetia.zhuankebao.utils.StringUtils;

import java.util.List;

public class TodayIncomeAdapter extends BaseQuickAdapter<Incomes, BaseViewHolder> {

    private Context context;

    public TodayIncomeAdapter(Context context, List<Incomes> list) {
        super(R.layout.item_todayincom_view, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Incomes item) {
        // The formatted createTime is split on spaces. Piece 0 becomes the date with dashes
        // swapped for slashes and piece 1 becomes the time, so the formatter's output must contain
        // a space.
        String[] time = StringUtils.TimeStamp2Date(item.createTime).split(" ");
        helper
                .setText(R.id.tv_money, item.money)
                .setText(R.id.tv_type, item.message)
                .setText(R.id.tv_datetime, time[0].replace("-", "/"))
                .setText(R.id.tv_hourtime, time[1]);
    }

}
