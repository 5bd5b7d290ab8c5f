/*
 * Builds the header of a rank list as a helper object rather than a View. The constructor inflates
 * header_rank_list, binds its text and avatar views and fills in the stored user's name and
 * avatar. Callers add getHeaderView() to their list, then call setData to show the user's figure
 * for the chosen ranking.
 */
package com.seltetia.zhuankebao.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltetia.zhuankebao.DB.UserInfoUtils;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;
import com.seltetia.zhuankebao.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankHeaderView {
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView totalText;
    private TextView numText;
    private TextView typeText;

    private Context context;

    View headerView;

    public RankHeaderView(Context context) {
        this.context = context;

        this.headerView = View.inflate(context, R.layout.header_rank_list, null);

        init();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void init() {
        nameText = (TextView) headerView.findViewById(R.id.my_name);
        totalText = (TextView) headerView.findViewById(R.id.all_toall);

        numText = (TextView) headerView.findViewById(R.id.tv_num);
        typeText = (TextView) headerView.findViewById(R.id.tv_type);
        avatarView = (CircleImageView) headerView.findViewById(R.id.img_avatar);
        loadUserInfo();

    }

    private void loadUserInfo() {

        TableUserBean userBean = new UserInfoUtils(context).getUserInfo();
        // With no stored user or an empty uid, the layout keeps its default name and avatar.
        if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
            return;
        }
        nameText.setText(userBean.getUsername());
        // The avatar is only requested when an image address is stored.
        if (!TextUtils.isEmpty(userBean.getHeadimg())){
            ImageLoaderUtils.displayImage(userBean.getHeadimg(),avatarView);
        }

    }

    public void setData(String num, int type) {
        // Type 1 labels the total as income in yuan and shows getAllMoney(). Type 2 labels it as
        // apprentices taken and shows getTudiNum(). Any other type leaves the label and total
        // unchanged.
        switch (type) {
            case 1:
                typeText.setText("收入(元)");
                totalText.setText(new UserInfoUtils(context).getAllMoney());
                break;
            case 2:
                typeText.setText("收徒(人)");
                totalText.setText(new UserInfoUtils(context).getTudiNum());
                break;
            default:
                break;
        }
        // A null or empty num shows 0.
        if (!TextUtils.isEmpty(num)){
            numText.setText(num);
        }else {
            numText.setText("0");
        }

    }

}
