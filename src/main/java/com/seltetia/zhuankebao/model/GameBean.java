/*
 * Holds a name and a location string, with no logic beyond a toString that quotes both.
 */
package com.seltetia.zhuankebao.model;

public class GameBean {
    public String name;
    public String location;

    @Override
    public String toString() {
        return "GameBean{" +
                "name='" + name + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
