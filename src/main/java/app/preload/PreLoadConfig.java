/*
 * Mutable settings for one preload session: PreLoadManager.init fills it from PreLoadParams and
 * BasePreLoader reads it. Besides the copied values it holds items, the list of entries built from
 * document responses.
 */
package app.preload;

import app.patch.model.PatchFileConfig;
import app.patch.model.StringTriple;

import java.util.ArrayList;
import java.util.List;

public class PreLoadConfig {

    /**
     * Starts as an empty list, so getItems is non-null before loading. BasePreLoader replaces it
     * with the session's results once the last document answers.
     */
    private List<PatchFileConfig> items = new ArrayList<>();

    private String cacheKey;
    private String filePath;
    private String mimeType;
    private String userId;
    /**
     * One product-info request is made per entry, in list order, and the list size marks the end
     * of the request phase.
     */
    private List<StringTriple> documents;
    private String source;
    /**
     * Read through getPageCount2; BasePreLoader.start clamps it to 1 to 5 loading chains.
     */
    private int pageCount;
    private String etag;
    private String token;
    private String appId;
    private String url;
    private String title;
    private String extra;

    public PreLoadConfig() {
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUserId() {
        return userId;
    }

    public List<StringTriple> getDocuments() {
        return documents;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the raw page count; no clamping happens here.
     */
    public int getPageCount2() {
        return pageCount;
    }

    public String getEtag() {
        return etag;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public List<PatchFileConfig> getItems() {
        return items;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDocuments(List<StringTriple> documents) {
        this.documents = documents;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the given list reference without copying its entries, so the caller's list becomes
     * the config's list.
     */
    public void setItems(List<PatchFileConfig> items) {
        this.items = items;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
