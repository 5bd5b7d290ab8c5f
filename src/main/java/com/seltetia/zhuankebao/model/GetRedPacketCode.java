/*
 * Holds an int status with message and location strings; toString prints status in quotes, like
 * the strings.
 */
package com.seltetia.zhuankebao.model;

/**
* 描述：获取红包返回解析
*/

public class GetRedPacketCode {

    public int status;
    public String message;
    public String location;

    @Override
    public String toString() {
        return "GetRedPacketCode{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
