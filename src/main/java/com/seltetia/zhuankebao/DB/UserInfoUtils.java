/*
 * Reads and writes the signed-in user through an OrmLite runtime DAO taken from the shared
 * DatabaseHelper. updateUserDataBase deletes every row before it inserts, which keeps the table at
 * no more than one row. Each getter queries the table again through getUserInfo and returns ""
 * rather than null when no row exists. DAO failures come out as runtime exceptions rather than
 * checked SQLExceptions.
 */
package com.seltetia.zhuankebao.DB;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;

import java.util.List;

/**
 * The signed-in user, kept as the single row of the "user" table. No row means logged out.
 */
public class UserInfoUtils {

    private final RuntimeExceptionDao<TableUserBean, Integer> userDao;

    public UserInfoUtils(Context context) {
        userDao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(TableUserBean.class);
    }

    /**
     * The stored user, or null when logged out.
     */
    public TableUserBean getUserInfo() {
        List<TableUserBean> users = userDao.queryForAll();
        // If several rows ever exist, the first one queryForAll returns is used.
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * Replaces the stored user with userInfo; null logs out.
     */
    public void updateUserDataBase(LoginUserInfo userInfo) {
        // Every row is deleted, not just one, so leftover duplicates cannot survive. With null the
        // method stops after this line and leaves the table empty.
        userDao.delete(userDao.queryForAll());
        if (userInfo != null) {
            // Fields are passed in the constructor's order. A new LoginUserInfo field is kept only
            // if it is passed here as well.
            userDao.create(new TableUserBean(userInfo.code, userInfo.name, userInfo.headImg, userInfo.goldCoin,
                    userInfo.money, userInfo.allMoney, userInfo.todayMoney, userInfo.tudiMoney, userInfo.tudiNum,
                    userInfo.todayTudiNum, userInfo.todayTudiMoney, userInfo.todayArticleMoney, userInfo.createTime,
                    userInfo.token, userInfo.isNew, userInfo.isGongxiang, userInfo.isPhone, userInfo.masterId));
        }
    }

    /**
     * Empty when logged out.
     */
    public String getUserToken() {
        // Each getter runs a full query, so code that needs several fields should call getUserInfo
        // once and read from that row.
        TableUserBean user = getUserInfo();
        return user == null ? "" : user.getToken();
    }

    public String getMoney() {
        TableUserBean user = getUserInfo();
        return user == null ? "" : user.getMoney();
    }

    public String getAllMoney() {
        TableUserBean user = getUserInfo();
        return user == null ? "" : user.getAllmoney();
    }

    public String getTudiNum() {
        TableUserBean user = getUserInfo();
        return user == null ? "" : user.getTudiNum();
    }

    public String getIsPhone() {
        TableUserBean user = getUserInfo();
        return user == null ? "" : user.getIsPhone();
    }

    public String getIsNew() {
        TableUserBean user = getUserInfo();
        return user == null ? "" : user.getIsNew();
    }
}
