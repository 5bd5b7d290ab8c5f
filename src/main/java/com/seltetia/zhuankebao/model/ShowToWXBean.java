/*
 * Holds seven public strings for a share screen: money and goldCoin amounts, a share message, a
 * share image, a cash-list image, a remit image and a location. toString prints all seven.
 */
package com.seltetia.zhuankebao.model;

public class ShowToWXBean {
    public String money;
    public String goldCoin;
    public String shareMessage;
    public String shareImage;
    public String getCashListImage;
    public String remitImage;
    public String location;

    @Override
    public String toString() {
        return "ShowToWXBean{" +
                "money='" + money + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", shareMessage='" + shareMessage + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", getCashListImage='" + getCashListImage + '\'' +
                ", remitImage='" + remitImage + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
