/*
 * Holds four reply fields, the int qqType and three strings; toString quotes only the strings, so
 * qqType prints bare.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：是不是黑名单用户返回
 */

public class BlackUser {

    public String message;
    public String qq;
    public int qqType;
    public String qqKey;

    @Override
    public String toString() {
        return "BlackUser{" +
                "message='" + message + '\'' +
                ", qq='" + qq + '\'' +
                ", qqType=" + qqType +
                ", qqKey='" + qqKey + '\'' +
                '}';
    }
}
