/*
 * Holds a phone-binding reply: an int status, a message and a LoginUserInfo record.
 */
package com.seltetia.zhuankebao.model;

import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;

/**
 * 描述：绑定手机号的解析
 */

public class BindPhoneData {

    public int status;
    public String message;
    public LoginUserInfo data;


}
