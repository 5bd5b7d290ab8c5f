/*
 * Describes one red-packet entry with public fields: an id, an integer type and status, a name, a
 * creation time, money and gold-coin amounts as text, and three gx strings, one of them a URL.
 */
package com.seltetia.zhuankebao.model;

public class RedPacketList {

    public String id;
    public int type;
    public String name;
    public int status;
    public String createTime;
    public String money;
    public String goldCoin;
    public String gxNum;
    public String gxCount;
    public String gxUrl;

    @Override
    public String toString() {
        // Quotes every value, including the int fields type and status.
        return "RedPacketList{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", money='" + money + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", gxNum='" + gxNum + '\'' +
                ", gxCount='" + gxCount + '\'' +
                ", gxUrl='" + gxUrl + '\'' +
                '}';
    }
}
