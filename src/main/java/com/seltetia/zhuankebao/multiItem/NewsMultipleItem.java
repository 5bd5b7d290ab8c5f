/*
 * Wraps a news item or an ad as one list row. The row's view type is worked out from the wrapped
 * object's class on every call.
 */
package com.seltetia.zhuankebao.multiItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltetia.zhuankebao.ui.fragment.NewListFragment2;

/**
 * One row of MultipleItemAdapter: a News or a NewListFragment2.IFLYAd.
 */
public class NewsMultipleItem implements MultiItemEntity {

    public Object object;

    /**
     * 0 for an ad, 1 for news, as MultipleItemAdapter's TYPE_AD and TYPE_DATA.
     */
    @Override
    public int getItemType() {
        // Anything that is not an IFLYAd, null included, counts as news.
        return object instanceof NewListFragment2.IFLYAd ? 0 : 1;
    }
}
