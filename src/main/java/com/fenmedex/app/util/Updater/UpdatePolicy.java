/*
 * Holds the check options in package-private fields that UpdateChecker reads directly. Builder
 * fills a single instance, and build returns that same instance, so setter calls after build still
 * change it. Unset booleans are false and url and format are null; UpdateChecker rejects a null
 * url and any format other than XML.
 */
package com.fenmedex.app.util.Updater;

import android.content.Context;

/**
 * What to check and how to show it, built with {@link Builder}.
 */
public class UpdatePolicy {

    String url;
    UpdateFormat format;
    UpdateStrategy strategy;
    boolean autoDownload;
    boolean showNoUpdate;
    boolean forceUpdate;
    boolean showProgress;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {

        /**
         * Every setter writes into this one instance.
         */
        private final UpdatePolicy policy = new UpdatePolicy();

        public Builder(Context context) {
        }

        public Builder setUrl(String url) {
            policy.url = url;
            return this;
        }

        public Builder setFormat(UpdateFormat format) {
            policy.format = format;
            return this;
        }

        public Builder setStrategy(UpdateStrategy strategy) {
            policy.strategy = strategy;
            return this;
        }

        public Builder setAutoDownload(boolean autoDownload) {
            policy.autoDownload = autoDownload;
            return this;
        }

        public Builder setShowNoUpdate(boolean showNoUpdate) {
            policy.showNoUpdate = showNoUpdate;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            policy.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setShowProgress(boolean showProgress) {
            policy.showProgress = showProgress;
            return this;
        }

        public UpdatePolicy build() {
            return policy;
        }
    }
}
