/*
 * Holds an int status, user and video ids as strings, a video_duration double, and a VideoListBean
 * with three fixed Video slots.
 */
package com.seltetia.zhuankebao.model;

public class VideoModel {

    public int status;
    public String user_id;
    public String video_id;
    public double video_duration;
    public VideoListBean video_list;

    public static class VideoListBean {

    public Video video_1;
    public Video video_2;
    public Video video_3;

    }
}
