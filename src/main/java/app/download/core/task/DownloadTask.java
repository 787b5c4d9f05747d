package app.download.core.task;

/**
 * What one download is: who asked, from where, to which file, and how far it has come. The
 * downloader updates the sizes; listeners read them (the file path and byte counts under the
 * names their callers use).
 */
public class DownloadTask {

    private String userId;
    private String name;
    private String fileName;
    private String url;
    private String path;
    private long downloadedSize;
    private long totalSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file the download ends in. */
    public String getFilePath() {
        return path;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getCompletedBytes() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalBytes() {
        return totalSize;
    }
}
