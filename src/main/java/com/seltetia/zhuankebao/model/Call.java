/*
 * Holds four strings, title, desc, image and url, for one item; toString prints each in single
 * quotes.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：每日一句的模型
 */

public class Call {

    public String title;
    public String desc;
    public String image;
    public String url;

    @Override
    public String toString() {
        return "Call{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
