/*
 * Holds one article detail: times, source and title fields, flags, a play count, a MediaUserBean
 * author and the content string, with no toString.
 */
package com.seltetia.zhuankebao.model;

public class NewsDetail {

    public long publish_time;
    public String detail_source;
    public boolean is_original;
    public String source;
    public String title;
    public boolean is_pgc_article;
    public int video_play_count;
    public MediaUserBean media_user;
    public String url;
    public String content;

    public static class MediaUserBean {

        public String id;
        public String screen_name;
        public String avatar_url;
        public boolean no_display_pgc_icon;
    }
}
