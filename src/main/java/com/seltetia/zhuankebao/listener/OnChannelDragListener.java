/*
 * Adds a drag-start hook, given the item's view holder, to the channel list callbacks.
 */
package com.seltetia.zhuankebao.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：视图的拖动监听
 */

public interface OnChannelDragListener extends OnChannelListener {
    void onStarDrag(BaseViewHolder myViewHolder);
}
