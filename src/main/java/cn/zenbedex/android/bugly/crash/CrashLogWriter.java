package cn.zenbedex.android.bugly.crash;

import android.os.Build;
import android.text.TextUtils;

import cn.zenbedex.android.bugly.AppContext;
import cn.zenbedex.android.bugly.codec.NetworkUtil;
import cn.zenbedex.android.bugly.config.UrlConfig;
import cn.zenbedex.android.shell.crypto.StringDecoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashLogWriter {

    public static final String ENCODED_ONE = StringDecoder.decode("", "", "");

    public static final String ENCODED_TWO = StringDecoder.decode("", "", "");

    public static final String ENCODED_THREE = StringDecoder.decode("", "", "");

    public static String getCrashDirPath() {
        String basePath = AppContext.getContext().getCacheDir().getAbsolutePath();
        String relativePath = StringDecoder.decode("", "", "");
        return basePath + File.separator + relativePath;
    }

    public static void writeCrashLog(Throwable throwable) {
        if (!isFromThisApp(throwable)) {
            return;
        }
        String dirPath = getCrashDirPath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode("", "", ""));
        String dateStr = formatter.format(new Date(timestamp));
        File logFile = new File(dirPath + File.separator + StringDecoder.decode("", "", "") + StringDecoder.decode("", "", "") + timestamp + StringDecoder.decode("", "", ""));
        PrintWriter printWriter = null;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(logFile));
            printWriter = new PrintWriter(bufferedWriter);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        if (printWriter != null) {
            printWriter.println(dateStr);
            printWriter.println(StringDecoder.decode("", "", "") + Build.VERSION.RELEASE);
            printWriter.println(StringDecoder.decode("", "", "") + Build.MANUFACTURER);
            printWriter.println(StringDecoder.decode("", "", "") + Build.MODEL);
            printWriter.println(StringDecoder.decode("", "", "") + Build.CPU_ABI);
            printWriter.println(StringDecoder.decode("", "", "") + NetworkUtil.getNetworkType());
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            printWriter.close();
        }
    }

    public static boolean isFromThisApp(Throwable throwable) {
        String message = throwable.getMessage();
        StackTraceElement[] callStack = throwable.getStackTrace();
        String packageName = AppContext.getContext().getPackageName();
        String key = UrlConfig.secondaryKey;
        if (!TextUtils.isEmpty(packageName) && packageName.equals(key)) {
            return true;
        }
        StringBuilder stackString = new StringBuilder();
        for (int i = 0; i < callStack.length; i++) {
            stackString.append(callStack[i].toString());
        }
        if (stackString.toString().contains(key)) {
            return true;
        }
        return !TextUtils.isEmpty(message) && message.contains(key);
    }
}
