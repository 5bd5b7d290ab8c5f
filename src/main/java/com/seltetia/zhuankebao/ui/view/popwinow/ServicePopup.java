/*
 * Shows a contact popup, built on BasePopupWindow, listing a WeChat id and a QQ number or group.
 * setData fills or hides each row from a ServicesLink and stores the QQ type and key. onClick then
 * uses that stored state to open WeChat or QQ through ToThird and dismisses the popup. rootView is
 * set in getPopupView, so getDismissView and getAnimaView depend on that call having run first.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.utils.ToThird;

public class ServicePopup extends BasePopupWindow implements View.OnClickListener {

    private View rootView;

    private TextView wxText;
    private TextView openWxButton;
    private TextView qqText;
    private TextView qqTypeText;
    private TextView openQqButton;
    private LinearLayout wxView;
    private LinearLayout qqView;
    private ImageView closeButton;
    /**
     * Kept from setData and used only when qqType is 1, to open a QQ group.
     */
    private String qqKey;
    private int qqType;

    public ServicePopup(Activity context) {
        super(context);
        wxText = (TextView) contentView.findViewById(R.id.tv_wx);
        openWxButton = (TextView) contentView.findViewById(R.id.open_wx);
        qqText = (TextView) contentView.findViewById(R.id.tv_qq);
        qqTypeText = (TextView) contentView.findViewById(R.id.qq_type);
        openQqButton = (TextView) contentView.findViewById(R.id.open_qq);
        wxView = (LinearLayout) contentView.findViewById(R.id.wx_view);
        qqView = (LinearLayout) contentView.findViewById(R.id.qq_view);
        closeButton = (ImageView) contentView.findViewById(R.id.close_btn);

        openQqButton.setOnClickListener(this);
        openWxButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setOutsideTouchable(true);
    }

    public void setData(ServicesLink servicesLink){
        // An empty or null weixin hides the whole WeChat row; otherwise the row is shown with the
        // id.
        if(!TextUtils.isEmpty(servicesLink.weixin)){
                wxView.setVisibility(View.VISIBLE);
                wxText.setText(servicesLink.weixin);
        }else{
            wxView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(servicesLink.qq)){
            qqView.setVisibility(View.VISIBLE);
            qqText.setText(servicesLink.qq);
            // qqType is updated only when a QQ number is present.
            qqType = servicesLink.qqType;
            // An empty qqKey leaves the previously stored key in place.
            if(!TextUtils.isEmpty(servicesLink.qqKey)){
                qqKey=servicesLink.qqKey;
            }

            // For example, qqType 1 labels the row as a QQ group, and any other value, including
            // 0, labels it as a QQ number.
            if(qqType==1){
                qqTypeText.setText("QQ群：");
            }else{
                qqTypeText.setText("QQ号：");
            }
        }else{
            qqView.setVisibility(View.GONE);
        }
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
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_apprenticeslink, null);
        return rootView;
    }

    @Override
    public View getAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.open_wx:
                // When the WeChat text is empty, nothing happens and the popup stays open.
                if(!TextUtils.isEmpty(wxText.getText().toString())){
                    ToThird.OpenWeiXin(activity,wxText.getText().toString().trim());
                    dismiss();
                }

                break;
            case R.id.open_qq:
                // A group opens with the stored qqKey under "group"; any other type opens the
                // displayed QQ number, trimmed, under "wpa".
                if(qqType==1){
                    ToThird.toQQ(activity, "group", qqKey);
                }else{
                    ToThird.toQQ(activity,"wpa",qqText.getText().toString().trim());
                }
                dismiss();
                break;
            case R.id.close_btn:
                dismiss();
                break;
        }
    }
}
