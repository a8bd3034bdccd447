package com.fenmedex.app.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Parcelable description of a device.
 */
public class DeviceParcel implements Parcelable {
    public String name, address;
    public String description;
    public int code;
    public String extraJson;
    public DeviceType type;
    public boolean enabled;

    public DeviceParcel(String name, String address, DeviceType type, int code, String description) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.code = code;
        this.description = description;
        // Starts as an empty JSON object, "{}".
        this.extraJson = new JSONObject().toString();
        this.enabled = true;
    }

    public DeviceParcel(String name, String address, int type, int code, String description) {
        this(name, address, DeviceType.fromTypeId(type), code,description);
    }

    /**
     * Same as the five-argument constructor, but lets the caller start the device disabled.
     */
    public DeviceParcel(String name, String address, DeviceType type, int code, String description, boolean enabled) {
        this(name, address, type, code,description);
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in DeviceParcel(Parcel) exactly: name, address,
        // description, type id, code, extraJson, enabled.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(description);
        // type must not be null, or this throws NullPointerException.
        dest.writeInt(type.getTypeId());
        dest.writeInt(code);
        dest.writeString(extraJson);
        // The boolean is boxed and written as a Serializable; the Parcel constructor casts it back
        // to Boolean.
        dest.writeSerializable(enabled);
    }

    /**
     * Raw Creator; every object it returns is a DeviceParcel.
     */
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
        name = s.readString();
        address = s.readString();
        description = s.readString();
        // The stored type id is mapped back to a DeviceType, mirroring getTypeId on write.
        type = DeviceType.fromTypeId(s.readInt());
        code = s.readInt();
        extraJson = s.readString();
        enabled = (Boolean) s.readSerializable();
    }

}
