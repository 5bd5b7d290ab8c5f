/*
 * Holds four strings, image, name, message and time, for a successful exchange; time stays text
 * and toString quotes all four.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：换电量成功获取的
 */

public class DianDianGet {

    public String image;
    public String name;
    public String message;
    public String time;

    @Override
    public String toString() {
        return "DianDianGet{" +
                "image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", message='" + message + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
