/*
 * Holds the upload and download settings as final fields, filled only through Builder. Builder
 * starts from defaults and lets callers change any of them by chained calls before build.
 */
package com.pingan.iobs.http;

/**
 * How uploads and downloads go: the zone's hosts, https or not, the resumable-upload record,
 * the slice size, the size above which a file goes up in blocks, retries and the timeout.
 */
public final class Configuration {
    public final Zone zone;
    public final FileRecorder recorder;
    public final boolean useHttps;
    /** Whether hosts are picked with https, as for useHttps. */
    public final boolean hostSelector;
    public final int chunkSize;
    public final long putThreshold;
    public final int retryMax;
    public final int timeout;

    /**
     * Copies the builder's values, so changing the builder after build leaves this configuration
     * as it was.
     */
    private Configuration(Builder builder) {
        zone = builder.zone;
        recorder = builder.recorder;
        useHttps = builder.useHttps;
        hostSelector = builder.useHttps;
        chunkSize = builder.chunkSize;
        putThreshold = builder.putThreshold;
        retryMax = builder.retryMax;
        timeout = builder.timeout;
    }

    public static final class Builder {
        private Zone zone = Zone.DEFAULT;
        private FileRecorder recorder;
        private boolean useHttps;
        /**
         * Defaults: 262144-byte (256 KiB) slices, a 4194304-byte (4 MiB) put threshold, 3 retries,
         * and 30000 ms, which Request uses for both the connect and read timeout.
         */
        private int chunkSize = 256 * 1024;
        private long putThreshold = 4 * 1024 * 1024;
        private int retryMax = 3;
        private int timeout = 30000;

        /**
         * Setters take values as given, with no check, and return the builder for chaining.
         */
        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Builder recorder(FileRecorder recorder) {
            this.recorder = recorder;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder chunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder putThreshold(long putThreshold) {
            this.putThreshold = putThreshold;
            return this;
        }

        public Builder retryMax(int retryMax) {
            this.retryMax = retryMax;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Each call makes a new Configuration from the builder's current values.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
