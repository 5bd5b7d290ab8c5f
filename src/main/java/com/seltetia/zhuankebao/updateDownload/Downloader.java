/*
 * Downloads one URL into a file on a background thread, with resume support across runs. The
 * caller builds the object, optionally sets storage flags and a listener, then calls start(),
 * which spawns a DownloadThread; pause() and stop() only raise volatile flags that the thread's
 * read loop polls. The thread asks for the length with a HEAD request and reads any existing
 * ".tmp" file's 256-byte header to decide how much is already saved. It then issues a ranged GET
 * and appends the body after that header. It finally copies everything past the header into the
 * target file and deletes the temporary one. Storage is either a plain path (apk2Sdcard) or the
 * app-private files area opened by file name through the Context.
 */
package com.seltetia.zhuankebao.updateDownload;

import android.content.Context;

import com.seltetia.zhuankebao.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <b>此类不是线程安全的，建议只有一个线程访问此类</b>
 * 
 */
public class Downloader {
	/**
	 * Error codes passed to OnDownloadListener.onError, one per exception type caught in
	 * DownloadThread.run().
	 */
	public static final int ERROR_FILE_NOT_FOUND_EXCEPTION = 1;
	public static final int ERROR_IO_EXCEPTION = 2;
	public static final int ERROR_MALFORMED_URL_EXCEPTION = 3;
	
	private static final String TAG = "Downloader";
	/**
	 * Compile-time switch for the verbose Log.i tracing of headers, offsets and progress
	 * throughout this class.
	 */
	private static final boolean DEBUG_ENABLED = true;
	
	/**
	 * Non-null only while a download thread is alive; the thread clears it in its finally block,
	 * which lets a later start() launch a new one.
	 */
	private DownloadThread downloadThread;
	private Context context;
	private String url;
	/**
	 * Stored without a trailing separator, so paths are always built as directory + separator +
	 * name.
	 */
	private String directory; /* 不包括fileName的尾部 '/' */
	private String fileName;
	private OnDownloadListener listener;
	/**
	 * Volatile because they are written by the caller's thread and polled by the download thread
	 * between buffer reads.
	 */
	private volatile boolean paused, stopped;
	/**
	 * apk2Sdcard chooses plain FileInput/OutputStream on the full path instead of the Context's
	 * private files; outerPermission makes copyTmpToNormalFile run chmod 755 on the result.
	 */
	private boolean apk2Sdcard, outerPermission = false; /* 将下载的文件放到第三方存储器上 */
	
	public Downloader(String url, String directory, Context context) {
		this(url, directory, null, null, context);
	}
	
	public Downloader(String url, String directory, OnDownloadListener listener, Context context) {
		this(url, directory, null, listener, context);
	}
	
	public Downloader(String url, String directory, String fileName, Context context) {
		this(url, directory, fileName, null, context);
	}
	
	/**
	 * 建议用此构造函数产生对象
	 * @param url 下载的目标URL
	 * @param directory 存放下载文件的目标目录
	 * @param fileName 下载的文件名,如为空将截取前一个参数的最后'/'字符之后的内容作为文件名
	 * @param listener OnDownloadListener对象
	 */
	public Downloader(String url, String directory, String fileName, OnDownloadListener listener
			, Context context) {
		// Keeps the application Context rather than the caller's, so the object does not hold on
		// to an Activity.
		this.context = context.getApplicationContext();
		this.url = url;
		if (directory.endsWith(File.separator)) {
			this.directory = directory.substring(0, directory.length() - 1);
		} else {
			this.directory = directory;
		}
		this.fileName = fileName;
		this.listener = listener;
		if (this.fileName == null || "".equals(this.fileName)) {
			this.fileName = url.substring(url.lastIndexOf('/'));
			this.fileName = this.fileName.replace('?', '_' ).replace('&', '_' ).replace('=', '_' );
		}
		paused = false;
		stopped = false;
	}
	
	public void setApk2Sdcard(boolean set){
		apk2Sdcard = set;
	}
	
	public void setOuterPermission(){
		outerPermission = true;
	}
	
