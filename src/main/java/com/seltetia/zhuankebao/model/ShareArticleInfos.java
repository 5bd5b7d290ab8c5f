/*
 * Holds one shared article's record as three strings (its title, income money and date), with a
 * toString that prints all three.
 */
package com.seltetia.zhuankebao.model;

public class ShareArticleInfos {
    public String title;
    public String incomeMoney;
    public String date;

    @Override
    public String toString() {
        return "ShareArticleInfos{" +
                "title='" + title + '\'' +
                ", incomeMoney='" + incomeMoney + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
