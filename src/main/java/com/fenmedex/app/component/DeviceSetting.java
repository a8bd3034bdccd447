/*
 * Holds one device entry for display: title, subtitle, a start/end value pair, configuration and
 * state JSON strings, a derived summary and a selection flag. The entry can be passed between
 * components as a Parcelable. buildSummary parses stateJson and composes summary from its on/off,
 * mode and temperature fields. summary changes only when buildSummary runs, so it has to be called
 * after stateJson is set. The parcel write and read steps follow the same field order.
 */
package com.fenmedex.app.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSetting implements Parcelable {

    public String title;

    public String subtitle;

    public int startValue;

    public int endValue;

    public String configJson;

    public String stateJson;

    public String summary;

    public boolean selected = false;

    public DeviceSetting() {
        // configJson starts as the empty JSON object "{}" rather than null.
        configJson = new JSONObject().toString();
    }


    public void buildSummary() {

        JSONObject status;
        // State text that cannot be parsed leaves summary empty rather than failing.
        try {
            status = new JSONObject(stateJson);
        } catch (JSONException e) {
            e.printStackTrace();
            status = null;
        }

        if (status == null) {
            this.summary = "";
            return;
        }

        String summaryOnOff = "";
        // k_close false means the device is on. When the key is absent, the on/off part stays an
        // empty string.
        if (status.has("k_close")) {
            boolean closed = status.optBoolean("k_close");
            if (!closed)
                summaryOnOff = MyApplication.getApplication().getString(R.string.text_on);
            else
                summaryOnOff = MyApplication.getApplication().getString(R.string.text_off);
        }


        String summaryTemp = "";
        if (status.has("hw_temp_set")) {
            int hw_temp_set = status.optInt("hw_temp_set");
            summaryTemp = MyApplication.getApplication().getString(R.string.text_transform_int_temperature, hw_temp_set);
        }

        String summaryMode = "";
        if (status.has("mode")) {
            int mode = status.optInt("mode");

            // Mode 1 is smart and 2 is vacation. Any other value, including 0, is shown as
            // constant temperature.
            if (mode == 1) {
                summaryMode = MyApplication.getApplication().getString(R.string.mode_smart);
            } else if (mode == 2) {
                summaryMode = MyApplication.getApplication().getString(R.string.mode_vacation);
            } else {
                summaryMode = MyApplication.getApplication().getString(R.string.mode_constant_temperature);
            }
        }

        // All three parts go into one formatted resource string. Missing keys contribute empty
        // strings, so a state holding only {"mode":2} formats as "", vacation text, "".
        summary = MyApplication.getApplication().getString(R.string.text_transform_string_string_string_null, summaryOnOff, summaryMode, summaryTemp);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.startValue);
        dest.writeInt(this.endValue);
        dest.writeString(this.configJson);
        dest.writeString(this.stateJson);
        dest.writeString(this.summary);
        // The boolean is stored as one byte, 1 for true and 0 for false, and read back as nonzero
        // meaning true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected DeviceSetting(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.startValue = in.readInt();
        this.endValue = in.readInt();
        this.configJson = in.readString();
        this.stateJson = in.readString();
        this.summary = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DeviceSetting> CREATOR = new Parcelable.Creator<DeviceSetting>() {
        @Override
        public DeviceSetting createFromParcel(Parcel source) {
            return new DeviceSetting(source);
        }

        @Override
        public DeviceSetting[] newArray(int size) {
            return new DeviceSetting[size];
        }
    };
}
