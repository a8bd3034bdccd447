package com.d.a;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * Stands in for the obfuscated static facade of Orhanobut Logger 1.x (com.orhanobut.logger.Logger)
 * that the code calls as com.d.a.d. Every call is handed on to the served Logger 1.15:
 * a(tag) = init(tag), b(tag) = t(tag); the log calls a/b/c/d/e = d/e/i/v/w.
 */
public final class d {

    private d() {
    }

    /** init(tag): the returned settings take a(int) = methodCount, a() = hideThreadInfo, a(b_2) = logLevel. */
    public static Settings a(String tag) {
        return new Settings(Logger.init(tag));
    }

    /** t(tag): a printer for one call under that tag. */
    public static Printer b(String tag) {
        return Logger.t(tag);
    }

    public static void a(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void b(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void c(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void d(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void e(String message, Object... args) {
        Logger.w(message, args);
    }

    /** The settings returned by a(tag), under their obfuscated names. */
    public static final class Settings {

        private final com.orhanobut.logger.Settings settings;

        Settings(com.orhanobut.logger.Settings settings) {
            this.settings = settings;
        }

        public Settings a(int methodCount) {
            settings.methodCount(methodCount);
            return this;
        }

        public Settings a() {
            settings.hideThreadInfo();
            return this;
        }

        public Settings a(b_2 level) {
            settings.logLevel(LogLevel.valueOf(level.name()));
            return this;
        }
    }
}
