// Stand-in for a push SDK (com.igexin), which no registry serves: a receipt for a message.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {

    private final String appid;
    private final String taskId;
    private final String actionId;
    private final String result;
    private final String clientId;
    private final long timeStamp;

    public FeedbackCmdMessage(int action, String appid, String taskId, String actionId, String result, String clientId, long timeStamp) {
        super(action);
        this.appid = appid;
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.clientId = clientId;
        this.timeStamp = timeStamp;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public String getClientId() {
        return clientId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
