/*
 * A TabLayout with only the inflation constructor, so it can be declared in XML but adds no
 * behaviour of its own.
 */
package com.seltetia.zhuankebao.ui.view.colortrackview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip of BasePagerFragment.
 */
public class ColorTrackTabLayout extends TabLayout {

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
