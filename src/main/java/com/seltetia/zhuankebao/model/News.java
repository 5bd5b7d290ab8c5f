/*
 * Holds one news item: text fields, money and goldCoin strings, an int category id, long pb_time
 * and showTime values, share fields, and a list of ImageUrl entries.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

/**
 * 操作:新闻的数据整体
 */

public class News {

    public String id;
    public String title;
    public String source;
    public long pb_time;
    public String excerpt;
    public String money;
    public String goldCoin;
    public int goldCoinCategoryId;
    public String goldCoinCategory;
    public String image;
    public String viewUrl;
    public String article_genre;
    public String shareUrl;
    public String shareImage;
    public long showTime;
    public String viewCount;
    public String tabtitle;
    /**
     * Printed through List and ImageUrl toString, e.g. [ImageUrl{url='a'}].
     */
    public List<ImageUrl> imageList;

    @Override
    public String toString() {
        // Never prints tabtitle, shows shareUrl under a second article_genre label, and leaves
        // shareImage and viewCount unquoted, e.g. ,viewCount=12}.
        return "News{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", pb_time=" + pb_time +
                ", excerpt='" + excerpt + '\'' +
                ", money='" + money + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", goldCoinCategoryId=" + goldCoinCategoryId +
                ", goldCoinCategory='" + goldCoinCategory + '\'' +
                ", image='" + image + '\'' +
                ", viewUrl='" + viewUrl + '\'' +
                ", article_genre='" + article_genre + '\'' +
                ", imageList=" + imageList +
                ", article_genre='" + shareUrl + '\'' +
                ", shareImage=" + shareImage +
                ", showTime=" + showTime +
                ",viewCount=" + viewCount + "}";
    }


}
