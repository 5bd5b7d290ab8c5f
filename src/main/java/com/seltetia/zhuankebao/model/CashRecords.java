/*
 * Data holder for a paged withdrawal history: a string total, page counters and a list of records,
 * all printable through nested toString calls.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

/**
 * 描述：提现记录
 */

public class CashRecords {

    public String allMoney;
    public PageBean page;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "CashRecords{" +
                "allMoney='" + allMoney + '\'' +
                ", page=" + page +
                ", data=" + data +
                '}';
    }

    public static class PageBean {

        public int listTotal;
        public int pageTotal;
        public int countPage;
        public int currentPage;

        @Override
        public String toString() {
            // listTotal and pageTotal print quoted though they are ints, as in listTotal='5',
            // while countPage and currentPage print bare.
            return "PageBean{" +
                    "listTotal='" + listTotal + '\'' +
                    ", pageTotal='" + pageTotal + '\'' +
                    ", countPage=" + countPage +
                    ", currentPage=" + currentPage +
                    '}';
        }
    }

    /**
     * One record. status, money, type and create_time are all strings, so none is parsed or
     * checked here.
     */
    public static class DataBean {

        public String status;
        public String money;
        public String type;
        public String create_time;

        @Override
        public String toString() {
            return "DataBean{" +
                    "status='" + status + '\'' +
                    ", money='" + money + '\'' +
                    ", type='" + type + '\'' +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }
    }
}
