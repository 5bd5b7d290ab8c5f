/*
 * Wraps a task list as public fields: an image, an isGet flag, job money, coin and income figures
 * as strings, a nowTime long, the user's money, and the TaskItem entries in list.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

public class TaskList {

    public String image;
    /**
     * isGet is a String here, while TaskItem.isGet is an int, so the two cannot be compared
     * directly.
     */
    public String isGet;
    public String jobMoney;
    public String jobGoldCoin;
    public String jobIncome;
    public long nowTime;
    public String userMoney;
    public List<TaskItem> list;

    @Override
    public String toString() {
        return "TaskList{" +
                "image='" + image + '\'' +
                ", isGet='" + isGet + '\'' +
                ", jobMoney='" + jobMoney + '\'' +
                ", jobGoldCoin='" + jobGoldCoin + '\'' +
                ", jobIncome='" + jobIncome + '\'' +
                ", nowTime='" + nowTime + '\'' +
                ", userMoney='" + userMoney + '\'' +
                ", list=" + list +
                '}';
    }
}
