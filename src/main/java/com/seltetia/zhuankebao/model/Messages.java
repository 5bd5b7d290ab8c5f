/*
 * Holds type, message and time strings; toString labels itself Incomes and prints time under the
 * name createTime.
 */
package com.seltetia.zhuankebao.model;

public class Messages {

    public String type;
    public String message;
    public String time;

    @Override
    public String toString() {
        return "Incomes{" +
                "createTime='" + time + '\'' +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
