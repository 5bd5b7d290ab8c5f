/*
 * Holds one income entry as four strings: a name, a creation time, money and job money.
 */
package com.seltetia.zhuankebao.model;

public class TudiAwardIncomes {
    public String name;
    public String createTime;
    public String money;
    public String jobMoney;

    @Override
    public String toString() {
        // The printed label is AwardIncomes rather than the class name.
        return "AwardIncomes{" +
                "name='" + name + '\'' +
                ", createTime='" + createTime + '\'' +
                ", money='" + money + '\'' +
                ", jobMoney='" + jobMoney + '\'' +
                '}';
    }
}
