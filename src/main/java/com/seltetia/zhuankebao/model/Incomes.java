/*
 * Holds one income line: createTime, message and money strings, all printed quoted by toString.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：收入
 */

public class Incomes {

    public String createTime;
    public String message;
    public String money;

    @Override
    public String toString() {
        return "Incomes{" +
                "createTime='" + createTime + '\'' +
                ", message='" + message + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
