/*
 * Carries preload settings; it is built through the nested Builder2 and read field by field by
 * PreLoadManager.init. Builder2 collects values with chained setters, and build copies every
 * builder field into a new PreLoadParams through the constructor that takes a Builder2. The class
 * has getters but no setters, so the no-argument constructor gives an instance whose strings and
 * documents are null and whose pageCount is 0.
 */
package app.preload;

import app.patch.model.StringTriple;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.List;

public class PreLoadParams {

    /**
     * These fields match PreLoadConfig's, minus items, and are set only by the constructor that
     * takes a Builder2.
     */
    private String cacheKey;
    private String filePath;
    private String mimeType;
    private String userId;
    /**
     * Each entry leads to one product-info request when loading starts.
     */
    private List<StringTriple> documents;
    private String source;
    /**
     * After clamping to 1 to 5 this becomes the number of parallel loading chains; the default of
     * 0 gives one chain.
     */
    private int pageCount;
    private String etag;
    private String token;
    private String appId;
    private String url;
    private String title;
    private String extra;

    public PreLoadParams() {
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

    public int getPageCount() {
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

    public String getExtra() {
        return extra;
    }

    /**
     * Copies each builder field. The documents list is passed by reference, so the builder and
     * every instance built from it share one list.
     */
    public PreLoadParams(Builder2 builder) {
        cacheKey = builder.cacheKey;
        filePath = builder.filePath;
        pageCount = builder.pageCount;
        mimeType = builder.mimeType;
        documents = builder.documents;
        etag = builder.etag;
        appId = builder.appId;
        token = builder.token;
        title = builder.title;
        url = builder.url;
        userId = builder.userId;
        source = builder.source;
        extra = builder.extra;
    }

    /**
     * Collects values through setters that return the builder for chaining, for example new
     * Builder2().setCacheKey(key).setPageCount(3).build(). A builder can be reused, and each build
     * takes a snapshot of its fields at that moment.
     */
    public static class Builder2 {
        public static PatchChange quickRedirect;

        private String cacheKey;
        private String filePath;
        private String mimeType;
        private String userId;
        private List<StringTriple> documents;
        private String source;
        /**
         * Stays 0 unless setPageCount is called.
         */
        private int pageCount;
        private String etag;
        private String token;
        private String appId;
        private String url;
        private String title;
        private String extra;

        public Builder2 setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder2 setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder2 setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder2 setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Stores the reference only; no copy is made.
         */
        public Builder2 setDocuments(List<StringTriple> documents) {
            this.documents = documents;
            return this;
        }

        public Builder2 setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder2 setPageCount(int pageCount) {
            this.pageCount = pageCount;
            return this;
        }

        public Builder2 setEtag(String etag) {
            this.etag = etag;
            return this;
        }

        public Builder2 setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder2 setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder2 setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder2 setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Returns the dispatcher's value when it handles the call; otherwise each call builds a
         * new instance.
         */
        public PreLoadParams build() {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1020, new Class[0], PreLoadParams.class);
            if (patchResult.handled) {
                return (PreLoadParams) patchResult.value;
            }
            return new PreLoadParams(this);
        }
    }
}
