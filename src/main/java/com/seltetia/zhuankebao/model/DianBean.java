/*
 * Holds eight reply fields: goldCoin, money and spendGoldCoin as strings, two icon strings, an int
 * status, and nowTime and endTime as strings rather than parsed times.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：换电信的类
 */

public class DianBean {

    public String goldCoin;
    public String money;
    public String spendGoldCoin;
    public String icon;
    public String iconUrl;
    public int status;
    public String nowTime;
    public String endTime;

    @Override
    public String toString() {
        // Every field but status prints in single quotes.
        return "DianBean{" +
                "goldCoin='" + goldCoin + '\'' +
                ", money='" + money + '\'' +
                ", spendGoldCoin='" + spendGoldCoin + '\'' +
                ", icon='" + icon + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
