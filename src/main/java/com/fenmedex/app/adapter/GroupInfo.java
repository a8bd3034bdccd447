package com.fenmedex.app.adapter;

/**
 * One group row of the device centre's list. id is the group id as text.
 */
public class GroupInfo {
    public String id;
    public String name;
    public GroupDeviceType type;

    public GroupInfo(String id, String name, GroupDeviceType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
