/*
 * Shows a full-screen popup with a message line and one cancel button. Callers set the text with
 * setData, attach a listener to the cancel button, then call showPop, and close the popup with
 * dismiss. The window and its root view are protected, so a subclass can reach them.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetia.zhuankebao.R;

public class WithdrawSucessPopup {

    protected PopupWindow popupWindow;
    private Activity activity;
    protected View popupView; 
    private TextView messageView;
    private TextView cancelButton;
	public WithdrawSucessPopup(Activity activity) {
		this.activity=activity;
		popupView = View.inflate(activity, R.layout.dialog_withdraw,null);
        popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        messageView=(TextView) popupView.findViewById(R.id.message);
        cancelButton=(TextView) popupView.findViewById(R.id.black_cancel);
	}
	
	public void setData(String message){
		// A null or empty message leaves the current text in place, whether that is the layout's
		// text or an earlier message.
		if(!TextUtils.isEmpty(message)){
			messageView.setText(message);
		}
    }
	
    public void setOnClickListener(OnClickListener listener){
    	cancelButton.setOnClickListener(listener);
    }
    
    public void showPop(){
        // The window is MATCH_PARENT in both directions, so with zero offsets it covers the
        // content view whatever the gravity.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content),
                Gravity.RIGHT, 0, 0);
    }
    public void dismiss(){
    	popupWindow.dismiss();
    }
	
}
