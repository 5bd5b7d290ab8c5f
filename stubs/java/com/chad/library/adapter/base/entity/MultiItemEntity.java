// Stand-in for the RecyclerView adapter library (com.chad.library), which no registry serves:
// an item that tells a BaseMultiItemQuickAdapter which of its registered layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
