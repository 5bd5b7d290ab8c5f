package com.seltetia.zhuankebao.listener;

/**
 * 描述：RecyclerView 监听
 */

public interface OnChannelListener {
    //排序监听
    void onItemMove(int starPos, int endPos);
    //移动到我的监听
    void onMoveToMyChannel(int starPos, int endPos);
    //移动到其他监听
    void onMoveToOtherChannel(int starPos, int endPos);
}
