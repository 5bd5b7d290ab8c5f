/*
 * Shows a centred dialog as soon as it is constructed. The dialog has one button whose click
 * handler the caller supplies, and dismiss closes it.
 */
package com.seltetia.zhuankebao.ui.view.popwinow;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.seltetia.zhuankebao.R;

public class PermissionSettingPop {
    private Activity activity;
    private AlertDialog dialog;
    private Button settingsButton;

    public PermissionSettingPop(Activity mActivity){
        this.activity = mActivity;
        dialog = new AlertDialog.Builder(mActivity).create();
        // The layout is set after show() so that the AlertDialog's own content does not replace
        // it, and findViewById below needs the layout in place.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_permission);
        settingsButton = (Button) window.findViewById(R.id.goto_settings);
    }

    public void setOnClickSettingListener(View.OnClickListener clickListener){
        settingsButton.setOnClickListener(clickListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
