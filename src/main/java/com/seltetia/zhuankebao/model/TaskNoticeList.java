/*
 * Holds one notice line as five strings: time, money, type, image and name.
 */
package com.seltetia.zhuankebao.model;

public class TaskNoticeList {
    public String time;
    public String money;
    public String type;
    public String image;
    public String name;

    @Override
    public String toString() {
        // Prints image first, then time, money, type and name.
        return "TaskNoticeList{" +
                "image='" + image + '\'' +
                "time='" + time + '\'' +
                ", money='" + money + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
