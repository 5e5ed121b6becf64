package cn.zenbedex.android.bugly.codec;

import android.text.TextUtils;

import cn.zenbedex.android.bugly.crash.CrashLogWriter;
import cn.zenbedex.android.shell.crypto.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LogFileCleaner {

    public static final String ENCODED_ONE = StringDecoder.decode("",
            "", "");

    public static final String ENCODED_TWO = StringDecoder.decode("", "",
            "");

    public static final String ENCODED_THREE = StringDecoder.decode("", "",
            "");

    public static final String ENCODED_FOUR = StringDecoder.decode("",
            "", "");

    public static final String ENCODED_FIVE = StringDecoder.decode("",
            "", "");

    public static final String ENCODED_SIX = StringDecoder.decode("", "",
            "");

    public static String readLineAfterMarker(File file, String targetLine) {
        String result = StringDecoder.decode("", "", "");
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            boolean foundTarget = false;
            while (true) {
                String currentLine = bufferedReader.readLine();
                if (currentLine != null) {
                    String currentLine2 = currentLine.trim();
                    if (!StringDecoder.decode("", "", "").equals(currentLine2)) {
                        if (currentLine2.contains(targetLine)) {
                            foundTarget = true;
                        } else if (foundTarget) {
                            result = currentLine2;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
            try {
                fileInputStream.close();
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (Throwable th3) {
                th3.printStackTrace();
            }
            try {
                bufferedReader.close();
            } catch (Throwable th11) {
                th11.printStackTrace();
            }
        } catch (Throwable th4) {
            try {
                th4.printStackTrace();
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Throwable th5) {
                    th5.printStackTrace();
                }
                try {
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (Throwable th6) {
                    th6.printStackTrace();
                }
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Throwable th7) {
                    th7.printStackTrace();
                }
            } catch (Throwable th42) {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Throwable th8) {
                    th8.printStackTrace();
                }
                try {
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (Throwable th9) {
                    th9.printStackTrace();
                }
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Throwable th10) {
                    th10.printStackTrace();
                }
                throw th42;
            }
        }
        return result;
    }

    public static void deleteDuplicateLogs() {
        try {
            List<String> seenKeys = new ArrayList<>();
            for (File file : NetworkUtil.listMatchingFiles(CrashLogWriter.getCrashDirPath())) {
                if (file.getName().endsWith(StringDecoder.decode("", "", ""))) {
                    String key = StringDecoder.decode("", "", "");
                    String exceptionLine = readLineAfterMarker(file, StringDecoder.decode("", "", ""));
                    String fingerprintLine = readLineAfterMarker(file, StringDecoder.decode("", "", ""));
                    if (!TextUtils.isEmpty(exceptionLine) || !TextUtils.isEmpty(fingerprintLine)) {
                        key = exceptionLine + fingerprintLine;
                    }
                    if (!TextUtils.isEmpty(key)) {
                        if (seenKeys.contains(key)) {
                            file.delete();
                        } else {
                            seenKeys.add(key);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static boolean isSuspiciousFile(String filePath) {
        boolean isMatch = scanFileForPattern(filePath,
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""),
                30);
        if (isMatch) {
            return isMatch;
        }
        return scanFileForPattern(filePath,
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""),
                30);
    }

    public static boolean scanFileForPattern(String filePath, String marker, String contentPattern, int maxMatches) {
        boolean contentMatched = false;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            boolean markerFound = false;
            int matchCount = 0;
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                try {
                    contentMatched = Pattern.compile(StringDecoder.decode("", "", ""))
                            .matcher(line).find() && !Pattern.compile(StringDecoder.decode("", "", ""))
                            .matcher(line).find();
                    if (contentMatched) {
                        break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!markerFound && line.contains(marker)) {
                    markerFound = true;
                }
                if (markerFound) {
                    try {
                        contentMatched = Pattern.compile(contentPattern).matcher(line).find();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                    matchCount++;
                    if (contentMatched || matchCount > maxMatches) {
                        break;
                    }
                }
            }
            try {
                fileInputStream.close();
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            try {
                inputStreamReader.close();
            } catch (Throwable th3) {
                th3.printStackTrace();
            }
            try {
                bufferedReader.close();
            } catch (Throwable e4) {
                e4.printStackTrace();
            }
        } catch (Throwable th4) {
            try {
                th4.printStackTrace();
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Throwable th5) {
                    th5.printStackTrace();
                }
                try {
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (Throwable th6) {
                    th6.printStackTrace();
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable th7) {
                        th7.printStackTrace();
                    }
                }
            } catch (Throwable th8) {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Throwable th9) {
                    th9.printStackTrace();
                }
                try {
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (Throwable th10) {
                    th10.printStackTrace();
                }
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Throwable th11) {
                    th11.printStackTrace();
                }
                throw th8;
            }
        }
        return contentMatched;
    }
}
