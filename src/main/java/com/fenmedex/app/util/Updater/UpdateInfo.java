/*
 * Mutable holder for one update offer. Every field starts as null or false and is filled through
 * setters. Title and file name can be set but have no getters, while the other fields have both.
 */
package com.fenmedex.app.util.Updater;

import java.util.Map;

public class UpdateInfo {
    private String title = null;
    private String fileName = null;
    private String changelog = null;
    private String url = null;
    private String md5 = null;
    /**
     * When true, DialogUpdater shows no Skip button, and UpdateUiBase calls onExitApp on cancel or
     * skip.
     */
    private boolean forced = false;
    private boolean silent = false;
    private String minVersion = null;
    /**
     * Keyed by language code, with "default" as the fallback, and read by getLocalizedDescription.
     */
    private Map<String, String> descriptions = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public Map<String,String> getDescriptions() {
        // Returns the stored map itself, so a caller's changes affect this object.
        return descriptions;
    }

    public void setDescriptions(Map<String,String> descriptions) {
        this.descriptions = descriptions;
    }


}
