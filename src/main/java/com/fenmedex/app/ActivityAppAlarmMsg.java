/*
 * Shows a device's alarm messages, combining those fetched from the cloud for the serial number in
 * the intent with those kept in a per-device preferences file. requestMessages starts
 * CloudApi.getErrMsg with the listener and opens the preferences named "alarmMsg" plus the serial
 * number. A successful result goes to showMessages, and a failure shows a toast. showMessages
 * formats the fetched entries, mergeAndSave adds the stored ones and rewrites the file, and the
 * combined list is sorted, reversed and shown. The delete button asks whether to clear the stored
 * messages and finishes with RESULT_OK either way.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAppAlarmMsg extends BaseActivity {

    @BindView(R.id.textNoNews)
    TextView mTextNoNews;
    @BindView(R.id.listMsg)
    ListView mListMsg;
    @BindView(R.id.tb)
    Toolbar tb;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Collects both fetched and stored entries; each onResult appends to it rather than replacing
     * it.
     */
    private List<String> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alarm_msg);
        ButterKnife.bind(ActivityAppAlarmMsg.this);

        requestMessages();
        initToolbar();
    }


    private void requestMessages() {
        CloudApi cloudApi = new CloudApi();
        String sn = getIntent().getStringExtra("sn");
        cloudApi.getErrMsg(sn, listener);

        // Per-device store keyed by the serial number; its values hold formatted messages saved by
        // mergeAndSave.
        prefs = getSharedPreferences("alarmMsg" + sn, Context.MODE_PRIVATE); //本地保存的报警消息
        prefsEditor = prefs.edit();
    }

    private void initToolbar() {
        //状态栏颜色
        UiUtils.setStatusBarColorRes(ActivityAppAlarmMsg.this, R.color.theme_color_primary);
        setSupportActionBar(tb);
    }

    DeviceListener listener = new DeviceListener() {
        @Override
        public void onConnected() {
            /*no use*/ }

        @Override
        public void onDisconnected() {
            /*no use*/ }

        @Override
        public void onResult(JSONObject result) {
            showMessages(result);
        }

        @Override
        public void onFailed(ApiException e) {
            ToastUtil.show(ActivityAppAlarmMsg.this, e.getLocalizedMessage());
        }
    };

    private void showMessages(JSONObject result) {

        Logger.d("onSuccess getErrorMsg" + result.toString());

        // Each entry supplies "t" in seconds, scaled here to milliseconds, and the message text
        // under "m".
        JSONArray infoArray = result.optJSONArray("info");
        for (int i = 0; i < infoArray.length(); i++) {
            JSONObject pair = infoArray.optJSONObject(i);
            long time = pair.optLong("t") * 1000;
            Date date = new Date(time);
            Logger.d("data = " + date);
            // Reads local calendar fields; Calendar.MONTH is zero-based, hence the +1.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            // Month, day, hour and minute are zero-padded to two digits, so stamps of equal length
            // compare correctly as text.
            String timeStr = String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, min);
            String message = pair.optString("m");
            messages.add(getString(R.string.text_transform_string_comma_string_null, timeStr, message));
        }
        // Runs before sorting, so stored entries are placed into the same order as fetched ones.
        mergeAndSave();

        // A string sort followed by a reverse gives descending text order.
        Collections.sort(messages);
        Collections.reverse(messages); //排序后倒置

        mListMsg.setAdapter(new MessageAdapter(this, messages));
        // The placeholder shows only when neither the server nor the store supplied an entry.
        if (messages.size() == 0) {
            mTextNoNews.setVisibility(View.VISIBLE);
        } else {
            mTextNoNews.setVisibility(View.GONE);
        }
    }

    private void mergeAndSave() {
        // Every stored value is a string written by this method.
        Map<String, String> map = (Map<String, String>) prefs.getAll();
        Collection storedMessages = map.values();
        for (Iterator iterator = storedMessages.iterator(); iterator.hasNext(); ) {
            String message = (String) iterator.next();
            // Empty stored strings are skipped; other stored entries are added without checking
            // for ones already fetched, so a message that is both fetched and stored appears
            // twice.
            if (message.length() == 0) {
                continue;
            }
            messages.add(message);
        }

        // The file is rewritten from scratch with keys "0", "1" and so on in list order, so it
        // mirrors the merged list; commit writes synchronously.
        prefsEditor.clear();
        for (int i = 0; i < messages.size(); i++) {
            prefsEditor.putString(i + "", messages.get(i));
        }
        prefsEditor.commit();
    }

    @OnClick({R.id.buttonDel})
    public void onClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_warm_prompt);
        builder.setMessage(R.string.text_yes_or_no_delete_alarm_msg);
        // Yes clears the store with apply; both Yes and No finish with RESULT_OK and "h_s" set to
        // 0.
        builder.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefsEditor.clear();
                prefsEditor.apply();
                Intent intent = new Intent();
                intent.putExtra("h_s", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        builder.setNegativeButton(R.string.text_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("h_s", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Read-only adapter over the given list; item IDs are positions.
     */
    private class MessageAdapter extends BaseAdapter {

        private List<String> messages;
        private Context context;

        MessageAdapter(Context context, List<String> messages) {
            this.messages = messages;
            this.context = context;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled row and inflates one only when none is given.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_alarm_list_text, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.textMsg)).setText(messages.get(position));
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
