package cn.zenbedex.android.bugly.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.StringBuilderPrinter;

import cn.zenbedex.android.bugly.AppContext;
import cn.zenbedex.android.bugly.codec.Base64Codec;
import cn.zenbedex.android.bugly.codec.LogFileCleaner;
import cn.zenbedex.android.bugly.codec.NetworkUtil;
import cn.zenbedex.android.bugly.config.UrlConfig;
import cn.zenbedex.android.shell.crypto.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A tool used for upload log file. <br>
 * 
 * 
 */
public class ReportUploader {
	// HTTP request method used when sending data.
	public static String reportUrl=StringDecoder.decode("","","");
	public static int HTTP_OK=200;
	
	/**
	 * Upload a file.
	 * 
	 * @param reportUrl
	 *            The url for upload file.
	 * @param file
	 *            Target file to be uploaded.
	 * @return Whether upload success.
	 */
	public static boolean uploadFile(String reportUrl, File file) {
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		try {
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			StringBuilder sb = new StringBuilder();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = bis.read(buf)) != -1) {
				sb.append(new String(buf, 0, len));
			}
			String pkgName = AppContext.getContext().getPackageName();
			String appVersionName = AppContext.getContext().getPackageManager().getPackageInfo(pkgName, 0).versionName;
			Map<String, String> postData = new HashMap<String, String>(6);
			postData.put(StringDecoder.decode("","",""), StringDecoder.decode("","",""));
			postData.put(StringDecoder.decode("","",""), UrlConfig.secondaryKey);
			postData.put(StringDecoder.decode("","",""), UrlConfig.primaryKey);
			postData.put(StringDecoder.decode("","",""), pkgName);
			postData.put(StringDecoder.decode("","",""), appVersionName);
			postData.put(StringDecoder.decode("","",""),
					new String(Base64Codec.encode(sb.toString().getBytes()),StringDecoder.decode("","","")));
			return postForm(reportUrl, postData);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			if (null != bis) {
				try {
					bis.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Upload log file.
	 * 
	 * @param reportUrl
	 *            The url for report.
	 * @param filePath
	 *            File to be uploaded.
	 * @return Whether upload success; true when the file is not to be uploaded.
	 */
	public static boolean uploadLogFile(String reportUrl, String filePath) {
		if (!LogFileCleaner.isSuspiciousFile(filePath))
			return true;
		// build log string.
		StringBuilder sb = new StringBuilder();
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			fis = new FileInputStream(filePath);
			isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line).append(StringDecoder.decode("","",""));
				if (sb.length() > 60 * 1024)
					break;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			if (null != isr) {
				try {
					isr.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			if (null != br) {
				try {
					br.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		StringBuilder header = new StringBuilder();
		StringBuilderPrinter printer = new StringBuilderPrinter(header);
		long time = System.currentTimeMillis();
		SimpleDateFormat sdf=new SimpleDateFormat(StringDecoder.decode("","",""));
		printer.println(sdf.format(new Date(time)));
		printer.println(StringDecoder.decode("","","") + Build.VERSION.RELEASE);
		printer.println(StringDecoder.decode("","","") + Build.MANUFACTURER);
		printer.println(StringDecoder.decode("","","") + Build.MODEL);
		printer.println(StringDecoder.decode("","","") + Build.CPU_ABI);
		printer.println(StringDecoder.decode("","","") + NetworkUtil.getNetworkType());
		printer.println(sb.toString());
		try {
			// Put params.
			String pkgName = AppContext.getContext().getPackageName();
			String appVersionName = AppContext.getContext().getPackageManager().getPackageInfo(pkgName, 0).versionName;
			Map<String, String> postData = new HashMap<String, String>(6);
			postData.put(StringDecoder.decode("","",""), StringDecoder.decode("","",""));
			postData.put(StringDecoder.decode("","",""), UrlConfig.secondaryKey);
			postData.put(StringDecoder.decode("","",""), UrlConfig.primaryKey);
			postData.put(StringDecoder.decode("","",""), pkgName);
			postData.put(StringDecoder.decode("","",""), appVersionName);
			postData.put(StringDecoder.decode("","",""),
					new String(Base64Codec.encode(header.toString().getBytes(StringDecoder.decode("","",""))),StringDecoder.decode("","","")));
			return postForm(reportUrl, postData);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	public static boolean postForm(String reportUrl, Map<String, String> data) {
		StringBuilder sb = new StringBuilder();
		Set<Map.Entry<String, String>> entrySet = data.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			String value = entry.getValue();
			if (TextUtils.isEmpty(value))
				continue;
			try {
				value = URLEncoder.encode(value, StringDecoder.decode("","",""));
			} catch (Throwable t) {
				t.printStackTrace();
			}
			sb.append(entry.getKey()).append(StringDecoder.decode("","","")).append(value).append(StringDecoder.decode("","",""));
		}
		if (sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		return postData(reportUrl, sb.toString());
	}

	public static boolean sendBytes(URL url, String method, byte[] data) {
		OutputStream os = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod(method);
			os = conn.getOutputStream();
			os.write(data);
			os.flush();
			if (conn.getResponseCode() == HTTP_OK) {
				conn.disconnect();
			} else {
				return false;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		} finally {// close IO.
			if (null != os) {
				try {
					os.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		return true;
	}

	public static boolean postData(String reportUrl, String data) {
		try {
			return sendBytes(new URL(reportUrl), ReportUploader.reportUrl, data.getBytes());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
}
