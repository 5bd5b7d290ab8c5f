/*
 * Binds plain News items to item_news rows with the title, the source, the gold-coin category and
 * a short time string from DateUtils. The right-hand thumbnail appears only for an article that
 * has no image list but does have a non-empty single image.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.News;
import com.seltetia.zhuankebao.utils.DateUtils;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    public NewsAdapter(List<News> list) {
        super(R.layout.item_news, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, News news) {
        // Every row starts with the thumbnail hidden so that a recycled row never keeps an earlier
        // image.
        setGone(helper);
        if (news.article_genre.equals("article") && (news.imageList == null || news.imageList.size() == 0)) {
            if (!TextUtils.isEmpty(news.image)) {
                ImageLoaderUtils.displayImage(news.image,helper.getView(R.id.ivRightImg1));
                helper
                        .setVisible(R.id.rlRightImg, true)
                        .setVisible(R.id.viewFill, true);
            }
        }
        // showTime is in seconds and is multiplied by 1000L into milliseconds as a long, so 1,000
        // seconds becomes 1,000,000 ms with no int overflow.
        helper
                .setText(R.id.tvTitle, news.title)
                .setText(R.id.tvAuthorName, news.source)
                .setText(R.id.tvCategory, news.goldCoinCategory)
                .setText(R.id.tvTime, DateUtils.getShortTime(news.showTime * 1000L));
    }


    private void setGone(BaseViewHolder helper) {
        helper
                .setVisible(R.id.viewFill, false)
                .setVisible(R.id.rlRightImg, false);
    }

}
