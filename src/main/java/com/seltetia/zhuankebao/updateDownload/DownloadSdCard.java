/*
 * Plain holder for one storage volume: its name, path, space texts and a usable flag. Space values
 * are kept as strings, so any formatting, such as convertMbFileSize output, must happen before
 * they are stored. There is only the default constructor, so the strings start null and the flag
 * starts false until the setters run.
 */
package com.seltetia.zhuankebao.updateDownload;

/**
 * sd卡信息封装
 */
public class DownloadSdCard {

	private String sdCardName; // SD卡名称
	private String sdCardPath; // SD卡路径
	private String sdCardPace; // SD卡空间
	private boolean sdCardIsUseable; // SD卡是否可用
	private String sdCardUseablePace; // SD卡可用空间（M单位转换）

	public String getmSdCardName() {
		return sdCardName;
	}

	public void setmSdCardName(String sdCardName) {
		this.sdCardName = sdCardName;
	}

	public String getmSdCardPath() {
		return sdCardPath;
	}

	public void setmSdCardPath(String sdCardPath) {
		this.sdCardPath = sdCardPath;
	}

	public String getmSdCardPace() {
		return sdCardPace;
	}

	public void setmSdCardPace(String sdCardPace) {
		this.sdCardPace = sdCardPace;
	}

	public boolean ismSdCardIsUseable() {
		return sdCardIsUseable;
	}

	public void setmSdCardIsUseable(boolean sdCardIsUseable) {
		this.sdCardIsUseable = sdCardIsUseable;
	}

	public String getmSdCardUseablePace() {
		return sdCardUseablePace;
	}

	public void setmSdCardUseablePace(String sdCardUseablePace) {
		this.sdCardUseablePace = sdCardUseablePace;
	}

	@Override
	public String toString() {
		return "DownloadSdCard [mSdCardName=" + sdCardName + ", mSdCardPath="
				+ sdCardPath + ", mSdCardPace=" + sdCardPace
				+ ", mSdCardIsUseable=" + sdCardIsUseable
				+ ", mSdCardUseablePace=" + sdCardUseablePace + "]";
	}

}
