/*
 * Lists shared-article income entries, each with its amount, its title and its timestamp split
 * into a date field and a time-of-day field.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.ShareArticleInfos;
import com.seltetia.zhuankebao.utils.StringUtils;

import java.util.List;

public class ArticleIncomeAdapter extends BaseQuickAdapter<ShareArticleInfos, BaseViewHolder> {

    private Context context;

    public ArticleIncomeAdapter(Context context, List<ShareArticleInfos> list) {
        super(R.layout.item_articleincom_view, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareArticleInfos item) {
        // The formatted timestamp is split on spaces. Piece 0, with dashes turned into slashes,
        // fills tv_datetime and piece 1 fills tv_hourtime, so the formatter's output must contain
        // a space.
        String[] time = StringUtils.TimeStamp2Date(item.date).split(" ");
        helper
                .setText(R.id.tv_money, item.incomeMoney)
                .setText(R.id.tv_tilte, item.title)
                .setText(R.id.tv_datetime, time[0].replace("-", "/"))
                .setText(R.id.tv_hourtime, time[1]);
    }

}
