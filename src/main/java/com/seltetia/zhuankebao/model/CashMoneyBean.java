/*
 * Wraps a single money amount kept as a string, not a number.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：现金兑换的数据
 */

public class CashMoneyBean {

    public String money;

    @Override
    public String toString() {
        return "CashMoneyBean{" +
                "money='" + money + '\'' +
                '}';
    }
}
