/*
 * Draws a ranking list in which each row shows a rank badge, an avatar, a name and a count. The
 * rank comes from the row's adapter position, not from the item. Positions 1 to 3 get medal images
 * in place of a number, and every other row prints its position.
 */
package com.seltetia.zhuankebao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.ShoutuRankList;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AprRankListAdapter extends BaseQuickAdapter<ShoutuRankList.ListBean, BaseViewHolder> {

    private Context context;

    public AprRankListAdapter(Context context, List<ShoutuRankList.ListBean> list) {
        super(R.layout.item_rank_view, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoutuRankList.ListBean item) {
        TextView rank_num_textView = helper.getView(R.id.rank_num);
        TextView user_name_textView = helper.getView(R.id.user_name);
        TextView rank_cj_textView = helper.getView(R.id.rank_cj);
        CircleImageView imageView = helper.getView(R.id.img_avatar);
        // The rank is the holder's adapter position itself, not a field of the item. For example,
        // position 2 shows the rank_two badge and position 7 shows the text "7".
        switch (helper.getAdapterPosition()) {
            case 1:
                // The text is emptied so that a number left on a recycled row does not sit over
                // the medal.
                rank_num_textView.setText("");
                rank_num_textView.setBackgroundResource(R.mipmap.rank_one);
                break;
            case 2:
                rank_num_textView.setText("");
                rank_num_textView.setBackgroundResource(R.mipmap.rank_two);
                break;
            case 3:
                rank_num_textView.setText("");
                rank_num_textView.setBackgroundResource(R.mipmap.rank_three);
                break;
            default:
                // The background is reset to transparent because a recycled row may still carry a
                // medal image.
                rank_num_textView.setBackgroundResource(R.color.transparent);
                rank_num_textView.setText("" + helper.getAdapterPosition());
                break;
        }
        // The avatar is loaded only when head_img is non-empty. Otherwise the row, which may be
        // recycled, goes back to the default avatar, and a load still pending for it is dropped.
        if (!TextUtils.isEmpty(item.head_img)) {
            ImageLoaderUtils.displayImage(item.head_img, imageView);
        } else {
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.default_center_avatar);
        }
        // The shared item_rank_view layout uses rank_cj for the score column, which shows num
        // here.
        rank_cj_textView.setText(item.num);
        user_name_textView.setText(item.name);

    }
}
