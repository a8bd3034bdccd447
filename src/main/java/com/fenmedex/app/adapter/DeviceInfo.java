package com.fenmedex.app.adapter;

/**
 * One device row of the device centre's list: its sn, shown nickname and password.
 */
public class DeviceInfo {
    public String sn;
    public String nickname;
    public String password;
    public DeviceType type;
    public int subType;

    public DeviceInfo(String sn, String nickname, String password, DeviceType type, int subType) {
        this.sn = sn;
        this.nickname = nickname;
        this.password = password;
        this.type = type;
        this.subType = subType;
    }
}
