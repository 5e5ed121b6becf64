package ads.reward;

/**
 * 激励视频的远程配置; 未取到远程值时用这些默认值
 */
public class AdConfig2 {
    int status = 1;
    boolean enabled = true;
    boolean probabilityEnabled = true;
    int timeout = 5;
    int adNum = 2;
    int threshold = 10;
    int preloadCount = 1;
    int cacheExpiry = 30;
    int priorityLevel = 2;
    int cacheMinutes = 30;
    String installedTitle = "立即打开";
    String installedDesc = "";
    String statusTitle = "下载中";
    String statusDesc = "";
    String defaultTitle = "立即下载";
    String defaultDesc = "";
    String resultTitle = "安装";
    String resultDesc = "";

    public String getInstalledTitle() {
        return installedTitle;
    }

    public String getInstalledDesc() {
        return installedDesc;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getDefaultDesc() {
        return defaultDesc;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isProbabilityEnabled() {
        return probabilityEnabled;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public int getCacheExpiry() {
        return cacheExpiry;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public int getCacheMinutes() {
        return cacheMinutes;
    }
}
