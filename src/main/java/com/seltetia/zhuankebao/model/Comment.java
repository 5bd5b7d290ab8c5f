/*
 * Holds one comment with counts, author and reply data. create_time is an int, both ids are longs,
 * and reply_list is untyped. No toString is defined.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

public class Comment {

    public int digg_count;
    public int create_time;
    public int user_digg;
    public int reply_count;

    public UserBean user;
    public String text;
    public ReplyDataBean reply_data;

    public long id;
    public long dongtai_id;

    public static class UserBean {

        public long user_id;
        public String avatar_url;
        public String name;


    }

    public static class ReplyDataBean {

        public List<?> reply_list;
    }
}
