/*
 * Gathers unrelated static helpers for views, navigation, updates, locale and resources. They keep
 * no shared state, so each call works only from its arguments, the default locale and the app's
 * resources. The update check builds a policy from the update URL resource and passes in a
 * listener subclass. That subclass drops dialogs once the activity is finishing and hides most
 * feedback unless the check is verbose. The two SMS page launchers pair with the extra getters,
 * which read "phone" and "sms_code" from a result intent.
 */
package com.fenmedex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.utils.RegexUtils;
import com.fenmedex.app.ActivityAppSmsInputPhonePage;
import com.fenmedex.app.ActivityAppSmsPhoneCode;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.util.Updater.DialogUpdater;
import com.fenmedex.app.util.Updater.UpdateChecker;
import com.fenmedex.app.util.Updater.UpdateError;
import com.fenmedex.app.util.Updater.UpdateFormat;
import com.fenmedex.app.util.Updater.UpdateInfo;
import com.fenmedex.app.util.Updater.UpdatePolicy;
import com.fenmedex.app.util.Updater.UpdateStrategy;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * 为按钮点击事件设置一定时间内失效
     */
    public static void disableClickTemporarily(final View v) {
        // Uses a default delay of 300 ms.
        disableClickTemporarily(v, 300);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The view becomes clickable again after time milliseconds,
     * whatever its state was before.
     */
    public static void disableClickTemporarily(final View view, final long time) {
        view.setClickable(false);
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        };
        handler.postDelayed(runnable, time);
    }

    /**
     * 验证手机号是否合法
     *
     * @param mobiles 手机号
     * @return 是否为合法手机号
     */
    public static boolean isMobileNumber(String mobiles) {
        return RegexUtils.isMobileExact(mobiles);
    }

    /**
     * 检查软件更新,verbose值true，无论如何都发软件没有新版本的提示
     */
    public static void checkUpdate(final Activity activity, final boolean forceUpgrade, final boolean verbose) {

        // forceUpgrade and verbose both go into the policy and into the listener; verbose controls
        // every user-visible message except the update prompt itself.
        com.orhanobut.logger.Logger.i("检查更新");

        // Each UI callback is forwarded to DialogUpdater only when allowed. Prompts and progress
        // need a live activity, start, finish and no-update need verbose, and errors become an
        // ErrorCode toast.
        class CheckUpdateListener extends DialogUpdater {

            @Override
            public void onExitApp() {

            }

            @Override
            public void onUpdateAvailable(UpdateInfo info) {
                // Skips the dialog on an activity that is finishing or destroyed, where showing a
                // window would fail.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    super.onUpdateAvailable(info);
                }
            }

            @Override
            public void onNoUpdate() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (verbose) {
                        super.onNoUpdate();
                    }
                }
            }

            @Override
            public void onProgress(int percentage, int size) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    super.onProgress(percentage, size);
                }
            }

            @Override
            public void onStart() {
                if (verbose) {
                    super.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (verbose) {
                    super.onFinish();
                }
            }

            @Override
            public void onError(UpdateError updateError) {
                ErrorCode errorCode;

                // Update error codes 2, 3 and 4 map to specific app codes, and every other code
                // maps to common_unknown. The message is shown only when verbose, so a silent
                // check swallows errors.
                switch (updateError.getCode()) {
                    case 2:
                        errorCode = ErrorCode.app_option_not_valid;
                        break;
                    case 3:
                        errorCode = ErrorCode.app_parse_config_error;
                        break;
                    case 4:
                        errorCode = ErrorCode.app_network_error;
                        break;
                    default:
                        errorCode = ErrorCode.common_unknown;
                        break;
                }

                if (verbose) {
                    ToastUtil.show(activity, errorCode.getMessage());
                }
            }
        }

        UpdateChecker checker = new UpdateChecker(activity);
        // The policy reads the XML config from the URL resource, uses strategy 0, downloads
        // automatically and ties the no-update and progress UI to verbose.
        UpdatePolicy updatePolicy = new UpdatePolicy.Builder(activity).setUrl(activity.getResources().getString(R.string.update_xml_url))
                .setFormat(UpdateFormat.XML).setStrategy(new UpdateStrategy(0)).setAutoDownload(true).setShowNoUpdate(verbose).setForceUpdate(forceUpgrade)
                .setShowProgress(verbose).build();
        CheckUpdateListener listener = new CheckUpdateListener();
        checker.check(activity, updatePolicy, listener);
    }

    /**
     * user_name is added only when it is non-blank after trimming, though the untrimmed value is
     * stored. The result comes back in the activity's onActivityResult under requestCode.
     */
    public static void startSmsPhoneCodePage(final Activity activity, @Nullable String username, final int requestCode) {
        Intent intent = new Intent(activity, ActivityAppSmsPhoneCode.class);

        if (username != null && !TextUtils.isEmpty(username.trim())) {
            intent.putExtra("user_name", username);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSmsInputPhonePage(final Activity activity, @Nullable String username, final int requestCode) {
        Intent intent = new Intent(activity, ActivityAppSmsInputPhonePage.class);

        if (username != null && !TextUtils.isEmpty(username.trim())) {
            intent.putExtra("user_name", username);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the result intent carries no "phone" extra.
     */
    public static String getPhoneExtra(final Intent data) {
        return data.getStringExtra("phone");
    }

    public static String getSmsCodeExtra(final Intent data) {
        return data.getStringExtra("sms_code");
    }

    /**
     * Does nothing for null or empty text, or when the layout has no EditText. Focus is requested
     * on the layout, and the caret ends after the text.
     */
    @Deprecated
    public static void setTextAndFocus(final TextInputLayout input, final String text) {
        if (text != null && !text.isEmpty()) {
            EditText editText = input.getEditText();
            if (editText != null) {
                input.requestFocus();
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }
    }

    /**
     * Null or empty text and a null field are ignored. setSelection(length) puts the caret after
     * the inserted text.
     */
    public static void setTextAndFocus(final EditText editText, final String text) {
        if ((text != null) && !text.isEmpty() && (editText != null)) {
            editText.requestFocus();
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    /**
     * Searches depth-first and keeps children in layout order; the parent itself is never tested.
     * A ViewGroup that matches tclass is added but not searched further.
     */
    public static <T> ArrayList<T> findChildrenOfType(final ViewGroup parent, Class<T> tclass) {

        ArrayList<T> childOfType = new ArrayList<>();

        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            if (tclass.isInstance(child)) {
                childOfType.add(tclass.cast(child));
            } else if (child instanceof ViewGroup) {
                childOfType.addAll(findChildrenOfType((ViewGroup) child, tclass));
            }
        }

        return childOfType;
    }

    /**
     * A null or empty path shares plain text, and an existing regular file is attached as an image
     * stream. If a path is given but no file is there, no MIME type is set. subject becomes the
     * chooser title, while title goes into EXTRA_SUBJECT.
     */
    public static void shareContent(Context context, String subject, String title, String content, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);

        if (path == null || path.equals("")) {
            share.setType("text/plain");
        } else {
            File file = new File(path);

            if (file.exists() && file.isFile()) {
                share.setType("image/jpg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        }

        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, content);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share, subject));
    }


    /**
     * Returns the name of the method that called this one; called from onCreate, it returns
     * "onCreate".
     */
    public static String getCurrentMethodName() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The caller is the frame after this method's own; how many stack-trace frames come
        // before it differs between runtimes (two on Android's, one on the JVM's).
        int i = 0;
        while (!"getCurrentMethodName".equals(stackTrace[i].getMethodName())) {
            i++;
        }
        return stackTrace[i + 1].getMethodName();
    }

    public static String getCurrentLanguage() {
        String language = Locale.getDefault().getLanguage();
        com.orhanobut.logger.Logger.i("current lang = " + language);
        return language;
    }

    /**
     * Falls back to 3. zh with country TW gives 2, any English locale gives 3, ar gives 4, th
     * gives 7, and any other zh locale gives 1. The TW case is tested first so the plain Chinese
     * branch doesn't catch it, so zh_CN gives 1 and fr_FR gives 3.
     */
    public static int getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        int result = 3;

        if (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage())
                && country.equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            result = 2;
        } else if (language.equals(Locale.US.getLanguage())) {
            result = 3;
        } else if (language.equals("ar")) {
            result = 4;
        } else if (language.equals("th")) {
            result = 7;
        } else if (language.equals(Locale.CHINESE.getLanguage())) {
            result = 1;
        }

        com.orhanobut.logger.Logger.i("current language:" + language + " country:" + country + " lang:" + result);
        return result;
    }

    //transfer json raw resource into JsonObject
    public static JSONObject readJsonRawResource(Context context, @RawRes Integer res)
    {
        // An unknown resource id throws Resources.NotFoundException here, outside the try block.
        InputStream stream = context.getResources().openRawResource(res);
        try {
            InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops the line breaks and the lines are joined directly, which leaves JSON
            // parsing unaffected because breaks only separate tokens.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            streamReader.close();
            stream.close();

            return new JSONObject(sb.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new InvalidParameterException("不支持的编码格式");
        } catch (IOException e) {
            e.printStackTrace();
            throw new InvalidParameterException("读取配置文件错误");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new InvalidParameterException("配置文件格式错误");
        }
    }
}
