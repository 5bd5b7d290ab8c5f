/*
 * Holds a result with an int status and three strings: goldCoin, message and text.
 */
package com.seltetia.zhuankebao.model;

public class SucessResultBean {

    public int status;
    public String goldCoin;
    public String message;
    public String text;

    @Override
    public String toString() {
        // Leaves text out of the output.
        return "SucessResultBean{" +
                "status='" + status + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
