/*
 * Holds a red-packet claim reply: id, money, goldCoin, gxUrl and message strings plus an int
 * status, which toString still prints quoted, e.g. status='0'.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：获取红包
 */

public class GetRedPacket {

    public String id;
    public int status;
    public String money;
    public String goldCoin;
    public String gxUrl;
    public String message;

    @Override
    public String toString() {
        return "GetRedPacket{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", money='" + money + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", gxUrl='" + gxUrl + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
