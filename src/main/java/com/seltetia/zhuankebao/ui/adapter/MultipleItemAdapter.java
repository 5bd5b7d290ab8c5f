/*
 * Feeds a news list that mixes iFlytek native ads with news articles, and the item's type code
 * decides which layout and which convert branch is used. For an ad item, the row view is stored
 * into its IFLYAd wrapper and AQuery fills in the ad's image, title and click reporting. For a
 * data item, a News fills the title, the view count and the pay per read, and a tap opens the
 * article screen. isAdPosition marks every third position, starting at 0, as an ad slot.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.AQuery;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iflytek.voiceads.NativeADDataRef;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.News;
import com.seltetia.zhuankebao.multiItem.NewsMultipleItem;
import com.seltetia.zhuankebao.ui.activity.BaseNewsActivity;
import com.seltetia.zhuankebao.ui.fragment.NewListFragment2;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;

import java.util.List;

public class MultipleItemAdapter extends BaseMultiItemQuickAdapter<NewsMultipleItem, BaseViewHolder> {

    /**
     * 广告
     */
    static final int TYPE_AD = 0;
    /**
     * 普通数据
     */
    static final int TYPE_DATA = 1;
    /**
     * 头条广告
     */
    static final int TYPE_AD_TT = 2;


    private NewListFragment2 adActivity;

    public MultipleItemAdapter(NewListFragment2 fragment, Context context, List<NewsMultipleItem> data) {
        super(data);
        adActivity = fragment;
        // Each type code is registered with its layout, and an item's type must be one of these
        // for a row to be inflated.
        addItemType(TYPE_DATA, R.layout.item_news);
        addItemType(TYPE_AD, R.layout.item_iflytek_ads);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsMultipleItem item) {
        switch (helper.getItemViewType()) {
            case TYPE_AD://处理广告
                // An ad item's object must be an IFLYAd. The current row view is written into its
                // adContainer so that code holding the wrapper can reach the view that now shows
                // the ad.
                NewListFragment2.IFLYAd data = (NewListFragment2.IFLYAd) item.object;
                data.adContainer = helper.itemView;
                AQuery aQuery = new AQuery(helper.itemView);
                setData(aQuery, data.aditem);
                break;


            case TYPE_DATA://处理数据
                // The image views are hidden first so that a recycled row drops an earlier
                // thumbnail. They come back only for article or ad items whose image is non-empty.
                setGone(helper);
                final News a = (News) item.object;
                if ((a.article_genre.equals("article") || a.article_genre.equals("ad"))) {
                    if (!TextUtils.isEmpty(a.image)) {
                        ImageLoaderUtils.displayImage(a.image,helper.getView(R.id.ivRightImg1));
                        helper.setVisible(R.id.rlRightImg, true)
                                .setVisible(R.id.viewFill, true);
                    }
                }
                // The author slot shows viewCount and the category slot shows money with a
                // per-read suffix, so money "0.5" becomes "0.5元/次".
                String author = a.viewCount;
                String category = a.money + "元/次";
                helper.setText(R.id.tvTitle, a.title)
                        .setText(R.id.tvAuthorName, author)
                        .setText(R.id.tvCategory, category);

                helper
                        .setOnClickListener(R.id.layout_newsdata, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both genres open the same article screen with the same arguments
                                // and a slide transition, and any other genre does nothing on tap.
                                // mContext is cast to Activity, so the list must be hosted in an
                                // Activity.
                                if (a.article_genre.equals("article")) {
                                    BaseNewsActivity.startsNews(mContext, a.viewUrl, a.title, a.excerpt, a.shareUrl, a.shareImage, a.money, a.id, a.tabtitle);
                                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } else if (a.article_genre.equals("ad")) {
                                    BaseNewsActivity.startsNews(mContext, a.viewUrl, a.title, a.excerpt, a.shareUrl, a.shareImage, a.money, a.id, a.tabtitle);
                                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }
                        });
                break;
            default:
        }
    }

    private void setGone(BaseViewHolder helper) {
        helper.setVisible(R.id.viewFill, false)
                .setVisible(R.id.rlRightImg, false);
    }

    private void setTTGone(BaseViewHolder helper) {
        helper
                .setVisible(R.id.viewFill, false)
                .setVisible(R.id.llCenterImg, false)
                .setVisible(R.id.rlBigImg, false)
                .setVisible(R.id.llVideo, false)
                .setVisible(R.id.rlRightImg, false);
    }


    private void setData(AQuery aq, final NativeADDataRef a) {
        // The first entry of getImgUrls is preferred, and an ad with no list or an empty one falls
        // back to getImage.
        if (a.getImgUrls() != null && a.getImgUrls().size() > 0) {
            aq.id(R.id.ivRightImg1).image((String) a.getImgUrls().get(0), false, true);
        } else {
            aq.id(R.id.ivRightImg1).image(a.getImage(), false, true);
        }
        aq.id(R.id.tvTitle).text(a.getTitle());
        // Both the image and the whole ad container pass the tapped view to the ad object's
        // onClicked.
        aq.id(R.id.ivRightImg1).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.onClicked(v);
            }
        });
        aq.id(R.id.layout_ad).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.onClicked(v);
            }
        });

    }

    /**
     * 每隔2条数据出现一条广告
     */
    public boolean isAdPosition(int pos) {
        // Positions 0, 3, 6 and so on return true, so each ad is followed by two data rows. For
        // example, pos 4 gives 4 % 3 = 1, which is not an ad slot.
        return pos % 3 == 0;
    }

}
