/*
 * Holds a withdrawal result: an int status, a location string and a message; toString prints
 * status unquoted and the strings quoted.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：现金提现结果
 */

public class CashResultBean {

    public int status;
    public String location;
    public String message;

    @Override
    public String toString() {
        return "CashResultBean{" +
                "status=" + status +
                ", location='" + location + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
