/*
 * Carries one push message as a mutable bean: an integer type and id, a page number, a title and
 * text, an article id, a view URL and a job status, each with a plain getter and setter. Nothing
 * here checks or derives values, so unset ints read 0 and unset strings read null.
 */
package com.seltetia.zhuankebao.model;

public class PushType {
    private int type;
    private int id;
    private int page;
    private String title;
    private String text;
    private String articleId;
    private String viewUrl;
    private int jobStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    @Override
    public String toString() {
        // Prints every field except id and quotes the string values, so two pushes that differ
        // only in id print the same text.
        return "PushType{" +
                "type=" + type +
                ", jobStatus=" + jobStatus +
                ", page=" + page +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", articleId='" + articleId + '\'' +
                ", viewUrl='" + viewUrl + '\'' +
                '}';
    }
}
