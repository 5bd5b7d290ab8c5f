/*
 * Binds each apprentice award income record to one item_apprenticeincome_view row, showing the
 * name and two amounts.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.TudiAwardIncomes;

import java.util.List;

public class ApprenticeIncomAdapter extends BaseQuickAdapter<TudiAwardIncomes, BaseViewHolder> {

    private Context context;

    public ApprenticeIncomAdapter(Context context,List<TudiAwardIncomes> list) {
        super(R.layout.item_apprenticeincome_view, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TudiAwardIncomes item) {
        // The values are shown exactly as the model holds them: money goes to the read column and
        // jobMoney to the system column.
        helper
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_td_read, item.money)
                .setText(R.id.tv_td_system, item.jobMoney);
    }


}
