/*
 * Holds three strings, hongbao, content and money, and toString prints all of them. Unset fields
 * print as null.
 */
package com.seltetia.zhuankebao.model;

public class UnLoginBean {

    public String hongbao;
    public String content;
    public String money;

    @Override
    public String toString() {
        return "UnLoginBean{" +
                "hongbao='" + hongbao + '\'' +
                ", content='" + content + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
