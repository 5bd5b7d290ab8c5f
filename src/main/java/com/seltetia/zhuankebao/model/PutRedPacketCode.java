/*
 * Models a red-packet response as nested public-field objects. The top level has a status code and
 * a message, plus a ContentBean with the packet's title, amount, location, button text, image and
 * page link. Inside that is an IconBean with an image, a title and a description. The classes hold
 * data only, and each has a toString for logging.
 */
package com.seltetia.zhuankebao.model;

public class PutRedPacketCode {

    public int status;
    public String message;
    public ContentBean content;

    @Override
    public String toString() {
        return "PutRedPacketCode{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", content=" + content +
                '}';
    }

    public static class ContentBean {

        public IconBean icon;
        public String id;
        public String title;
        public String money;
        public String location;
        public String buttonTitle;
        public String image;
        /**
         * isClick is the only integer in ContentBean, and it reads 0 when no value was set.
         */
        public int isClick;
        public String htmlUrl;
        public String htmlTitle;

        @Override
        public String toString() {
            // Leaves out htmlUrl and htmlTitle, and quotes isClick even though it is an int.
            return "ContentBean{" +
                    "icon=" + icon +
                    ", id='" + id + '\'' +
                    ", image='" + image + '\'' +
                    ", money='" + money + '\'' +
                    ", title='" + title + '\'' +
                    ", buttonTitle='" + buttonTitle + '\'' +
                    ", isClick='" + isClick + '\'' +
                    ", location='" + location + '\'' +
                    '}';
        }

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
    }
}
