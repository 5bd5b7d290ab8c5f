/*
 * Holds status, message and money, all strings here, unlike the int status in GetRedPacketCode.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：每日挑战完成
 */

public class JobOpenBean {

    public String status;
    public String message;
    public String money;

    @Override
    public String toString() {
        return "JobOpenBean{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
