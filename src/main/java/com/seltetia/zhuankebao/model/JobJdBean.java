/*
 * Holds an int status plus jobMoney and jobGoldCoin strings; toString prints status quoted, e.g.
 * status='1'.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：首页转赚上图标
 */

public class JobJdBean {

    public int status;
    public String jobMoney;
    public String jobGoldCoin;

    @Override
    public String toString() {
        return "JobJdBean{" +
                "status='" + status + '\'' +
                ", jobMoney='" + jobMoney + '\'' +
                ", jobGoldCoin='" + jobGoldCoin + '\'' +
                '}';
    }
}
