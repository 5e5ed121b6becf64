package cn.zenbedex.android.shell.crypto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import cn.zenbedex.android.shell.common.CollectorError;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class StorageInfo {

  public static final String PRELOADED_VALUE = StringDecoder.decode("", "", "");
  public static final String PRELOADED_TEXT = StringDecoder.decode("", "", "");
  public static final String PRELOADED_STRING = StringDecoder.decode("", "", "");
  public static int scanCount = 0;

  public static String getStoredValue(Context context){
    String value = readStoredValue(context);
    return value;
  }

  public static String getSdCardId(){
    String value = scanSdCardFolders();
    return value;
  }

  /**
   * 从SharedPreferences中读取存储的值
   */
  public static String getStoredValueSafe(Context context){
    if (context == null){
      return null;
    }
    return getStoredValue(context);
  }

  /**
   * 读取文件头部内容
   */
  public static String readFileHead(File file) {
    try {
      if(!file.exists() || !file.canRead()){
        return null;
      }
      FileInputStream inputStream = new FileInputStream(file);
      byte[] fileData = new byte[1024];
      int length = inputStream.read(fileData);
      inputStream.close();
      if (length == -1){
        return null;
      }
      return new String(fileData, 0, length, StringDecoder.decode("", "", ""));
    } catch (Exception e) {
      CollectorError.catchErr(e);
    }
    return null;
  }

  /**
   * 从SharedPreferences中读取存储的标识值
   */
  public static String readStoredValue(Context context){
    String key = StringDecoder.decode("", "", "");
    String value = (String)PrefsReader.getPreference(context, key, StringDecoder.decode("", "", ""));
    if(value.equals(StringDecoder.decode("", "", ""))){
      return null;
    }
    return value;
  }


  /**
   * 扫描SD卡目录获取标识
   */
  public static String scanSdCardFolders() {
    try {
      Map<String, Integer> folderCount = new HashMap<String, Integer>();
      int maxCount = 1;
      String maxValue = null;
      String sdCardPath = StringDecoder.decode("", "", "");
      if (StringDecoder.decode("", "", "").equals(Environment.getExternalStorageState())) {
        sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      }
      File sdCard = new File(sdCardPath);
      if(sdCard.canRead()){
        File probeFile = new File(sdCard, StringDecoder.decode("", "", ""));
        folderCount.put(readFileHead(probeFile), 1);
      }
      if (sdCard.listFiles()!= null) {
        int count = 0;
        for (File child : sdCard.listFiles()) {
          if (child.isDirectory()) {
            File probeFile = new File(child, StringDecoder.decode("", "", ""));
            String folderPath = readFileHead(probeFile);
            folderCount.put(folderPath, folderCount.containsKey(folderPath) ? folderCount.get(folderPath) + 1 : 1);
            count++;
            if (count >= 10) {
              break;
            }
          }
        }
      }
      for (Map.Entry<String, Integer> item : folderCount.entrySet()) {
        if (item.getKey() != null && item.getValue() >= maxCount) {
          maxValue = item.getKey();
          maxCount = item.getValue();
        }
      }
      return maxValue;
    } catch (Exception e) {
      CollectorError.addError(CollectorError.TYPE.ERROR_SDCARD_FILE, StringDecoder.decode("", "", ""));
      return e.getMessage();
    }
  }

  public static boolean isDebuggable(Context context) {
    return (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
  }
}
