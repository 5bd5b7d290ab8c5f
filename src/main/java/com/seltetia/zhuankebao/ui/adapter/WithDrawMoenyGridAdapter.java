/*
 * A grid adapter for withdrawal amount options, which renders each option as its amount plus a
 * currency suffix and highlights at most one cell. The selection lives in selectedPosition, which
 * callers set through clearSelection. The adapter does not refresh itself, so notifyDataSetChanged
 * is needed afterwards to redraw the highlight.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.CashMoneyBean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawMoenyGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CashMoneyBean> moneyList = new ArrayList<CashMoneyBean>();
    /**
     * -1 matches no position, so no cell starts highlighted.
     */
    private int selectedPosition = -1;

    public WithDrawMoenyGridAdapter(Context context, List<CashMoneyBean> moneyList) {
        inflater = LayoutInflater.from(context);
        this.moneyList = moneyList;
    }

    @Override
    public int getCount() {
        return moneyList.size();
    }

    @Override
    public Object getItem(int position) {
        return moneyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the index to highlight, and passing -1 removes the highlight. Views change only on
     * the next redraw.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is supplied. Its TextView is kept in a
        // ViewHolder tag so that reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_withdraw_moeny_view, null);
            holder.textview = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty amount skips setText, so the cell keeps whatever text it already had.
        if (moneyList.get(position).money.length() > 0) {
            holder.textview.setText(moneyList.get(position).money + "元");
        }
        // Both branches set the text color and the background together, so a reused cell always
        // shows only one state.
        if (selectedPosition == position) {
            holder.textview.setTextColor(Color.parseColor("#ef4f00"));
            holder.textview.setBackgroundResource(R.drawable.withdraw_money_select);
        } else {
            holder.textview.setTextColor(Color.parseColor("#4d4d4d"));
            holder.textview.setBackgroundResource(R.drawable.withdraw_money_unselect);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView textview;
    }

}
