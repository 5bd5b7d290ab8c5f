/*
 * Holds four lists of RankItemBean rows, keyed "1" to "4" in the source JSON, and prints them
 * through toString.
 */
package com.seltetia.zhuankebao.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：读赚针 等级
 */

public class JobAwardsRank {



    /**
     * Gson's SerializedName maps digit keys, which cannot be Java names, onto these fields; a
     * missing key leaves its list null.
     */
    @SerializedName("1")
    public List<RankItemBean> firstRank;
    @SerializedName("2")
    public List<RankItemBean> secondRank;

    @SerializedName("3")
    public List<RankItemBean> thirdRank;
    @SerializedName("4")
    public List<RankItemBean> fourthRank;

    @Override
    public String toString() {
        return "JobAwardsRank{" +
                "_$1=" + firstRank +
                ", _$2=" + secondRank +
                ", _$3=" + thirdRank +
                ", _$4=" + fourthRank +
                '}';
    }

    public static class RankItemBean {

        public String name;
        public String headImg;
        public String message;

        /**
         * Labels its output _$1Bean, just as the outer toString labels the lists _$1 to _$4.
         */
        @Override
        public String toString() {
            return "_$1Bean{" +
                    "name='" + name + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
