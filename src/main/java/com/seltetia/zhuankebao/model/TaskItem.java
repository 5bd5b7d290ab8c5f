/*
 * Holds one task entry as public fields. These are an id, a name and a title, an isOpen flag, an
 * end time and a now time as longs, an HTML page and its title, and an action type. They also
 * include money and gold-coin amounts, job and done counts, isDone and isGet flags, and a list of
 * JobAwardsRank.RankItemBean entries. Only nowTime and _$1 have setters, and the other fields are
 * assigned directly.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

public class TaskItem {

    public String id;
    public String name;
    public int isOpen;
    public String title;
    public long endTime;
    public String jobHtml;
    public String htmlTitle;
    public int actionType;
    public String desc;
    public String money;
    public String goldCoin;
    public String jobNum;
    public String doNum;
    public int isDone;
    public int isGet;
    public long nowTime;
    // Field name matches the JSON key used for deserialization
    public List<JobAwardsRank.RankItemBean> _$1;

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Stores the given list reference as it is, so a null argument leaves _$1 null.
     */
    public void set_$1(List<JobAwardsRank.RankItemBean> list) {
        _$1 = list;
    }

    @Override
    public String toString() {
        // nowTime is the only field that is not printed.
        return "TaskItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", title='" + title + '\'' +
                ", endTime='" + endTime + '\'' +
                ", jobHtml='" + jobHtml + '\'' +
                ", htmlTitle='" + htmlTitle + '\'' +
                ", actionType='" + actionType + '\'' +
                ", desc='" + desc + '\'' +
                ", money='" + money + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", jobNum='" + jobNum + '\'' +
                ", doNum='" + doNum + '\'' +
                ", isDone='" + isDone + '\'' +
                ", isGet=" + isGet +
                ", _$1=" + _$1 +
                '}';
    }
}
