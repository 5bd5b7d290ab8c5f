/*
 * Holds targetVer, location and message strings, plus an int upgradeType that reads 0 when not
 * set. toString prints all four.
 */
package com.seltetia.zhuankebao.model;

public class VersionInfo {

    public String targetVer;
    public String location;
    public String message;
    public int upgradeType;

    @Override
    public String toString() {
        return "VersionInfo{" +
                "targetVer='" + targetVer + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                ", location='" + location + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
