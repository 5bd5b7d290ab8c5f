/*
 * Pairs a mysort string with a list of ListBean entries, each holding uid, num, name and head_img
 * as strings. Each class has its own toString.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

public class ShoutuRankList {
    public String mysort;
    public List<ListBean> list;

    public static class ListBean {

        public String uid;
        public String num;
        public String name;
        public String head_img;

        @Override
        public String toString() {
            return "ListBean{" +
                    "uid='" + uid + '\'' +
                    ", num='" + num + '\'' +
                    ", name='" + name + '\'' +
                    ", head_img='" + head_img + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only list, so mysort does not appear in the output.
        return "ShoutuRankList{" +
                "list=" + list +
                '}';
    }
}
