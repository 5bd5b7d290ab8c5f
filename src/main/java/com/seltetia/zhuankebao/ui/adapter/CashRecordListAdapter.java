/*
 * Shows withdrawal records. Each row has a method label, a status label tinted by state, the
 * amount with a currency suffix, and a date and time on two lines. Status and type arrive as
 * string codes and are mapped to fixed labels through if/else chains.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.CashRecords;
import com.seltetia.zhuankebao.utils.StringUtils;

import java.util.List;

public class CashRecordListAdapter extends BaseQuickAdapter<CashRecords.DataBean, BaseViewHolder> {

    private Context context;


    public CashRecordListAdapter(Context context, List<CashRecords.DataBean> list) {
        super(R.layout.item_cashrecord_view, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashRecords.DataBean item) {
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_status = helper.getView(R.id.tv_status);
        String status = null;
        String type = null;

        // The codes are compared with equals on the item's fields, so status and type must be
        // non-null. Status codes 0, 1 and 2 are the only ones that get a label.
        if (item.status.equals("0")) {//0:等待 1:成功 2:拒绝
            status = "等待";
        } else if (item.status.equals("1")) {
            status = "成功";
        } else if (item.status.equals("2")) {
            status = "拒绝";
        }
        if (item.type.equals("1")) {//提现方式1:微信 2:支付宝 3:话费
            type = "微信提现";
        } else if (item.type.equals("2")) {
            type = "支付宝提现";
        } else if (item.type.equals("3")) {
            type = "话费兑换";
        }

        // The tint is chosen in a second pass over the same status codes, and each of the three
        // known states has its own color resource.
        if (item.status.equals("0")) {
            // mContext here is the base adapter's context, not the context field stored by this
            // class.
            tv_status.setTextColor(mContext.getResources().getColor(R.color.income_read_nums));
        } else if (item.status.equals("1")) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.wx_green));
        } else if (item.status.equals("2")) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        tv_type.setText(type);
        tv_status.setText(status);
        // The date and time pieces are joined with a newline so that tv_datetime shows them on two
        // lines. time[1] is read, so the formatted string must contain a space.
        String[] time = StringUtils.TimeStamp2Date(item.create_time).split(" ");
        helper.setText(R.id.tv_datetime, time[0].replace("-", "/") + "\n" + time[1]);
        tv_money.setText(item.money + "元");
    }

}
