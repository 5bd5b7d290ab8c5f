/*
 * Gathers static constants and file helpers for the download feature. The constants are
 * user-facing message and status strings, numeric defaults and size limits. The helpers check
 * external storage, measure free space, take suffixes from URLs, scan folders for partly
 * downloaded files and delete files or directory trees. The scanners turn file names and sizes
 * into DownloadInfo records, and contains() finds records by their encode value. Deletion is a
 * chain: cleanDirectory passes each child to forceDelete, which sends directories to
 * deleteDirectory. deleteDirectory empties a directory, unless it is a symbolic link, before
 * removing the directory itself.
 */
package com.seltetia.zhuankebao.updateDownload;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.seltetia.zhuankebao.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共的静态参数以及工具类
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadHelper {

	// 对象是否为空
	public static boolean isNull(Object object) {
		return object == null ? true : false;
	}

	// 移动空间不足
	public static final String OOM = "手机空间不够啦,清理下再下载吧!";
	public static final String NETWORKISUSEABLE = "网络无连接";
	public static final String MOBILEUSEABLE = "手机可用空间";
	public static final String CHANGESDCARDPATH = "缓存过程中切换SD卡可能导致缓存失败";
	public static final String LOTTERYTURNABLE = "抽奖网络异常!";
	public static final String RECEIVERDATAFAIL = "获取抽奖数据失败!";
	public static final String SDCARDISNOTUSED = "SD卡不可用";
	public static final String SDCARDISNOTFOUND = "SD空间不足";
	public static final String USEDABLE = "已使用";
	public static final int DEFAULT_ZERO_NUM = 0;
	public static final int DEFAULT_MINUS_FIRST_NUM = -1;
	public static final int DEFAULT_FIRST_NUM = 1;
	public static final int DEFAULT_SEC_NUM = 2;
	public static final int DEFAULT_THI_NUM = 3;
	public static final int FIFTY = 50;
	public static final int TOAST_SECOND_TEWNHUN = 2000;
	public static final int TOAST_SECOND_FIFTH = 1500;
	public static final int TOAST_SECOND_FIVEHUN = 500;
	// 链接为视频广告的后缀判断
	public static final String MP4_LAST = ".mp4";
	// 默认文件大小
	public static final long DEFAULT_FILE_SIZE = 30 * 1024 * 1024;
	public static final long AD_INFO_SIZE = 30 * 1024 * 1024;
	// 状态
	public static final String PAUSE = "暂停缓存";
	public static final String COMPLETE = "下载完成";
	public static final String WAITING = "等待缓存";
	public static final String DOWNLOADFAIL = "下载链接错误";
	public static final String ADDDOWNLOADQUEUE = "已添加到离线缓存";
	public static final String DOWNLOADINGFAIL = "下载失败";
	public static final String DOWNLOADING = "正在下载";
	public static final String SCANNING = "scanning";
	public static final String SCANNING_FIRST = "scanning_first";
	public static final String DELETE_WARNING = "请选择一个选项进行删除";
	public static final String DOWNLOADTITLE = "离线缓存";
	// 小数位数
	public static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");
	// action
	public static final String DOWNLOAD_RECEIVER = "dlc_receiver";
	public static final int DOWNLOAD_RECEIVER_ID = 9999;
	// 扫描缓存
	public static final String FLAG_SCANFILEDIR = "flagdlcact";
	public static final String SCANFILEDIR = "dlcact";
	public static final String SDCARDPATH = "sdcard_path";
	public static final String BARRAGE_SWITCH_VIEW = "barrage_switch_view";
	public static final String BARRAGE_SWITCH_NUMBER = "barrage_number";
	public static final int ISCOMPLETE = 1;
	private static long cachedSize;
	// 筛选带参数的url
	public static final Pattern pattern = Pattern
			.compile("\\S*[?]\\S*");

	/**
	 * 返回列表中与给定下载信息编码相同的位置，没有则返回-1
	 */
	public static int contains(List<DownloadInfo> m_downloadqueue,
			DownloadInfo downloadInfo) {
		// Returns the index of the first entry whose encode equals the probe's, or -1 for an empty
		// list or no match. The probe's encode must be non-null, because equals is called on it.
		if (m_downloadqueue.size() != 0) {
			for (int i = 0; i < m_downloadqueue.size(); i++) {
				if (downloadInfo.getmEncode().equals(
						m_downloadqueue.get(i).getmEncode())) {
					return i;
				}
			}
		}
		return -1;
	}


	// 下载完图片或者视频 文件判断
	@SuppressLint("DefaultLocale")
	public static boolean fileIsExiet(String fileUrl) {
		// Gives true only when the path is non-null, external storage is mounted and the file
		// exists. The mounted test applies even when the path is not on external storage.
		if (null != fileUrl && DownloadHelper.judgeSDisUseable()
				&& new File(fileUrl).exists()) {
			return true;
		}
		return false;
	}

	// 临时文件的判断
	@SuppressLint("DefaultLocale")
	public static boolean isExistFile(String fileUrl) {
		// The path is passed straight to File, so a null path throws NullPointerException.
		File file = new File(fileUrl);
		return file.exists();

	}

	// 判断是否能缓存
	public static boolean isDownload(long size) {
		// Requires 20% headroom. A 100 MB file needs more than 120 MB free. getSDAvailableSize
		// reports 0 when it cannot measure, so then any positive size is refused.
		return DownloadHelper.getSDAvailableSize() > size * 1.2;
	}

	@SuppressLint("NewApi")
	// 获取SD卡可用容量
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getSDAvailableSize() {
		long avSize = 0;
		// Newer platforms measure the app's save path. Older ones measure the external storage
		// root, and only when it is mounted. On any exception avSize stays 0. blockSize is a long,
		// so the product is computed in long and does not overflow.
		if (BaseApplication.getInstance().aboveHoneyComb()) {
			try {
				StatFs fs = new StatFs(BaseApplication.getInstance().getmSavePathOs());
				long blockSize = fs.getBlockSize();// 获得SDCARD上每个block的SIZE
				avSize = blockSize * fs.getAvailableBlocks();// 可用BLOCK的个数

			} catch (Exception e) {
			}

		} else {
			if (DownloadHelper.judgeSDisUseable()) {
				try {
					StatFs fs = new StatFs(Environment
							.getExternalStorageDirectory().getPath());
					long blockSize = fs.getBlockSize();// 获得SDCARD上每个block的SIZE
					avSize = blockSize * fs.getAvailableBlocks();// 可用BLOCK的个数

				} catch (Exception e) {
				}
			}
		}
		return avSize;
	}

	// 判断SD卡是否可用
	public static boolean judgeSDisUseable() {
		// MEDIA_MOUNTED means the storage is present with read and write access.
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		return sdcardExist;
	}

	/*
	 * 检查SD卡剩余空间是否充足 sdMinSpace 最小可用空间，单位为M
	 */
	public static boolean isAvaiableSpace(int sdMinSpace, String path) {
		boolean ishasSpace = false;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			try {
				StatFs sf = new StatFs(path);
				// The block size is cast to long before multiplying to avoid int overflow. For
				// example, 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000 bytes, which
				// is 3906 MB after two divisions by 1024. The space must be strictly greater than
				// sdMinSpace. The method returns false when storage is not mounted or StatFs
				// throws.
				long availableSize = (long) sf.getBlockSize() * sf.getAvailableBlocks() / 1024 / 1024;// 转换为M
				if (availableSize > sdMinSpace) {
					ishasSpace = true;
				}
			} catch (Exception e) {

			}

			return ishasSpace;
		}
		return ishasSpace;
	}

	// 创建目录
	public static void checkDirIsExist(String filePath) {
		File dirFile = new File(filePath);
		if (!dirFile.exists()) {
			// mkdirs also creates missing parents, and its result is not checked.
			dirFile.mkdirs();
		}
	}

	// 删除老的缓存文件夹
	public static void deleteOldFile() {
		// Only the fixed "ggnetroid" folder on the external storage root is affected. Its direct
		// children are deleted one level deep, then the folder itself. File.delete removes only
		// empty directories, so a non-empty subfolder, and with it the parent, stays behind.
		File oldFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "ggnetroid" + File.separator);
		if (oldFile.exists() && oldFile.isDirectory()) {
			File[] files = oldFile.listFiles();
			if (files.length > 0) {
				for (int s = 0; s < files.length; s++) {
					files[s].delete();
				}
				oldFile.delete();
			} else {
				oldFile.delete();
			}

		}
	}

	// 删除文件夹和文件夹里面的文件
	public static void delete(File file) {
		// Works depth-first: children go before their parent, because a directory can only be
		// deleted once empty. A path that does not exist matches neither branch, so nothing
		// happens.
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * 检查给定路径的文件夹下是否只有一个非临时文件
	 * 
	 * @param iPath
	 * @return false if the folder holds exactly one file that is not a .tmp file, otherwise true
	 */
	public static boolean isEmpty(String iPath) {
		// Starts at true and becomes false only for a directory with exactly one entry whose
		// suffix is not ".tmp". So ["app.apk"] gives false, while ["app.apk.tmp"], two entries, or
		// a non-directory give true.
		boolean flag = true;
		if (!TextUtils.isEmpty(iPath)) {
			File apkFolder = new File(iPath);
			if (apkFolder.isDirectory()) {
				File[] files = apkFolder.listFiles();
				if (1 == files.length
						&& !".tmp".equals(DownloadHelper
								.parseSuffix(files[0].getName()))) {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * Looks only at the first entry listFiles returns, whose order is not specified. If that name
	 * splits on "_" into exactly three parts, the result is [middle part, suffix, full name]. For
	 * example, "a_b_c.apk" gives ["b", ".apk", "a_b_c.apk"]. Any other case gives an empty list.
	 */
	public static List<String> isEndOfApk(String path) {
		File file = new File(path);
		File[] files = file.listFiles();
		List<String> l = new ArrayList<String>();
		if (null != files && files.length > 0 && !TextUtils.isEmpty(files[0].getName())) {
			String name = files[0].getName();
			if (name.split("_") != null) {
				String[] parts = name.split("_");
				if (3 == parts.length) {
					l.add(parts[1]);
					l.add(DownloadHelper.parseSuffix(files[0].getName()));
					l.add(files[0].getName());
				}
			}
		}
		return l;
	}

	/**
	 * 从url中抽取后缀名
	 * 
	 * @param str
	 * @return 带点的后缀名，没有则为空字符串
	 */
	public static String parseSuffix(String str) {
		String suffix = "";
		String lastSegment = "";
		boolean hasQuery = false;
		Matcher ma = DownloadHelper.pattern.matcher(str);
		// Any "?" inside a run of non-whitespace sets hasQuery, so the query part is cut off before the
		// extension is taken.
		while (ma.find()) {
			hasQuery = true;
		}
		String[] splitName = str.split("/");
		lastSegment = splitName[splitName.length - 1];
		String[] dotSplit = lastSegment.split("\\.");

		if (true == hasQuery) {
			// hasQuery looks at the whole string but the cut applies only to the last "/" segment.
			// So "a?b/c.txt" still gives ".txt", because "c.txt" holds no "?".
			String[] g = lastSegment.split("\\?");
			String[] gg = g[0].split("\\.");
			if (2 > gg.length) {
				suffix = "";
			} else {
				suffix = "." + gg[gg.length - 1];
			}
		} else {
			if (2 > dotSplit.length) {
				suffix = "";
			} else {
				suffix = "." + dotSplit[dotSplit.length - 1];
			}
		}

		return suffix;
	}

	/**
	 * 清除指定文件路径下面的所有文件
	 * 
	 * @param filePath
	 */
	public static void clearDir(String filePath) {
		// Deletes only plain files at the top level. Subdirectories and their contents stay.
		if (!TextUtils.isEmpty(filePath)) {
			File filDir = new File(filePath);
			if (filDir.isDirectory()) {
				File[] files = filDir.listFiles();
				if (null != files && 0 != files.length) {
					for (int i = 0; i < files.length; i++) {
						if (files[i].isFile()) {
							files[i].delete();
						}
					}
				}
			}
		}
	}

	/**
	 * 将文件byte转换成MB单位封装
	 * 
	 * @param filesize
	 * @return
	 */
	public static String convertMbFileSize(long filesize) {
		// Zero or negative sizes give "0" with no unit. 1,572,864 bytes is 1.5, giving "1.5 MB".
		// 209,715,200 bytes is 200, giving "200 MB". Exactly 100 keeps one decimal, as "100.0 MB".
		// String.format uses the default locale, so the decimal mark can be a comma.
		String strSize = "0";
		long mb = 1024 * 1024;
		if (0 < filesize) {
			float s = (float) filesize / (float) mb;
			// N MB
			if (100 < s) {
				strSize = String.format("%.0f MB", s);
			} else {
				strSize = String.format("%.1f MB", s);
			}
		}
		return strSize;
	}

	/**
	 * 检测wifi是不是可用状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		// Reports whether the Wi-Fi network is connected, not merely available or enabled.
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo.isConnected();
	}

	/*
	 * 扫描离线包
	 */
	public static List<DownloadInfo> getDownloadInfosForFile(String currentPath,
			String other) {
		List<DownloadInfo> listDownloadInfos = new ArrayList<DownloadInfo>();
		File filePath = new File(currentPath);
		File filOther = new File(other);
		if (filePath.exists()) {
			File[] file = filePath.listFiles();
			// 获取文件列表
			if (file != null && file.length != 0) {
				File tempFile;
				FileInputStream fis = null;
				for (int i = 0; i < file.length; i++) {
					tempFile = file[i];
					DownloadInfo dInfo = new DownloadInfo();
					try {
						fis = new FileInputStream(tempFile);
						// 获取文件名称
						dInfo.setmEncode(tempFile.getName().split(".tmp")[0]);
						// 设置已下载大小
						dInfo.setmFileDownloadedSize(fis.available());
						fis.close();
						listDownloadInfos.add(dInfo);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}
		if (filOther.exists()) {
			File[] file = filOther.listFiles();
			// 获取当前的文件列表
			if (file != null && file.length != 0) {
				File tempFile;
				FileInputStream fis = null;
				for (int i = 0; i < file.length; i++) {
					tempFile = file[i];
					DownloadInfo dInfo = new DownloadInfo();
					try {
						fis = new FileInputStream(tempFile);
						// 获取文件名称
						dInfo.setmEncode(tempFile.getName().split(".tmp")[0]);
						// 设置已下载大小
						dInfo.setmFileDownloadedSize(fis.available());
						fis.close();
						listDownloadInfos.add(dInfo);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}

		// 删除无效文件夹
		File lFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "ggnetroid" + File.separator);
		if (lFile.exists()) {
			File[] listFiles = lFile.listFiles();
			if (listFiles != null && listFiles.length != 0) {
				for (File temp : listFiles) {
					// 判断是否为文件类型
					if (temp.isFile()) {
						FileInputStream fis = null;
						DownloadInfo dInfo = new DownloadInfo();
						try {
							fis = new FileInputStream(temp);
							// 获取文件名称
							dInfo.setmEncode(temp.getName().split(".tmp")[0]);
							// 设置已下载大小
							dInfo.setmFileDownloadedSize(fis.available());
							fis.close();
							dInfo.setmSdcardPath(temp.getAbsolutePath());
							listDownloadInfos.add(dInfo);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 判断是否为文件夹类型 类型直接删除
					if (temp.isDirectory()) {
						delete(temp);
					}
				}
			} else {
				delete(lFile);
			}
		}

		return listDownloadInfos;

	}

	/**
	 * Same scan as the two-folder overload, with only one folder before the legacy "ggnetroid"
	 * pass.
	 */
	public static List<DownloadInfo> getDownloadInfosForFile(String currentPath) {
		List<DownloadInfo> listDownloadInfos = new ArrayList<DownloadInfo>();
		File filePath = new File(currentPath);
		if (filePath.exists()) {
			File[] file = filePath.listFiles();
			// 获取文件列表
			if (file != null && file.length != 0) {
				File tempFile;
				FileInputStream fis = null;
				for (int i = 0; i < file.length; i++) {
					tempFile = file[i];
					DownloadInfo dInfo = new DownloadInfo();
					try {
						fis = new FileInputStream(tempFile);
						// 获取文件名称
						dInfo.setmEncode(tempFile.getName().split(".tmp")[0]);
						// 设置已下载大小
						dInfo.setmFileDownloadedSize(fis.available());
						fis.close();
						listDownloadInfos.add(dInfo);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}

		// 删除无效文件夹
		File lFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "ggnetroid" + File.separator);
		if (lFile.exists()) {
			File[] listFiles = lFile.listFiles();
			if (listFiles != null && listFiles.length != 0) {
				for (File temp : listFiles) {
					// 判断是否为文件类型
					if (temp.isFile()) {
						FileInputStream fis = null;
						DownloadInfo dInfo = new DownloadInfo();
						try {
							fis = new FileInputStream(temp);
							// 获取文件名称
							dInfo.setmEncode(temp.getName().split(".tmp")[0]);
							// 设置已下载大小
							dInfo.setmFileDownloadedSize(fis.available());
							fis.close();
							dInfo.setmSdcardPath(temp.getAbsolutePath());
							listDownloadInfos.add(dInfo);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 判断是否为文件夹类型 类型直接删除
					if (temp.isDirectory()) {
						delete(temp);
					}
				}
			} else {
				delete(lFile);
			}
		}

		return listDownloadInfos;

	}

	/**
	 * 清空文件夹
	 * 
	 * @param directory
	 *            清空的文件夹
	 */
	public static void cleanDirectory(File directory) {
		// Removes the contents but keeps the directory. A failure on one child is printed and the
		// loop moves on to the next.
		if (directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (File file : files) {
					try {
						forceDelete(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * 强制删除指定文件或目录
	 * 
	 * @param file
	 *            指定文件或目录
	 * @throws IOException
	 *             删除时IO异常
	 */
	public static void forceDelete(File file) throws IOException {
		// exists() is read before delete() so that a failed delete can be reported as
		// FileNotFoundException when the file was already absent, or as IOException otherwise.
		if (file.isDirectory()) {
			deleteDirectory(file);
		} else {
			boolean filePresent = file.exists();
			if (!file.delete()) {
				if (!filePresent) {
					throw new FileNotFoundException("File does not exist: "
							+ file);
				}
				String message = "Unable to delete file: " + file;
				throw new IOException(message);
			}
		}
	}

	/**
	 * 删除指定文件目录
	 * 
	 * @param directory
	 *            指定文件目录
	 * @throws IOException
	 *             删除时IO异常
	 */
	public static void deleteDirectory(File directory) throws IOException {
		// A missing directory returns quietly. For a symbolic link only the link is removed, and
		// the target's contents are left alone. Failure to remove the directory throws
		// IOException, which a calling cleanDirectory catches and prints.
		if (!directory.exists()) {
			return;
		}

		try {
			if (!isSymlink(directory)) {
				cleanDirectory(directory);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!directory.delete()) {
			String message = "Unable to delete directory " + directory + ".";
			throw new IOException(message);
		}
	}

	/**
	 * 判断该文件是否是一个符号连接
	 * 
	 * @param file
	 *            需要判断的文件
	 * @return {@code true} 是一个符号连接 {@code false} 不是一个符号连接
	 * @throws IOException
	 */
	public static boolean isSymlink(File file) throws IOException {
		// The parent is canonicalised first, so links higher up the path do not count. If the
		// file, placed in that canonical parent, still canonicalises to something other than its
		// absolute path, the file itself is a link. For example, with /a/link pointing to
		// /a/target, /a/target differs from /a/link, so the result is true. With a Windows
		// separator the result is always false.
		if (file == null) {
			throw new NullPointerException("File must not be null");
		}
		if (isWindowsSeparator()) {
			return false;
		}
		File fileInCanonicalDir = null;
		if (file.getParent() == null) {
			fileInCanonicalDir = file;
		} else {
			File canonicalDir = file.getParentFile().getCanonicalFile();
			fileInCanonicalDir = new File(canonicalDir, file.getName());
		}

		return !fileInCanonicalDir.getCanonicalFile().equals(
				fileInCanonicalDir.getAbsoluteFile());
	}

	/** Windows格式分隔符 */
	static boolean isWindowsSeparator() {
		// Reads the field declared below, which is set during class initialisation, before any of
		// these methods can run.
		return fileSeparator == '\\';
	}

	/** 目录分隔符 */
	private static final char fileSeparator = File.separatorChar;
}
