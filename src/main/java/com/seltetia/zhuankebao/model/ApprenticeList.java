/*
 * Data holder for a paged list reply: page counters, a summary block and a list of entries. Each
 * class has only public fields and a toString that nests the others' output, printing "null" for
 * unset objects.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

/**
 * 描述：徒弟列表
 */

public class ApprenticeList {

    public PageBean page;
    public AllDataBean allData;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "ApprenticeList{" +
                "page=" + page +
                ", allData=" + allData +
                ", data=" + data +
                '}';
    }

    /**
     * Four int counters, each 0 until set.
     */
    public static class PageBean {

        public int listTotal;
        public int pageTotal;
        public int countPage;
        public int currentPage;

        @Override
        public String toString() {
            return "PageBean{" +
                    "listTotal=" + listTotal +
                    ", pageTotal=" + pageTotal +
                    ", countPage=" + countPage +
                    ", currentPage=" + currentPage +
                    '}';
        }
    }

    /**
     * Summary values kept as strings, printed in single quotes.
     */
    public static class AllDataBean {

        public String oneNum;
        public String towNum;
        public String allMoney;

        @Override
        public String toString() {
            return "AllDataBean{" +
                    "oneNum='" + oneNum + '\'' +
                    ", towNum='" + towNum + '\'' +
                    ", allMoney='" + allMoney + '\'' +
                    '}';
        }
    }

    /**
     * One entry per list row, with code, name and money all held as strings, so no numeric parsing
     * happens here.
     */
    public static class DataBean {

        public String code;
        public String name;
        public String money;

        @Override
        public String toString() {
            return "DataBean{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", money='" + money + '\'' +
                    '}';
        }
    }
}
