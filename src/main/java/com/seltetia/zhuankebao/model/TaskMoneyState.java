/*
 * Carries an int status and a message string, and toString prints both.
 */
package com.seltetia.zhuankebao.model;

public class TaskMoneyState {

    public int status;
    public String message;

    @Override
    public String toString() {
        return "TaskMoneyState{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
