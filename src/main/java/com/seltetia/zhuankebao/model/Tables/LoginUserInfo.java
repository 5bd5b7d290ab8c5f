/*
 * Holds a logged-in user's profile and balances as public strings, from code and token through
 * coin, money and tudi counts to flags such as isNew, isGongxiang and isPhone. Most fields match
 * the columns of TableUserBean, but headImg and allMoney differ in case from headimg and allmoney
 * there. Also, code and message have no column at all, so copying between the two has to be done
 * field by field.
 */
package com.seltetia.zhuankebao.model.Tables;

public class LoginUserInfo {
    public String code;
    public String name;
    public String headImg;
    public String goldCoin;
    public String money;
    public String allMoney;
    public String todayMoney;
    public String tudiMoney;
    public String tudiNum;
    public String todayTudiNum;
    public String createTime;
    public String token;
    public String isNew;
    public String isGongxiang;
    public String isPhone;
    public String masterId;
    public String message;
    public String todayTudiMoney;
    public String todayArticleMoney;

    @Override
    public String toString() {
        // Stops after isPhone, so masterId, message, todayTudiMoney and todayArticleMoney are not
        // printed.
        return "LoginUserInfo{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", headImg='" + headImg + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", money='" + money + '\'' +
                ", allMoney='" + allMoney + '\'' +
                ", todayMoney='" + todayMoney + '\'' +
                ", tudiMoney='" + tudiMoney + '\'' +
                ", tudiNum='" + tudiNum + '\'' +
                ", todayTudiNum='" + todayTudiNum + '\'' +
                ", createTime='" + createTime + '\'' +
                ", token='" + token + '\'' +
                ", isNew='" + isNew + '\'' +
                ", isGongxiang='" + isGongxiang + '\'' +
                ", isPhone='" + isPhone + '\'' +
                '}';
    }
}
