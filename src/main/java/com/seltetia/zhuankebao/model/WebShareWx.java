/*
 * Holds share settings as private strings (location, share message, share image, cash-list image
 * and remit image), each behind a getter and setter. The same five values appear as public fields
 * in ShowToWXBean.
 */
package com.seltetia.zhuankebao.model;

public class WebShareWx {

    private String location;
    private String shareMessage;
    private String shareImage;
    private String cashListImage;
    private String remitImage;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * The accessor pair is named getGetCashListImage and setGetCashListImage, while the field is
     * cashListImage. Tools that read bean properties therefore see a property called
     * getCashListImage, and tools that read fields see cashListImage.
     */
    public String getGetCashListImage() {
        return cashListImage;
    }

    public void setGetCashListImage(String cashListImage) {
        this.cashListImage = cashListImage;
    }

    public String getRemitImage() {
        return remitImage;
    }

    public void setRemitImage(String remitImage) {
        this.remitImage = remitImage;
    }

    @Override
    public String toString() {
        return "WebShareWx{" +
                "location='" + location + '\'' +
                ", shareMessage='" + shareMessage + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", getCashListImage='" + cashListImage + '\'' +
                ", remitImage='" + remitImage + '\'' +
                '}';
    }
}
