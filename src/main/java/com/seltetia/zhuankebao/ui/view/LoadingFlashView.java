/*
 * A plain View whose showLoading only makes it visible; callers hide it by setting it to GONE.
 */
package com.seltetia.zhuankebao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view shown over a list while its first page loads.
 */
public class LoadingFlashView extends View {

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }
}
