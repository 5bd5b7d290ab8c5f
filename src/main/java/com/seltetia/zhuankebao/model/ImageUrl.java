/*
 * One image address string; News keeps a list of these.
 */
package com.seltetia.zhuankebao.model;

public class ImageUrl {
    public String url;

    @Override
    public String toString() {
        return "ImageUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
