/*
 * An immutable set of layout ids for one section, built by chaining Builder setters and then
 * build(), which copies the builder's values into final fields.
 */
package app.refresh.section;

/**
 * The layouts of one Section of a SectionAdapter: its rows, and optionally a header, a footer and
 * the loading, failed and empty states. 0 means the section has no such part.
 */
public final class SectionConfig {
    public final int itemResourceId;
    public final int headerResourceId;
    public final int footerResourceId;
    public final int loadingResourceId;
    public final int failedResourceId;
    public final int emptyResourceId;

    /**
     * Package-private, so code outside this package goes through builder(); values are copied, so
     * later changes to the builder do not alter a built config.
     */
    SectionConfig(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
        footerResourceId = builder.footerResourceId;
        loadingResourceId = builder.loadingResourceId;
        failedResourceId = builder.failedResourceId;
        emptyResourceId = builder.emptyResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Fields left unset keep the int default 0, so a config built with only itemResourceId has
         * no header, footer or state layouts.
         */
        int itemResourceId;
        int headerResourceId;
        int footerResourceId;
        int loadingResourceId;
        int failedResourceId;
        int emptyResourceId;

        public Builder itemResourceId(int id) {
            itemResourceId = id;
            return this;
        }

        public Builder headerResourceId(int id) {
            headerResourceId = id;
            return this;
        }

        public Builder footerResourceId(int id) {
            footerResourceId = id;
            return this;
        }

        public Builder loadingResourceId(int id) {
            loadingResourceId = id;
            return this;
        }

        public Builder failedResourceId(int id) {
            failedResourceId = id;
            return this;
        }

        public Builder emptyResourceId(int id) {
            emptyResourceId = id;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can yield several that differ only where
         * setters ran between calls.
         */
        public SectionConfig build() {
            return new SectionConfig(this);
        }
    }
}
