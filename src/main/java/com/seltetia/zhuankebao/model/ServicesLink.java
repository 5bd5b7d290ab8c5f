/*
 * Holds contact fields as the public strings qq, qqKey and weixin, plus an integer qqType, with a
 * toString that quotes all four.
 */
package com.seltetia.zhuankebao.model;

public class ServicesLink {

    public String qq;
    public int qqType;
    public String weixin;
    public String qqKey;

    @Override
    public String toString() {
        return "ServicesLink{" +
                "qq='" + qq + '\'' +
                ", qqType='" + qqType + '\'' +
                ", weixin='" + weixin + '\'' +
                ", qqKey='" + qqKey + '\'' +
                '}';
    }
}
