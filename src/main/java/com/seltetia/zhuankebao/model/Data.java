/*
 * Holds a login-step reply: int status and checkCode, plus sms and message strings; toString
 * labels its output VerificationData, not Data.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：用于登陆
 */

public class Data {

    public int status;
    public String sms;
    public int checkCode;
    public String message;

    @Override
    public String toString() {
        return "VerificationData{" +
                "status=" + status +
                ", sms='" + sms + '\'' +
                ", checkCode=" + checkCode +
                ", message='" + message + '\'' +
                '}';
    }
}
