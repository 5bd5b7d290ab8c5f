/*
 * Wraps a single downloadUrl string, with a toString that prints it.
 */
package com.seltetia.zhuankebao.model;

public class ShareSDkBean {

    public String downloadUrl;

    @Override
    public String toString() {
        return "ShareSDkBean{" +
                "downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
