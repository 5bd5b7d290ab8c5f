/*
 * Serializable record for one downloadable file and its resumable progress: ids, name and number,
 * URLs, suffix, encode key, bytes fetched and total size, status flags, start time and storage
 * path. It holds no logic. Each constructor fills a different subset of fields and leaves the rest
 * at Java defaults (0, false, null). The DownloadHelper scanners create instances with only
 * encode, downloaded size and sometimes path. DownloadHelper.contains matches instances by encode,
 * so within a queue encode works as the identity.
 */
package com.seltetia.zhuankebao.updateDownload;

import java.io.Serializable;

/**
 * 用来封装文件断点下载
 */
public class DownloadInfo implements Serializable {

	private int sign;// 标记
	private int showId;// id
	private String fileName;// 文件名
	private String fileNum;// 文件编号
	private String fileUrl;// 文件URL
	private String imageUrl;// 图片URL
	private String suffix;// 后缀
	/**
	 * This is the key that DownloadHelper.contains compares. The scanners set it from the file
	 * name cut at ".tmp". A null value here makes contains throw when this instance is the probe.
	 */
	private String encode;// 文件编码
	/**
	 * The field is long, but the scanners fill it from FileInputStream.available(), which is an
	 * int.
	 */
	private long fileDownloadedSize;// 文件已下载大小
	private long fileSize;// 文件大小
	private int status;// 状态码
	private int isRecordFileSize;// 是否记录文件大小
	private long startDlTime; // 标记开始下载时间
	/**
	 * No constructor sets this. It stays false until setmIsRight is called.
	 */
	private boolean isRight; // 缓存文件路径选择是否正确
	private int isDownloadFail;// 缓存失败标记
	private int isDownload;// 是否正在下载的标识
	/**
	 * The scanners set this only for files found in the legacy folder, as an absolute path.
	 */
	private String sdcardPath; // SD卡路径

	public DownloadInfo() {
		super();
	}

	/**
	 * Sets only the name and URL. Every other field keeps its default.
	 */
	public DownloadInfo(String mFileName, String mFileUrl) {
		super();
		this.fileName = mFileName;
		this.fileUrl = mFileUrl;
	}

	public DownloadInfo(int mSign, int mShowId, String mFileName,
			String mFileNum, String mFileUrl, int mStatus,
			int isRecordFileSize) {
		super();
		this.sign = mSign;
		this.showId = mShowId;
		this.fileName = mFileName;
		this.fileNum = mFileNum;
		this.fileUrl = mFileUrl;
		this.status = mStatus;
		this.isRecordFileSize = isRecordFileSize;

	}

	/**
	 * Leaves suffix, encode, start time, the download flag and sdcardPath at their defaults.
	 */
	public DownloadInfo(int mSign, int mShowId, String mFileName,
			String mFileNum, String mFileUrl, String mImageUrl,
			int mStatus, int isRecordFileSize,
			long mFileDownloadedSize, long mFileSize, int isDownloadFail) {
		super();
		this.sign = mSign;
		this.showId = mShowId;
		this.fileName = mFileName;
		this.fileNum = mFileNum;
		this.fileUrl = mFileUrl;
		this.imageUrl = mImageUrl;
		this.fileDownloadedSize = mFileDownloadedSize;
		this.fileSize = mFileSize;
		this.status = mStatus;
		this.isRecordFileSize = isRecordFileSize;
		this.isDownloadFail = isDownloadFail;
	}

	/**
	 * Sets every field except isRight.
	 */
	public DownloadInfo(int mSign, int mShowId, String mFileName,
			String mFileNum, String mFileUrl, String mImageUrl, String mFuffix,
			String mEncode, long mFileDownloadedSize, long mFileSize,
			int mStatus, int isRecordFileSize, long mStartDlTime,
			int isDownloadFail, int isDownload, String mSdcardPath) {
		super();
		this.sign = mSign;
		this.showId = mShowId;
		this.fileName = mFileName;
		this.fileNum = mFileNum;
		this.fileUrl = mFileUrl;
		this.imageUrl = mImageUrl;
		this.suffix = mFuffix;
		this.encode = mEncode;
		this.fileDownloadedSize = mFileDownloadedSize;
		this.fileSize = mFileSize;
		this.status = mStatus;
		this.isRecordFileSize = isRecordFileSize;
		this.startDlTime = mStartDlTime;
		this.isDownloadFail = isDownloadFail;
		this.isDownload = isDownload;
		this.sdcardPath = mSdcardPath;
	}

	public int getmSign() {
		return sign;
	}

	public void setmSign(int sign) {
		this.sign = sign;
	}

	public int getmShowId() {
		return showId;
	}

	public void setmShowId(int showId) {
		this.showId = showId;
	}

	public String getmFileName() {
		return fileName;
	}

	public void setmFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getmFileNum() {
		return fileNum;
	}

	public void setmFileNum(String fileNum) {
		this.fileNum = fileNum;
	}

	public String getmFileUrl() {
		return fileUrl;
	}

	public void setmFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getmImageUrl() {
		return imageUrl;
	}

	public void setmImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getmFuffix() {
		return suffix;
	}

	public void setmFuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getmEncode() {
		return encode;
	}

	public void setmEncode(String encode) {
		this.encode = encode;
	}

	public long getmFileDownloadedSize() {
		return fileDownloadedSize;
	}

	public void setmFileDownloadedSize(long mFileDownloadedSize) {
		this.fileDownloadedSize = mFileDownloadedSize;
	}

	public long getmFileSize() {
		return fileSize;
	}

	public void setmFileSize(long mFileSize) {
		this.fileSize = mFileSize;
	}

	public int getmStatus() {
		return status;
	}

	public void setmStatus(int mStatus) {
		this.status = mStatus;
	}

	public int getIsRecordFileSize() {
		return isRecordFileSize;
	}

	public void setIsRecordFileSize(int isRecordFileSize) {
		this.isRecordFileSize = isRecordFileSize;
	}

	public long getmStartDlTime() {
		return startDlTime;
	}

	public void setmStartDlTime(long mStartDlTime) {
		this.startDlTime = mStartDlTime;
	}

	public boolean ismIsRight() {
		return isRight;
	}

	public void setmIsRight(boolean isRight) {
		this.isRight = isRight;
	}

	public int getmIsDownloadFail() {
		return isDownloadFail;
	}

	public void setmIsDownloadFail(int isDownloadFail) {
		this.isDownloadFail = isDownloadFail;
	}

	public int getmIsDownload() {
		return isDownload;
	}

	public void setmIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}

	public String getmSdcardPath() {
		return sdcardPath;
	}

	public void setmSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}

	@Override
	public String toString() {
		return "DownloadInfo [mSign=" + sign + ", mShowId=" + showId
				+ ", mFileName=" + fileName + ", mFileNum=" + fileNum
				+ ", mFileUrl=" + fileUrl + ", mImageUrl=" + imageUrl
				+ ", mFuffix=" + suffix + ", mEncode=" + encode
				+ ", mFileDownloadedSize=" + fileDownloadedSize + ", mFileSize="
				+ fileSize + ", mStatus=" + status + ", isRecordFileSize="
				+ isRecordFileSize + ", mStartDlTime=" + startDlTime
				+ ", mIsRight=" + isRight + ", mIsDownloadFail="
				+ isDownloadFail + ", mIsDownload=" + isDownload
				+ ", mSdcardPath=" + sdcardPath + "]";
	}

}
