/*
 * Carries one device's serial, nickname, password, type, subtype, extra JSON text and enabled
 * flag, and writes them to and reads them from an Android Parcel. The constructors start extraJson
 * as an empty JSON object and set enabled to true unless the six-argument form gives another
 * value. CREATOR rebuilds instances through the Parcel constructor, which reads the fields in the
 * order writeToParcel writes them.
 */
package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Parcelable description of a device.
 */
public class DeviceParcel implements Parcelable {
    public String sn, nickname;
    public String password;
    public int subtype;
    public String extraJson;
    public DeviceType type;
    public boolean enabled;

    public DeviceParcel(String sn, String nickname, DeviceType type, int subtype, String password) {
        this.sn = sn;
        this.nickname = nickname;
        this.type = type;
        this.subtype = subtype;
        this.password = password;
        // An empty JSONObject serialises as "{}", so extraJson is never null after construction.
        this.extraJson = new JSONObject().toString();
        this.enabled = true;
    }

    public DeviceParcel(String sn, String nickname, int type, int subtype, String password) {
        // The numeric type id is turned into a DeviceType through DeviceType.fromTypeId before
        // delegating.
        this(sn, nickname, DeviceType.fromTypeId(type), subtype,password);
    }

    public DeviceParcel(String sn, String nickname, DeviceType type, int subtype, String password, boolean enabled) {
        this(sn, nickname, type, subtype,password);
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in DeviceParcel(Parcel) exactly: sn, nickname,
        // password, type id, subtype, extraJson, enabled.
        dest.writeString(sn);
        dest.writeString(nickname);
        dest.writeString(password);
        // type is sent as its numeric id, so it must be non-null here; the reader rebuilds it with
        // DeviceType.fromTypeId.
        dest.writeInt(type.getTypeId());
        dest.writeInt(subtype);
        dest.writeString(extraJson);
        // enabled is boxed and written as a Serializable, and the reader casts it back to Boolean.
        dest.writeSerializable(enabled);
    }

    public static final Parcelable.Creator<DeviceParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createDevice(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newDeviceArray(size);
        }

        public DeviceParcel createDevice(Parcel s) {
            return new DeviceParcel(s);
        }

        public DeviceParcel[] newDeviceArray(int size) {
            return new DeviceParcel[size];
        }
    };

    public DeviceParcel(Parcel s) {
        sn = s.readString();
        nickname = s.readString();
        password = s.readString();
        type = DeviceType.fromTypeId(s.readInt());
        subtype = s.readInt();
        extraJson = s.readString();
        enabled = (Boolean) s.readSerializable();
    }

}
