/*
 * Base class for update UIs: subclasses override the empty callbacks to show progress and results.
 * The final methods turn a user choice into a Handler message (10 with info on confirm, 11 on
 * cancel, 12 with info on skip), and when the policy or the update is forced they then call
 * onExitApp. Handler, context and policy are set through setters; while no handler is set, choices
 * send no message.
 */
package com.fenmedex.app.util.Updater;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public abstract class UpdateUiBase {

    private Handler handler = null;
    private Context context = null;
    /**
     * Policy consulted by isForceUpdate; when it is null, only the update's own forced flag
     * counts.
     */
    private UpdatePolicy listener = null;

    protected void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPolicy(UpdatePolicy listeners) {
        this.listener = listeners;
    }

    protected void onStart() {
    }

    protected void onFinish() {
    }

    protected void onError(UpdateError error) {
    }

    public void onUpdateAvailable(UpdateInfo info) {
    }

    public void onNoUpdate() {
    }

    public void onProgress(int progress, int max) {
    }

    public final void onUpdateConfirmed(UpdateInfo info) {
        if (handler != null) {
            handler.obtainMessage(10, info).sendToTarget();
        }
    }

    public final void onUpdateCancelled(UpdateInfo info) {
        if (handler != null) {
            handler.obtainMessage(11).sendToTarget();
        }

        // Either source forcing is enough: a policy that is not forced with a forced info still
        // exits.
        if ((listener != null && listener.isForceUpdate()) || (info != null && info.isForced())) {
            onExitApp();
        }
    }

    public final void onUpdateSkipped(UpdateInfo info) {
        if (handler != null)
            handler.obtainMessage(12, info).sendToTarget();

        if ((listener != null && listener.isForceUpdate()) || (info != null && info.isForced()))
            onExitApp();
    }

    public void onExitApp() {

    }

    public String getLocalizedDescription(UpdateInfo info) {
        Context context = getContext();
        if (context != null && info!=null) {
            // Language code of the current locale, such as "en".
            String language = context.getResources().getConfiguration().locale.getLanguage();
            Map<String, String> descriptions = info.getDescriptions();
            if (descriptions != null) {
                // With locale "zh", {default: A, zh: B} gives B and {default: A} gives A. A
                // language key whose value is null also replaces the default, which yields null.
                String desc = descriptions.get("default");
                if (language != null && descriptions.containsKey(language)) {
                    desc = descriptions.get(language);
                }
                // Turns each literal backslash-n in the stored text into a real line break.
                return desc == null ? null : desc.replace("\\n", "\n");
            }
        }
        // Reached when there is no context, info or description map.
        return null;
    }
}
