/*
 * Holds an image string and a location string, with no logic beyond a toString that quotes both.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：每日一句数据解析
 */

public class MeiriImageData {

    public String image;
    public String location;

    @Override
    public String toString() {
        return "MeiriImageData{" +
                "image='" + image + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
