/*
 * A dialog fragment built in code, with a spinner beside one line of text. showDialog adds it
 * through the activity's support fragment manager, and the caller dismisses it when the share is
 * ready.
 */
package com.seltetia.zhuankebao.utils.sharewx;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress spinner with a line of text, shown while a share is prepared.
 */
public class ShareLoadingDialogFragment extends DialogFragment {

    public void showDialog(FragmentActivity activity, String tag) {
        // show commits a fragment transaction, and the tag lets that fragment manager find the
        // dialog again later.
        show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is 16dp converted to pixels, for example 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getActivity()));
        TextView message = new TextView(getActivity());
        message.setText("正在准备分享…");
        // Only left padding is set, to space the text from the spinner.
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        return layout;
    }
}
