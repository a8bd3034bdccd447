package com.fenmedex.app.adapter;

/**
 * One device row of the device centre's list: name holds the sn, address the shown name,
 * description the subtitle.
 */
public class DeviceInfo {
    public String name;
    public String address;
    public String description;
    public DeviceType type;
    public int subType;

    public DeviceInfo(String name, String address, String description, DeviceType type, int subType) {
        this.name = name;
        this.address = address;
        this.description = description;
        this.type = type;
        this.subType = subType;
    }
}
