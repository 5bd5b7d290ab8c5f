/*
 * Builds a share dialog anchored to the bottom of the screen, whose grid holds one cell per share
 * target and pairs each icon with the label at the same index. The dialog is shown as soon as it
 * is constructed. Callers then attach an item-click listener, which receives the cell position (0
 * or 1), and call dismiss.
 */
package com.seltetia.zhuankebao.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.seltetia.zhuankebao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebShareDialog {

    /**
     * Must be the same length as shareNames, since the loop indexes both arrays with one counter.
     */
    private int[] shareIcons={R.mipmap.share_wechat,R.mipmap.share_wechat_moments};
    private String[] shareNames={"微信好友","朋友圈"};


    private AlertDialog dialog;
    private GridView gridView;
    private SimpleAdapter adapter;

    public WebShareDialog(Context mContext){
        dialog = new AlertDialog.Builder(mContext).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.share_web_dialog);

        gridView = (GridView) window.findViewById(R.id.share_gridView);
        List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < shareIcons.length; i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", shareIcons[i]);
            map.put("ItemText", shareNames[i]);
            data_list.add(map);
        }
        // The keys map in order to the view ids: ItemImage fills imageView1 with the icon
        // resource, and ItemText fills textView1.
        adapter = new SimpleAdapter(mContext, data_list, R.layout.share_item, new String[]{"ItemImage", "ItemText"}, new int[]{R.id.imageView1, R.id.textView1});
        gridView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
        gridView.setOnItemClickListener(itemClickListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