	public void setOnDownloadListener(OnDownloadListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Deletes the partial "<fileName>.tmp" so the next start() downloads from byte zero; returns
	 * false if nothing was there.
	 */
	public boolean removeTmpFile() {
		File f = new File(directory + File.separator + fileName + TmpFileHeader.TMP_SUFFIX);
		if (f.exists()) {
			return f.delete();
		}
		return false;
	}
	
	public void start() {
		if (DEBUG_ENABLED)
			Log.i(TAG, "start() mIsStopped=" + stopped + " mDownloadThread=" + downloadThread);
		// onStart fires on every call, even when the guard below starts no thread.
		if (listener != null)
			listener.onStart(url, fileName);
		// After stop() or a completed download, stopped stays true, so this object never downloads
		// again; a thread already running is not duplicated.
		if (!stopped && downloadThread == null) {
			paused = false;
			downloadThread = new DownloadThread();
			downloadThread.start();
		}
	}
	
	/**
	 * The thread breaks out of its read loop at the next buffer, keeps the .tmp file and skips the
	 * completion step, so a later start() resumes from it.
	 */
	public void pause() {
		paused = true;
	}
	
	public void stop() {
		stopped = true;
	}
	
	/**
	 * 获取url指向的文件长度
	 * 
	 * @param url 目标URL
	 * @return -1表示无法获取文件的长度 或者 Content-Length无法用一个int表示
	 */
	private static int fetchContentLength(String url) {
		// Returns the server's Content-Length from a HEAD request, or -1 on a non-200/206 status,
		// a missing or unparsable header, or any exception.
		HttpURLConnection conn = null;
		
		try {
			conn = (HttpURLConnection)(new URL(url)).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setRequestProperty("Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Referer", url);
			conn.setRequestProperty("Charset", "UTF-8"); //客户端字符编码
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			int reponseCode = conn.getResponseCode();
			if (DEBUG_ENABLED)
				Log.i(TAG, "reponseCode=" + reponseCode);
			if (reponseCode == HttpURLConnection.HTTP_OK || reponseCode == HttpURLConnection.HTTP_PARTIAL) { 
				if (DEBUG_ENABLED) {
					Map<String, List<String>> headFields = conn.getHeaderFields();
					Set<String> keys = headFields.keySet();
					for(String key : keys) {  
						List<String> values = headFields.get(key);  
						Log.i(TAG, "key=" + key + " value=" + values);  
					}
				}
				// getHeaderFieldInt yields the default -1 when the header is absent or not a valid
				// int, e.g. above Integer.MAX_VALUE.
				return conn.getHeaderFieldInt("Content-Length", -1);
			}
		} catch (MalformedURLException e) {  
			e.printStackTrace();  
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally {
			if (conn != null)
				conn.disconnect();
		}

		return -1;
	}
	
	private class DownloadThread extends Thread {
		
		private static final int BUFFER_SIZE = 16384;
		
		@Override
		public void run() {
			// Blocking network call; this is why length discovery happens on the worker thread and
			// not in start().
			int contentLength = fetchContentLength(url);
			File file = new File(directory + File.separatorChar + fileName + TmpFileHeader.TMP_SUFFIX);
			TmpFileHeader tmpFileHeader;
			int downloaded = 0;
			
			tmpFileHeader = readTmpFileHeader(file);
			if (tmpFileHeader != null) {
				if (DEBUG_ENABLED)
					Log.i(TAG, "DownloadThread tmp file length=" + tmpFileHeader.contentLength);
				// Bytes already saved are the file size minus the fixed header; e.g. a 10,496-byte
				// tmp file means 10,240 body bytes.
				downloaded = (int)file.length() - TmpFileHeader.HEADER_SIZE;
				// A different server length means the saved bytes belong to another version of the
				// resource, so the resume offset is discarded.
				if (contentLength > 0 && contentLength != tmpFileHeader.contentLength) {
					tmpFileHeader.contentLength = contentLength;
					downloaded = 0;
				}
			}
			
			// Without a known length there is nothing to validate a partial file against, so the
			// download restarts at zero.
			if (contentLength < 0) {
				downloaded = 0;
			}
			
			if (DEBUG_ENABLED)
				Log.i(TAG, "DownloadThread downloaded=" + downloaded
						+ " contentLength=" + contentLength);
			
			HttpURLConnection conn = null;
			
			InputStream is = null;
			OutputStream os = null;

			try {
				int write = 0;
				// When downloaded already equals contentLength, no request is made and control
				// falls through to the completion check and copy.
				if (contentLength < 0 || downloaded < contentLength) {
					conn = (HttpURLConnection)(new URL(url)).openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
					conn.setRequestProperty("Referer", url);
					conn.setRequestProperty("Charset", "UTF-8"); //客户端字符编码
					if (downloaded > 0 && contentLength > 0) {
						// Asks for the rest of the body; a 206 reply means it will be appended, a
						// 200 means the server ignored the range.
						conn.setRequestProperty("Range", "bytes=" + downloaded + "-" + contentLength);
					}
					conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
					conn.setRequestProperty("Connection", "Keep-Alive");
					if (DEBUG_ENABLED) {
						Map<String, List<String>> props = conn.getRequestProperties();
						Set<String> keys = props.keySet();
						for(String key : keys) {  
							List<String> values = props.get(key);  
							Log.i(TAG, "key=" + key + " value=" + values);  
						}
					}
					conn.connect();
					int responseCode = conn.getResponseCode();
					if (DEBUG_ENABLED)
						Log.i(TAG, "DownloadThread responseCode=" + responseCode);
					// 其他响应码时不下载，直接进入下面的完成检查
					if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
						File tmpDir = new File(directory);
						if (!tmpDir.exists()) {
							if (!tmpDir.mkdirs())
								throw new IOException("can not create diretory " + directory);
						}
						
						boolean append = false;
						// A full 200 body replaces the file from its start, so the resume offset
						// must be reset or progress and the size check would double count.
						if (responseCode == HttpURLConnection.HTTP_OK) {
							append = false;
							downloaded = 0;
						} else {
							append = true;
						}
						is = new BufferedInputStream(conn.getInputStream());
						if (apk2Sdcard) {
							os = new BufferedOutputStream(new FileOutputStream(file, append));
						} else {
							if (!append) {
								os = new BufferedOutputStream(context.openFileOutput(file.getName(), 
										Context.MODE_WORLD_READABLE));
							} else {
								os = new BufferedOutputStream(context.openFileOutput(file.getName(), 
										Context.MODE_WORLD_READABLE | Context.MODE_APPEND));
							} 
						}
						// A fresh header is written whenever the file is truncated; on append the
						// header already in the file is left as is.
						if (tmpFileHeader == null || !append) {
							tmpFileHeader = new TmpFileHeader();
							tmpFileHeader.fileName = file.getName();
							tmpFileHeader.contentLength = contentLength;
							boolean success = writeTmpFileHeader(os, tmpFileHeader);
							if (!success) {
								throw new IOException("write tmp file header failed.");
							}
						}
						int len = 0;
						byte[] buffer = new byte[BUFFER_SIZE];
						int percent = -1;
						// One progress unit is 1% of the length, e.g. 1,000,000 bytes gives
						// 10,000.
						if (contentLength > 0)
							percent = contentLength / 100;
						boolean fire;
						
						int dataLen = 0;
						while ((len = is.read(buffer)) > 0) {
							// The chunk just read is dropped rather than written, which is fine
							// because resuming counts only bytes on disk.
							if(stopped || paused)
								break;
							os.write(buffer, 0, len);
							fire = true;
							write += len;
							if (contentLength > 0) {
								dataLen += len;
								
								if (DEBUG_ENABLED)
									Log.i(TAG, "percent=" + dataLen + " unit=" + percent);

								// Bytes accumulate until they pass one unit, then the listener
								// fires and the count resets; with 4,096-byte reads and a unit of
								// 10,000, it fires on every third read. With no known length it
								// fires on every read.
								if (dataLen > percent) {
									dataLen = 0;
								} else {
									fire = false;
								}
							}
							if (fire && listener != null) {
								listener.onDownloaded(downloaded + write, contentLength, url);
							}
						}
						os.flush();
					}
				}

				// Runs on a normal end of stream and also when no GET was needed; a pause or stop
				// leaves the tmp file for later resumption.
				if (!paused && !stopped) {
					// For example, contentLength 5,000 with 3,000 resumed and 1,500 written
					// throws, so the tmp file is kept and onError reports the error.
					if (contentLength >= 0 && contentLength != downloaded + write) {
						throw new IOException("data size mismatch , delete the tmp file than restart downloading.");
					}
					File targetFile = new File(directory + File.separatorChar + fileName);
					boolean success = copyTmpToNormalFile(file, targetFile);
					if (success) {
						success = file.delete();
						if (!success)
							Log.w(TAG, "delete tmp file failed.");
					} else {
						String msg = "rename file " + file.getName() + " to " + fileName + " failed.";
						Log.w(TAG, msg);
						throw new IOException(msg);
					}
					// Set before onDownloadCompleted, as the listener documentation states, so
					// start() is a no-op afterwards.
					stopped = true;
					if (listener != null) {
						listener.onDownloadCompleted(downloaded + write, url, directory, fileName);
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				if (listener != null)
					listener.onError(ERROR_MALFORMED_URL_EXCEPTION, e.getMessage(), url);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (listener != null)
					listener.onError(ERROR_FILE_NOT_FOUND_EXCEPTION, e.getMessage(), url);
			} catch (IOException e) {  
				e.printStackTrace();
				if (listener != null)
					listener.onError(ERROR_IO_EXCEPTION, e.getMessage(), url);
			} finally {
				if (conn != null)
					conn.disconnect();
				if (os != null) {
					try {
						os.flush();
						os.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				// Cleared on every exit path, normal, paused or failed, so start() can run again
				// unless stopped is set.
				downloadThread = null;
			}
		}
		
	}
	
	/**
	 * Returns the header only if the file is at least 256 bytes, begins with HEADER_MAGIC, and
	 * stores a name equal to the tmp file's own name; otherwise it returns null and the caller
	 * treats the file as absent.
	 */
	private TmpFileHeader readTmpFileHeader(File file) {
		TmpFileHeader tmpFileHeader = null;
		if (file.isFile() && file.exists()) {
			byte[] buffer = new byte[TmpFileHeader.HEADER_SIZE];
			InputStream is = null;
			try {
				if (apk2Sdcard) {
					is = new BufferedInputStream(new FileInputStream(file));
				} else {
					is = new BufferedInputStream(context.openFileInput(file.getName()));
				}
				int b, len = 0;
				while (len < TmpFileHeader.HEADER_SIZE && (b = is.read()) >= 0) {
					buffer[len++] = (byte)b;
				}
				
				if (len == TmpFileHeader.HEADER_SIZE) {
					boolean flag = true;
					for (int i = 0; i < TmpFileHeader.HEADER_MAGIC.length(); i++) {
						if (buffer[i] != TmpFileHeader.HEADER_MAGIC.charAt(i))
							flag = false;
					}
					if (flag) {
						int nameLen = buffer[TmpFileHeader.HEADER_MAGIC.length()] & 0XFF;
						// Bounds the length byte so the name cannot run into the 4 length bytes at
						// offsets 252 to 255.
						if (nameLen < TmpFileHeader.HEADER_SIZE
								- TmpFileHeader.HEADER_MAGIC.length() - TmpFileHeader.LENGTH_BYTES - 1) {
							String name = new String(buffer, TmpFileHeader.HEADER_MAGIC.length() + 1, nameLen);
							if (name.equals(file.getName())) {
								tmpFileHeader = new TmpFileHeader();
								tmpFileHeader.fileName = name;
								if (DEBUG_ENABLED)
									Log.i(TAG, "readTmpFileHeader() len bytes=" + (buffer[255 - 3] & 0XFF)
											+ " " + (buffer[255 - 2] & 0XFF)
											+ " " + (buffer[255 - 1] & 0XFF)
											+ " " + (buffer[255] & 0XFF));
								tmpFileHeader.contentLength = 0;
								// Rebuilds the big-endian int from bytes 252 to 255; e.g. 00 0F 42
								// 40 yields 1,000,000.
								tmpFileHeader.contentLength |= buffer[255 - 3] & 0XFF;
								tmpFileHeader.contentLength <<= 8;
								tmpFileHeader.contentLength |= buffer[255 - 2] & 0XFF;
								tmpFileHeader.contentLength <<= 8;
								tmpFileHeader.contentLength |= buffer[255 - 1] & 0XFF;
								tmpFileHeader.contentLength <<= 8;
								tmpFileHeader.contentLength |= buffer[255] & 0XFF;
							}
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return tmpFileHeader;
	}
	
	/**
	 * Writes the fixed 256-byte layout: magic, one name-length byte, name bytes, space padding up
	 * to offset 252, then the length in 4 big-endian bytes. A name too long to fit writes nothing
	 * but still returns true.
	 */
	private boolean writeTmpFileHeader(OutputStream os, TmpFileHeader tmpFileHeader) {
		boolean success = true;
		
		try {
			if (tmpFileHeader.fileName.getBytes().length < TmpFileHeader.HEADER_SIZE
					- TmpFileHeader.HEADER_MAGIC.length()
					- TmpFileHeader.LENGTH_BYTES - 1) {
				os.write(TmpFileHeader.HEADER_MAGIC.getBytes());
				os.write(tmpFileHeader.fileName.length());
				os.write(tmpFileHeader.fileName.getBytes());
				int i = TmpFileHeader.HEADER_MAGIC.length() + 1 + tmpFileHeader.fileName.getBytes().length;
				// E.g. a 17-char magic and an 11-byte name start i at 29, so 223 spaces are
				// written and the length lands at offset 252.
				while (i++ < TmpFileHeader.HEADER_SIZE - TmpFileHeader.LENGTH_BYTES) {
					os.write(' ');
				}
				// A length of -1 is stored as FF FF FF FF, which reads back as -1.
				os.write((tmpFileHeader.contentLength >> 24) & 0XFF);
				os.write((tmpFileHeader.contentLength >> 16) & 0XFF);
				os.write((tmpFileHeader.contentLength >> 8) & 0XFF);
				os.write(tmpFileHeader.contentLength & 0XFF);
			}
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Produces the final file by skipping the 256-byte header and copying the rest; any existing
	 * target is deleted first. The return value reflects only the copy, not the chmod below.
	 */
	private boolean copyTmpToNormalFile(File tmpFile, File targetFile) {
		if (DEBUG_ENABLED)
			Log.i(TAG, "tmpFileToNormalFile() ");
		boolean success = true;
		if (targetFile.exists()) {
			targetFile.delete();
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			if (apk2Sdcard) {
				os = new BufferedOutputStream(new FileOutputStream(targetFile));
				is = new BufferedInputStream(new FileInputStream(tmpFile));
			} else {
				os = new BufferedOutputStream(context.openFileOutput(targetFile.getName(),
						Context.MODE_WORLD_READABLE));
				is = new BufferedInputStream(context.openFileInput(tmpFile.getName()));
			}
			
			byte[] buffer = new byte[DownloadThread.BUFFER_SIZE];
			int len = 0;
			// Skips the header byte by byte; a file shorter than the header simply yields an empty
			// copy.
			for (int i = 0; i < TmpFileHeader.HEADER_SIZE; i++) {
				if (is.read() == -1) {
					break;
				}
			}
			int t = 0;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				t += len;
			}
			if (DEBUG_ENABLED)
				Log.i(TAG, "tmpFileToNormalFile() total=" + t);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			success = false;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		if (outerPermission){
			String cmd = "chmod 755 " + targetFile.getAbsolutePath();
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec(cmd);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}
	
	/**
	 * Holds the tmp-file format constants and one parsed header; HEADER_SIZE counts the header
	 * alone, not the body that follows it.
	 */
	private static class TmpFileHeader {
		private static final String TMP_SUFFIX = ".tmp";
		private static final int HEADER_SIZE = 256;
		private static final String HEADER_MAGIC = "Dopool Downloader";
		private static final int LENGTH_BYTES = 4;
		String fileName;
		int contentLength;
	}
	
	/**
	 * <b>注意，异步方法，这些方法会在新开的另一个线程中执行!</b>
	 * 
	 * 调用onDownloadCompleted()之前mIsStopped将被置为true，下载线程结束时
	 * mDownloadThread将被置为null
	 * <b>不要在回调方法中做耗时的操作，否则会影响下载的总时间</b>
	 * <b>这些方法会在新开的线程中执行</b>
	 */
    public interface OnDownloadListener
    {
    	/**
    	 * 开始下载
    	 * @param url 目标URL
    	 * @param fileName 目标文件名
    	 */
    	void onStart(String url, String fileName);
    	
        /**
         * 通信失败回调
         * @param errorCode 错误码
         */
        void onError(int errorCode, String message, String url);
         
         /**
          * 已下载completed个字节的数据
          * @param completed  已下载的数据量
          * @param total 数据总量
          * @param url url
          */
        void onDownloaded(int completed, int total, String url);
        
         /**
          * 下载完毕后回调
          * @param total 总共下载的字节数
          * @param url url
          * @param directory 文件所在的目录
          * @param filename 文件名
          */
         void onDownloadCompleted(int total, String url, String directory, String filename);
    }
}
