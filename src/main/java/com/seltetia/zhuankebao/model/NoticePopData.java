/*
 * Holds a popup notice: money, goldCoin, image, message and location strings and an int type;
 * toString prints location before type and quotes type, e.g. type='2'.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：弹窗通知的数据
 */

public class NoticePopData {

    public String money;
    public String goldCoin;
    public String image;
    public String message;
    public int type;
    public String location;

    @Override
    public String toString() {
        return "NoticePopData{" +
                "money='" + money + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", image='" + image + '\'' +
                ", message='" + message + '\'' +
                ",location='" + location + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
