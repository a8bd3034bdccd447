/*
 * check() stores the policy and the UI, wires the UI to a main-thread handler, and then fetches
 * and parses the XML on a new thread. report() posts each outcome to that handler, so every UI
 * callback runs on the main thread. latestVersion is shared: parse sets it on the worker thread,
 * and the handler reads it when it records a skip, so a skip stores the version from the most
 * recent parse. download() starts a second worker that streams the file into the cache while
 * hashing it, reports progress, checks the MD5 and starts the installer through a FileProvider
 * URI.
 */
package com.fenmedex.app.util.Updater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the update description named by the policy on a worker thread and offers it through the
 * UI when its versionCode is above the installed one. The UI answers with handler messages: 10
 * confirmed (download the file, then install it), 11 cancelled, 12 skipped (that version is not
 * offered again unless the update is forced).
 */
public class UpdateChecker {

    /**
     * The application context is used for preferences, package info and starting activities from
     * worker threads. A non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is why those
     * intents carry it.
     */
    private final Context context;
    private final SharedPreferences prefs;
    private final Handler handler;
    private UpdatePolicy policy;
    private UpdateUiBase ui;
    /**
     * The versionCode of the last parsed description; it is 0 before any parse.
     */
    private int latestVersion;

    public UpdateChecker(Activity activity) {
        context = activity.getApplicationContext();
        prefs = context.getSharedPreferences("updater", Context.MODE_PRIVATE);
        // Message 11 has no branch here, so a cancel changes nothing in the checker.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10) {
                    download((UpdateInfo) msg.obj);
                } else if (msg.what == 12) {
                    prefs.edit().putInt("skipped_version", latestVersion).apply();
                }
            }
        };
    }

    /**
     * The UI gets its context, policy and handler before onStart, because its answers come back
     * through that handler.
     */
    public void check(Activity activity, final UpdatePolicy policy, UpdateUiBase ui) {
        this.policy = policy;
        this.ui = ui;
        ui.setContext(activity);
        ui.setPolicy(policy);
        ui.setHandler(handler);
        ui.onStart();

        // A check proceeds only with a non-empty URL and the XML format; otherwise the error is
        // reported without starting a thread.
        if (TextUtils.isEmpty(policy.url) || policy.format != UpdateFormat.XML) {
            report(null, new UpdateError(UpdateError.OPTION_NOT_VALID, "option not valid"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(policy.url).openConnection();
                    UpdateInfo info;
                    try {
                        info = parse(connection.getInputStream());
                    } finally {
                        // disconnect runs even when parsing throws.
                        connection.disconnect();
                    }
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    // For example, with skipped_version 42 and a parsed versionCode of 42 that is
                    // not forced, the update is withheld. The default of 0 never matches, because
                    // parse rejects a versionCode of 0.
                    boolean skipped = latestVersion == prefs.getInt("skipped_version", 0)
                            && !info.isForced() && !policy.forceUpdate;
                    // For example, with version 41 installed, a parsed 42 is offered, while a
                    // parsed 41 gives null, which means "no update".
                    report(latestVersion > installed && !skipped ? info : null, null);
                } catch (IOException e) {
                    report(null, new UpdateError(UpdateError.NETWORK_ERROR, e.toString()));
                } catch (XmlPullParserException | RuntimeException | PackageManager.NameNotFoundException e) {
                    report(null, new UpdateError(UpdateError.PARSE_CONFIG_ERROR, e.toString()));
                }
            }
        }).start();
    }

    /**
     * Reads {@code <update>} with the elements versionCode, title, fileName, changelog, url, md5,
     * forced, silent, minVersion and {@code <description lang="...">} (one per language and "default").
     */
    private UpdateInfo parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        UpdateInfo info = new UpdateInfo();
        Map<String, String> descriptions = new HashMap<>();
        // Reset for each parse, so a description without versionCode fails the check below instead
        // of reusing an earlier value.
        latestVersion = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Only start tags at depth 2, the direct children of the root element, are handled.
            if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                continue;
            }
            String name = parser.getName();
            // The attribute is read before nextText, because it is only available while the parser
            // sits on the start tag.
            String lang = parser.getAttributeValue(null, "lang");
            // nextText leaves the parser on the end tag, and the loop's next() continues from
            // there.
            String text = parser.nextText().trim();
            if ("versionCode".equals(name)) {
                latestVersion = Integer.parseInt(text);
            } else if ("title".equals(name)) {
                info.setTitle(text);
            } else if ("fileName".equals(name)) {
                info.setFileName(text);
            } else if ("changelog".equals(name)) {
                info.setChangelog(text);
            } else if ("url".equals(name)) {
                info.setUrl(text);
            } else if ("md5".equals(name)) {
                info.setMd5(text);
            } else if ("forced".equals(name)) {
                info.setForced(Boolean.parseBoolean(text));
            } else if ("silent".equals(name)) {
                info.setSilent(Boolean.parseBoolean(text));
            } else if ("minVersion".equals(name)) {
                info.setMinVersion(text);
            } else if ("description".equals(name)) {
                // A description without lang is stored under "default"; when a language repeats,
                // the last one wins.
                descriptions.put(lang == null ? "default" : lang, text);
            }
        }
        // check() catches this exception and reports it as PARSE_CONFIG_ERROR.
        if (latestVersion == 0 || TextUtils.isEmpty(info.getUrl())) {
            throw new XmlPullParserException("no versionCode or url");
        }
        info.setDescriptions(descriptions);
        return info;
    }

    /** On the main thread: closes the "checking" state, then shows the error, the update or "no update". */
    private void report(final UpdateInfo info, final UpdateError error) {
        // Posted to the handler because report is called from worker threads.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onFinish always comes first, whatever the outcome.
                ui.onFinish();
                if (error != null) {
                    ui.onError(error);
                } else if (info != null) {
                    ui.onUpdateAvailable(info);
                } else if (policy.showNoUpdate) {
                    ui.onNoUpdate();
                }
            }
        });
    }

    private void progress(final int bytes, final int totalBytes) {
        // When showProgress is false, no progress is posted at all.
        if (policy.showProgress) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ui.onProgress(bytes, totalBytes);
                }
            });
        }
    }

    /** Without auto-download the file's address is handed to the browser. */
    private void download(final UpdateInfo info) {
        if (!policy.autoDownload) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every download writes to the same cache file and overwrites the previous one.
                File file = new File(context.getCacheDir(), "update.apk");
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                    // getContentLength returns -1 when the length is unknown; that value is passed
                    // on as the total.
                    int total = connection.getContentLength();
                    int done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // done grows only after the body runs, so progress receives done + n, the
                        // count that includes this chunk. For example, chunks of 8192 and 100
                        // bytes report 8192 and then 8292.
                        for (int n; (n = in.read(buffer)) > 0; done += n) {
                            out.write(buffer, 0, n);
                            digest.update(buffer, 0, n);
                            progress(done + n, total);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // A total of 0 closes the download dialog.
                    progress(done, 0);
                    // The hash is checked only when the description provides one, and the
                    // comparison ignores case. On a mismatch the file is deleted and the thrown
                    // exception ends in a NETWORK_ERROR report.
                    if (!TextUtils.isEmpty(info.getMd5()) && !info.getMd5().equalsIgnoreCase(toHex(digest.digest()))) {
                        file.delete();
                        throw new IOException("md5 mismatch");
                    }
                    // getUriForFile needs a FileProvider registered under the authority
                    // packageName + ".updater"; without one it throws.
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".updater", file),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                } catch (IOException | NoSuchAlgorithmException e) {
                    report(null, new UpdateError(UpdateError.NETWORK_ERROR, e.toString()));
                }
            }
        }).start();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits. The & 0xff turns a negative byte into 0
            // to 255, so -1 prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
