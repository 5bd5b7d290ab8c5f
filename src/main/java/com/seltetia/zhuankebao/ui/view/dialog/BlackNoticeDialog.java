/*
 * Shows a full-screen popup that displays a BlackUser's message with two buttons. The constructor
 * inflates the layout and finds its views, setData fills the message, setOnClickListener wires
 * both buttons, and showPop and dismiss open and close the window. All of these calls act on the
 * same PopupWindow.
 */
package com.seltetia.zhuankebao.ui.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.BlackUser;

public class BlackNoticeDialog {

    protected View contentView;
    protected PopupWindow popupWindow;
    private Activity activity;

    private TextView messageView;
    private Button cancelButton;
    private Button serviceButton;

    public BlackNoticeDialog(Activity mActivity) {
        this.activity = mActivity;
        this.contentView = View.inflate(mActivity, R.layout.dialog_blacknotice, null);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty ColorDrawable gives the window a transparent background, so the layout's own
        // background shows through.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);

        messageView= (TextView) contentView.findViewById(R.id.message);
        cancelButton= (Button) contentView.findViewById(R.id.black_cancel);
        serviceButton= (Button) contentView.findViewById(R.id.black_service);
    }

    public void setData(BlackUser user){
        // A null user leaves whatever message was shown before.
        if(user != null){
            messageView.setText(user.message);
        }
    }

    public void setOnClickListener(View.OnClickListener mClickListener){
        // One listener serves both buttons, so it must tell them apart by view id: black_service
        // or black_cancel.
        serviceButton.setOnClickListener(mClickListener);
        cancelButton.setOnClickListener(mClickListener);
    }

    public void showPop(){
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.RIGHT, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
