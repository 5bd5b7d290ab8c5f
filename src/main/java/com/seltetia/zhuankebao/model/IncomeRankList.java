/*
 * Holds a ranking list of ListBean rows plus a mysort string, which toString leaves out.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

/**
 * 描述：排行榜的信息
 */

public class IncomeRankList {

    public List<ListBean> list;
    public String mysort;

    @Override
    public String toString() {
        return "IncomeRankList{" +
                "list=" + list +
                '}';
    }

    /**
     * One ranked row whose four fields are all strings. Nothing here sorts rows, so the list keeps
     * the order it was given.
     */
    public static class ListBean {

        public String uid;
        public String money;
        public String name;
        public String head_img;

        @Override
        public String toString() {
            return "ListBean{" +
                    "uid='" + uid + '\'' +
                    ", money='" + money + '\'' +
                    ", name='" + name + '\'' +
                    ", head_img='" + head_img + '\'' +
                    '}';
        }
    }
}
