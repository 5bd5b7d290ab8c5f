/*
 * Data holder for a paged reply of entries with profile fields, with a toString on each class that
 * nests the others.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

/**
 * 描述：徒弟解析
 */

public class Apprentices {

    public PageBean page;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "Apprentices{" +
                "page=" + page +
                ", data=" + data +
                '}';
    }

    /**
     * The same four int counters as the other paged replies, 0 when unset.
     */
    public static class PageBean {

        public int listTotal;
        public int pageTotal;
        public int countPage;
        public int currentPage;

        @Override
        public String toString() {
            // listTotal and pageTotal print in single quotes and the other two print bare, e.g.
            // listTotal='3', pageTotal='1', countPage=10, currentPage=1.
            return "PageBean{" +
                    "listTotal='" + listTotal + '\'' +
                    ", pageTotal='" + pageTotal + '\'' +
                    ", countPage=" + countPage +
                    ", currentPage=" + currentPage +
                    '}';
        }
    }

    /**
     * One profile entry. All six fields, bindTime included, are strings, so no date parsing
     * happens here.
     */
    public static class DataBean {

        public String code;
        public String name;
        public String headImg;
        public String qq;
        public String weixin;
        public String bindTime;

        @Override
        public String toString() {
            return "DataBean{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", qq='" + qq + '\'' +
                    ", weixin='" + weixin + '\'' +
                    ", bindTime='" + bindTime + '\'' +
                    '}';
        }
    }
}
