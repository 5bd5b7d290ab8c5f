// Stand-in for a push SDK (com.igexin), which no registry serves: the result of setting tags.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public SetTagCmdMessage(int action, String sn, String code) {
        super(action);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
