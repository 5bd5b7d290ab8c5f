/*
 * Holds what a share needs as strings: a title, an excerpt, an image, a share URL, a separate
 * timeline URL and a money value.
 */
package com.seltetia.zhuankebao.model;

public class ShareUrl {

    public String title;
    public String excerpt;
    public String shareImage;
    public String shareUrl;
    public String timeLineShareUrl;
    public String money;

    @Override
    public String toString() {
        // Prints money first and leaves out timeLineShareUrl.
        return "ShareUrl{" +
                "money='" + money + '\'' +
                "title='" + title + '\'' +
                ", excerpt='" + excerpt + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
