/*
 * Shows a notice popup, built on BasePopupWindow, with an image loaded from NoticePopData and a
 * close button. getPopupView inflates the layout and stores it in rootView. getDismissView and
 * getAnimaView read that field, so they return useful views only after getPopupView has run.
 * Tapping the image runs the listener set through setOnClickOK, and tapping the close button
 * dismisses the popup.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.NoticePopData;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;

public class HNoticePopup extends BasePopupWindow {

    private View rootView;
    private ImageButton closeButton;
    private RelativeLayout popupLayout;
    private ImageView actionImage;

    public HNoticePopup(Activity context) {
        super(context);
        setOutsideTouchable(true);
        actionImage = (ImageView) contentView.findViewById(R.id.action_image);
        closeButton = (ImageButton) contentView.findViewById(R.id.close_btn);
        popupLayout = (RelativeLayout) contentView.findViewById(R.id.popup_ll);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // setOnClickListener makes a view clickable, so this call must come after it to turn
        // clicking back off while the empty listener stays attached.
        popupLayout.setClickable(false);
    }

    public void setData(NoticePopData noticePopData){
        // noticePopData must not be null, because its image field is read directly.
        ImageLoaderUtils.displayImage(noticePopData.image,actionImage);
    }

    public void setOnClickOK(View.OnClickListener onClickOK){
        actionImage.setOnClickListener(onClickOK);
    }

    @Override
    public Animation getAnimation() {
        return createAnimation();
    }

    @Override
    public Animator getAnimator() {
        return null;
    }

    @Override
    public View getInputView() {
        return null;
    }

    @Override
    public View getDismissView() {
        return rootView;
    }

    @Override
    public View getPopupView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_notice, null);
        return rootView;
    }

    @Override
    public View getAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }

}
