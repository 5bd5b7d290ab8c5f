/*
 * Data holder for a red-packet reply: an int status, nowTime and endTime strings, a ContentBean,
 * an int goldCoin, a money string and two noGoldCoin strings. ContentBean carries its own fields
 * plus six nested beans. Each toString calls the nested ones, so printing the root prints the
 * whole tree, with "null" for any absent part. No class here has logic beyond toString.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

/**
 * 描述：红包信息
 */

public class DianRedPacket {

    public int status;
    public String nowTime;
    public String endTime;
    public ContentBean content;
    /**
     * goldCoin is an int at this level but a String inside ContentBean, so the two values need
     * conversion to be compared or combined.
     */
    public int goldCoin;
    public String money;
    public String noGoldCoinImg;
    public String noGoldCoinUrl;

    /**
     * Prints only status, nowTime, endTime and content. goldCoin, money and the two noGoldCoin
     * fields are left out, and the int status appears quoted, e.g. status='1'.
     */
    @Override
    public String toString() {
        return "DianRedPacket{" +
                "status='" + status + '\'' +
                ", nowTime='" + nowTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Payload block with nine scalar fields and six nested beans, each bean null until set.
     */
    public static class ContentBean {
        public String id;
        /**
         * type is the only int in ContentBean; nothing here checks it against which nested beans
         * are set.
         */
        public int type;
        public String image;
        public String title;
        public String buttonTitle;
        public String htmlTitle;
        public String htmlUrl;
        public String money;
        public String goldCoin;
        public IconBean icon;
        public HongbaoBean hongbao;
        public ArticleBean article;
        public ShoutuBean shoutu;
        public SdkadBean sdkad;
        public ReadadBean readad;

        /**
         * Lists every field in declaration order; the six nested beans print through their own
         * toString, or as null.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "id='" + id + '\'' +
                    ", type=" + type +
                    ", image='" + image + '\'' +
                    ", title='" + title + '\'' +
                    ", buttonTitle='" + buttonTitle + '\'' +
                    ", htmlTitle='" + htmlTitle + '\'' +
                    ", htmlUrl='" + htmlUrl + '\'' +
                    ", money='" + money + '\'' +
                    ", goldCoin='" + goldCoin + '\'' +
                    ", icon=" + icon +
                    ", hongbao=" + hongbao +
                    ", article=" + article +
                    ", shoutu=" + shoutu +
                    ", sdkad=" + sdkad +
                    ", readad=" + readad +
                    '}';
        }

        /**
         * Icon entry of three strings, all printed quoted.
         */
        public static class IconBean {
            public String image;
            public String title;
            public String desc;

            @Override
            public String toString() {
                return "IconBean{" +
                        "image='" + image + '\'' +
                        ", title='" + title + '\'' +
                        ", desc='" + desc + '\'' +
                        '}';
            }
        }

        /**
         * Holds cid and location strings. toString puts no comma between them, so cid 7 and
         * location x print as HongbaoBean{cid='7'location='x'}.
         */
        public static class HongbaoBean {
            public String cid;

            public String location;

            @Override
            public String toString() {
                return "HongbaoBean{" +
                        "cid='" + cid +
                        "'location='" + location + '\'' +
                        '}';
            }
        }

        /**
         * Article entry of six strings, with url and readUrl kept separate.
         */
        public static class ArticleBean {
            public String cid;
            public String title;
            public String desc;
            public String image;
            public String url;
            public String readUrl;

            @Override
            public String toString() {
                return "ArticleBean{" +
                        "cid='" + cid + '\'' +
                        ", title='" + title + '\'' +
                        ", desc='" + desc + '\'' +
                        ", image='" + image + '\'' +
                        ", url='" + url + '\'' +
                        ", readUrl='" + readUrl + '\'' +
                        '}';
            }
        }

        /**
         * Five strings: a location, share text and image, and two more image strings.
         */
        public static class ShoutuBean {
            public String location;
            public String shareMessage;
            public String shareImage;
            public String getCashListImage;
            public String remitImage;

            @Override
            public String toString() {
                return "ShoutuBean{" +
                        "location='" + location + '\'' +
                        ", shareMessage='" + shareMessage + '\'' +
                        ", shareImage='" + shareImage + '\'' +
                        ", getCashListImage='" + getCashListImage + '\'' +
                        ", remitImage='" + remitImage + '\'' +
                        '}';
            }
        }

        /**
         * Holds cid plus a list of adType strings; the list prints via List.toString, e.g. [a, b].
         */
        public static class SdkadBean {
            public String cid;
            public List<String> adType;

            @Override
            public String toString() {
                return "SdkadBean{" +
                        "cid='" + cid + '\'' +
                        ", adType=" + adType +
                        '}';
            }
        }

        /**
         * adDuration is an int but prints quoted, e.g. adDuration='5'. impUrl and clickUrl are
         * string lists printed in brackets.
         */
        public static class ReadadBean {
            public String cid;
            public int adDuration;
            public String image;
            public String location;
            public List<String> impUrl;
            public List<String> clickUrl;

            @Override
            public String toString() {
                return "ReadadBean{" +
                        "cid='" + cid + '\'' +
                        ", adDuration='" + adDuration + '\'' +
                        ", image='" + image + '\'' +
                        ", location='" + location + '\'' +
                        ", impUrl=" + impUrl +
                        ", clickUrl=" + clickUrl +
                        '}';
            }
        }
    }
}
