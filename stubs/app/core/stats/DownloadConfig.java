// Stand-in for the Zz (com.pw.us) reward SDK's offer description handed to the video controller:
// button text, video, titles, icon, download url, package, landing url, description, priority.
package app.core.stats;

public class DownloadConfig {

    private String referer;
    private String fileName;
    private String category;
    private String version;
    private String iconPath;
    private String extra;
    private String notes;
    private String coverUrl;
    private String checksum;
    private String title;
    private int priority;
    private int retryCount;

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return notes;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
