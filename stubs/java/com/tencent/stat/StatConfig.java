package com.tencent.stat;

/**
 * Stands in for the configuration of Tencent MTA analytics (StatConfig), not served: the settings
 * are taken and nothing is reported anywhere.
 */
public final class StatConfig {

    private StatConfig() {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setInstallChannel(String channel) {
    }

    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setEnableSmartReporting(boolean enable) {
    }

    public static void setEnableStatService(boolean enable) {
    }
}
