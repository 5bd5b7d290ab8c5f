/*
 * Models sign-in state with days and status as ints and signinList as a list of SigninListBean
 * entries.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

public class SignedBean {

    public int days;
    public int status;
    public List<SigninListBean> signinList;

    @Override
    public String toString() {
        return "SignedBean{" +
                "days='" + days + '\'' +
                ", status='" + status + '\'' +
                ", signinList=" + signinList +
                '}';
    }

    /**
     * There is one of these per element of signinList, and its only data is goldCoin, kept as
     * text.
     */
    public static class SigninListBean {

        public String goldCoin;

        @Override
        public String toString() {
            return "SigninListBean{" +
                    "goldCoin='" + goldCoin + '\'' +
                    '}';
        }
    }
}
