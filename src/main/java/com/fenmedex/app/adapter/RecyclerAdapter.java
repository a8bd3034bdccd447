/*
 * Drives a list that mixes device cards and group cards under section headings, and fills each
 * card from status JSON kept beside the row data. Rows live in the base adapter's data list;
 * per-device status and upgrade objects are pushed with putStatus and putUpgradeStatus, or
 * replaced wholesale, and each push redraws the matching row. On bind, convert routes each row to
 * bindDeviceItem or bindGroupItem. These show a heading only on the first row of a run, then pick
 * a binder class by the item's type. Device binders form a chain: BaseDeviceBinder sets name and
 * icon, DeviceItemBinder adds the state label and badges, and a per-model subclass replaces the
 * label with formatted readings when the device is on.
 */
package com.fenmedex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fenmedex.app.ActivityDeviceAirCleanerK9C3;
import com.fenmedex.app.ActivityDeviceClothesHangerK7C2;
import com.fenmedex.app.ActivityDeviceDoorAndWindowScreenK11C2;
import com.fenmedex.app.ActivityDeviceInductionCooker;
import com.fenmedex.app.ActivityDeviceSinglePlantsK10C1;
import com.fenmedex.app.ActivityDeviceThermostat;
import com.fenmedex.app.ActivityDeviceThermostatK5C2;
import com.fenmedex.app.ActivityDeviceThermostatK5C4;
import com.fenmedex.app.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.ActivityDeviceThermostatK9C2;
import com.fenmedex.app.ActivityDeviceThermostatKD5P5;
import com.fenmedex.app.ActivityDeviceThermostatKP1C8;
import com.fenmedex.app.util.DeviceStateResolver;
import com.fenmedex.xinfeng.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two kinds of row, DeviceItem and GroupItem, plus two JSON maps that every bind reads. The
 * maps sit outside the row objects, so a status can arrive before or after its row exists. It is
 * picked up whenever that row is next bound, whether the rebind comes from a status push, a setter
 * below or normal scrolling.
 */
@SuppressLint("DefaultLocale")
public class RecyclerAdapter extends BaseQuickAdapter<RecyclerAdapter.SectionItem, RecyclerAdapter.MyBaseViewHolder> {

    /**
     * Used for every string and color lookup during binding. The statuses and upgradeStatuses maps
     * below are read by DeviceItemBinder with device.sn as the key. Callers must therefore pass
     * the device serial as deviceName: an entry stored under any other key is kept in the map but
     * never shown on a card.
     */
    private final Context context;
    // 设备状态信息
    private JSONObject statuses = new JSONObject();
    // 升级设备状态
    private JSONObject upgradeStatuses = new JSONObject();

    /**
     * Passing null gives the base adapter no initial rows; rows are supplied later through the
     * base class. The item-type delegate is installed here, before any bind can happen, because
     * the base adapter asks it which layout each row needs.
     */
    public RecyclerAdapter(Context context) {
        super(null);
        this.context = context;
        initItemTypes();
    }

    /**
     * Called by the base adapter for each row it shows; it only forwards to bindItem, which does
     * the type dispatch.
     */
    @Override
    protected void convert(MyBaseViewHolder helper, SectionItem item) {
        bindItem(helper, item);
    }

    /**
     * Dispatches on runtime class: GroupItem rows take the group path and DeviceItem rows the
     * device path. A SectionItem of any other subclass matches neither branch, so nothing is
     * written and a recycled view keeps whatever it last showed.
     */
    protected void bindItem(MyBaseViewHolder helper, SectionItem item) {
        if (item instanceof GroupItem) {
            bindGroupItem(helper, (GroupItem) item);
        } else if (item instanceof DeviceItem) {
            bindDeviceItem(helper, (DeviceItem) item);
        }
    }

    /**
     * Maps each row to a layout: GroupItem rows are type 1 and every other row is type 0. The two
     * registerItemType calls below tie those numbers to the device card and the group card
     * layouts. The numbers returned by itemType and the numbers registered must stay in step, or
     * rows inflate the wrong card and their view ids go missing.
     */
    private void initItemTypes() {
        setMultiTypeDelegate(new MultiTypeDelegate<SectionItem>() {
            @Override
            protected int getItemType(SectionItem item) {
                return itemType(item);
            }

            protected int itemType(SectionItem item) {
                if (item instanceof GroupItem) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        getMultiTypeDelegate()
                .registerItemType(0, R.layout.view_app_list_main_device_section_card)
                .registerItemType(1, R.layout.view_app_list_main_group_section_card);
    }

    /**
     * Linear scan over the current data, returning the first DeviceItem whose serial equals
     * deviceName, or null when none matches. Group rows are skipped, so a group id never matches
     * here, unlike indexOfItem.
     */
    public DeviceItem findDeviceItem(String deviceName) {
        for (SectionItem item : super.getData()) {
            if (item instanceof DeviceItem) {
                DeviceItem di = (DeviceItem) item;
                if (di.t.sn.equals(deviceName)) {
                    return di;
                }
            }
        }

        return null;
    }

    /**
     * Returns the data position of the first row whose group id or device serial equals the key,
     * or -1 when none does. Group ids and serials share one key space here, so a group id equal to
     * some serial resolves to whichever row comes first. The setters below pass this position
     * straight back to the base adapter.
     */
    public int indexOfItem(String deviceNameOrGroupId) {
        List<SectionItem> items = super.getData();
        for (int i = 0; i < items.size(); i++) {
            SectionItem item = items.get(i);
            // Precedence makes this (group and id match) or (device and serial match). For groups
            // the key is the receiver of equals, so a null group id yields false instead of
            // throwing; for devices the serial is the receiver.
            if (item instanceof GroupItem && deviceNameOrGroupId.equals(((GroupItem) item).t.id) ||
                    item instanceof DeviceItem && ((DeviceItem) item).t.sn.equals(deviceNameOrGroupId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Removes at most one row, the first match from indexOfItem; an unknown key does nothing. The
     * entries for that device in the status and upgrade maps stay where they are, so a row
     * re-added later shows the last pushed status.
     */
    public void removeItem(String deviceName) {
        int index = indexOfItem(deviceName);
        if (index >= 0) {
            super.remove(index);
        }
    }

    /**
     * Mutates the DeviceInfo in place, then stores the same object back at its position so the
     * base adapter redraws that row. The cast requires the key to resolve to a device row; a key
     * that matches a group row first would not be a DeviceItem.
     */
    public void setDevicePassword(String deviceName, String password) {
        int index = indexOfItem(deviceName);
        if (index >= 0) {
            DeviceItem item = (DeviceItem) getItem(index);
            if (item != null) {
                item.t.password = password;
                super.setData(index, item);
            }
        }
    }

    /**
     * Same pattern as setDevicePassword, here for the nickname that BaseDeviceBinder writes into
     * devName on the next bind of that row.
     */
    public void setDeviceName(String deviceName, String name) {
        int index = indexOfItem(deviceName);
        if (index >= 0) {
            DeviceItem item = (DeviceItem) getItem(index);
            if (item != null) {
                item.t.nickname = name;
                super.setData(index, item);
            }
        }
    }

    /**
     * Group counterpart of setDeviceName: the key must resolve to a GroupItem row, whose name
     * GroupItemBinder writes into groupName when the re-stored row is rebound.
     */
    public void setGroupName(String groupId, String name) {
        int index = indexOfItem(groupId);
        if (index >= 0) {
            GroupItem item = (GroupItem) getItem(index);
            if (item != null) {
                item.t.name = name;
                super.setData(index, item);
            }
        }
    }

    /**
     * Stores the status first, so a device not yet in the list still gets it on its first bind.
     * Then, if the row exists, the unchanged item is stored back to trigger a rebind that reads
     * the new entry. The object is kept by reference, so later edits by the caller also show on
     * the next bind.
     */
    public void putStatus(String deviceName, JSONObject status) throws JSONException {
        statuses.put(deviceName, status);
        int index = indexOfItem(deviceName);
        if (index >= 0) {
            DeviceItem item = (DeviceItem) getItem(index);
            if (item != null) {
                super.setData(index, item);
            }
        }
    }

    /**
     * Replaces every stored status with a deep copy made by serializing and reparsing the
     * argument, so the adapter no longer shares objects with the caller. Every row is then
     * redrawn, since any of them may have changed. An empty argument clears all statuses, and
     * those rows fall back to whatever DeviceStateResolver makes of an empty object.
     */
    public void replaceStatuses(JSONObject status) throws JSONException {
        statuses = new JSONObject(status.toString());
        notifyDataSetChanged();
    }

    /**
     * Returns the stored status for a serial, or a fresh empty object when the entry is missing or
     * is not a JSON object. Writes into that empty object are not kept in the map, so callers must
     * use putStatus to store a change.
     */
    public JSONObject getStatus(String deviceName) {
        // 这里需要注意，判空，因为部分设备还没更新状态值是null，这里被改成 JSONObject
        JSONObject tempObj = statuses.optJSONObject(deviceName);
        return tempObj == null ? new JSONObject() : tempObj;
    }

    /**
     * --------------------------------------- 设备升级 ---------------------------------------
     */
    public void putUpgradeStatus(String deviceName, JSONObject status) throws JSONException {
        // Mirrors putStatus for the upgrade map. DeviceItemBinder reads upgrade_status from this
        // entry to decide on the upgrade badge, so a push here redraws only the one matching row.
        upgradeStatuses.put(deviceName, status);
        int index = indexOfItem(deviceName);
        if (index >= 0) {
            DeviceItem item = (DeviceItem) getItem(index);
            if (item != null) {
                super.setData(index, item);
            }
        }
    }

    public void replaceUpgradeStatuses(JSONObject status) throws JSONException {
        // Deep-copies the upgrade map the same way replaceStatuses does and redraws every row, so
        // badges on all cards follow the new map.
        upgradeStatuses = new JSONObject(status.toString());
        notifyDataSetChanged();
    }

    /**
     * --------------------------------------- bindView ---------------------------------------
     */
    private String sectionHeader(SectionItem item) {
        // Returns the heading to show above this row, or null when the row continues the previous
        // row's section. Example: headers A, A, B give A, null, B, so each heading appears once
        // per run. Runs are judged only against the previous row, so headers A, B, A show A twice;
        // callers must group rows by header in the data order.
        String result = null;
        // The position is found by searching the data list rather than taken from the holder, so
        // the bound row object must be present in getData() for the previous-row comparison to
        // work.
        int index = getData().indexOf(item);
        if (index == 0) {
            result = item.header;
        } else {
            SectionItem previousItem = getData().get(index - 1);
            // TextUtils.equals treats two null headers as equal, so consecutive rows without a
            // header both get null and no heading.
            if (!TextUtils.equals(item.header, previousItem.header)) {
                result = item.header;
            }
        }

        return result;
    }

    private void bindDeviceItem(MyBaseViewHolder itemViewHolder, DeviceItem item) {
        // Looks up the heading once per bind; the line below then hides the heading view with GONE
        // when it is empty, which also collapses its space, and still sets the text so a recycled
        // card drops the heading it showed before.
        String section = sectionHeader(item);

        // 将传入的header显示到每个Item顶部
        itemViewHolder.setGone(R.id.textViewSectionName, !TextUtils.isEmpty(section)).setText(R.id.textViewSectionName, section);

        // Selects one binder per device type, and each case constructs a fresh binder for this
        // bind. Any type not listed falls to the plain DeviceItemBinder, which shows name, icon,
        // badges and the state label only. The boolean that each bind returns is not used here, so
        // a binder's return value does not change what this method does.
        switch (item.t.type) {
            case Socket:
                new SocketBinder(itemViewHolder, item).bind();
                break;
            case AirCleaner:
                new AirCleanerBinder(itemViewHolder, item).bind();
                break;
            case InductionCooker:
                new InductionCookerBinder(itemViewHolder, item).bind();
                break;
            case SocketKP8:
                new SocketKP8Binder(itemViewHolder, item).bind();
                break;
            case SocketKP4:
                new SocketKP4Binder(itemViewHolder, item).bind();
                break;
            case WaterHeater:
                new WaterHeaterBinder(itemViewHolder, item).bind();
                break;
            case AirCleanerK1C2:
                new AirCleanerK1C2Binder(itemViewHolder, item).bind();
                break;
            case Thermostat:
                new ThermostatBinder(itemViewHolder, item).bind();
                break;
            case ThermostatK5C2:
                new ThermostatK5C2Binder(itemViewHolder, item).bind();
                break;
            case ThermostatK5C4:
                new ThermostatK5C4Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKP1C2:
                new ThermostatKP1C2Binder(itemViewHolder, item).bind();
                break;
            case SmartLight:
                new SmartLightBinder(itemViewHolder, item).bind();
                break;
            case ThermostatSocket:
                new ThermostatSocketBinder(itemViewHolder, item).bind();
                break;
            case ThermostatK5C6:
                new ThermostatK5C6Binder(itemViewHolder, item).bind();
                break;
            case ThermostatK9c2:
                new ThermostatK9c2Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKD5P1:
                new ThermostatKD5P1Binder(itemViewHolder, item).bind();
                break;
            case SmartSwitch:
                new SmartSwitchBinder(itemViewHolder, item).bind();
                break;
            case ThermostatSocketK5C5:
                new ThermostatSocketK5C5Binder(itemViewHolder, item).bind();
                break;
            case SinglePlants:
                new SinglePlantsBinder(itemViewHolder, item).bind();
                break;
            case WaterHeaterK4C4:
                new WaterHeaterK4C4Binder(itemViewHolder, item).bind();
                break;
            case AirCleanerK1C3:
                new AirCleanerK1C3Binder(itemViewHolder, item).bind();
                break;
            case DoorAndWindowScreenK11C2:
                new DoorAndWindowScreenK11C2Binder(itemViewHolder, item).bind();
                break;
            case WindowAndCurtainControlK7C2:
                new WindowAndCurtainControlK7C2Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKD5P5:
                new ThermostatKD5P5Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKP12C1:
                new ThermostatKP12C1Binder(itemViewHolder, item).bind();
                break;
            case WindowAndCurtainControlK11C1:
                new WindowAndCurtainControlK11C1Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKP1C8:
                new ThermostatKP1C8Binder(itemViewHolder, item).bind();
                break;
            case AirCleanerK9C3:
                new AirCleanerK9C3Binder(itemViewHolder, item).bind();
                break;
            case SocketKD6P1:
                new SocketKD6P1Binder(itemViewHolder, item).bind();
                break;
            case SmartSwitchKP4C2:
                new SmartSwitchKP4C2Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKP1C3:
                new ThermostatKP1C3Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKP1C4:
                new ThermostatKP1C4Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKP1C5:
                new ThermostatKP1C5Binder(itemViewHolder, item).bind();
                break;
            case ThermostatKP11C4:
                new ThermostatKP11C4Binder(itemViewHolder, item).bind();
                break;
            case ThermostatK9C4:
                new ThermostatK9C4Binder(itemViewHolder, item).bind();
                break;
            case ThermostatK9C5:
                new ThermostatK9C5Binder(itemViewHolder, item).bind();
                break;
            case AirConditionerSocket:
                new AirConditionerSocketBinder(itemViewHolder, item).bind();
                break;
            default:
                new DeviceItemBinder(itemViewHolder, item).bind();
                break;
        }
    }

    /**
     * Group rows follow the same heading rule as device rows, then choose a binder by group type.
     * The two named group binders only call super, so both render exactly as DefaultGroupBinder
     * does: name and icon.
     */
    private void bindGroupItem(MyBaseViewHolder itemViewHolder, GroupItem item) {
        String section = sectionHeader(item);

        // 将传入的header显示到每个Item顶部
        itemViewHolder.setGone(R.id.textViewSectionName, !TextUtils.isEmpty(section)).setText(R.id.textViewSectionName, section);

        switch (item.t.type) {
            case GroupThermostatKD5P1:
                new GroupThermostatKD5P1Binder(itemViewHolder, item).bind();
                break;
            case GroupThermostatKP1C3:
                new GroupThermostatKP1C3Binder(itemViewHolder, item).bind();
                break;
            default:
                new DefaultGroupBinder(itemViewHolder, item).bind();
                break;
        }
    }

    /**
     * --------------------------------------- Binder类统一封装 ---------------------------------------
     */
    private class DefaultGroupBinder extends GroupItemBinder {

        public DefaultGroupBinder(MyBaseViewHolder helper, GroupItem item) {
            super(helper, item);
            JSONObject status = statuses.optJSONObject(String.valueOf(group.id));
            JSONObject upgradeStatus = upgradeStatuses.optJSONObject(String.valueOf(group.id));
        }

        @Override
        public boolean bind() {
            // Draws name and icon through GroupItemBinder and reports true; bindGroupItem ignores
            // the result.
            super.bind();
            return true;
        }
    }

    /**
     * Base of the group chain: captures the holder, the row and its GroupInfo once, so subclasses
     * read fields instead of casting the row again.
     */
    private class GroupItemBinder {
        protected final MyBaseViewHolder holder;
        protected final GroupItem item;
        protected final GroupInfo group;

        public GroupItemBinder(MyBaseViewHolder holder, GroupItem item) {
            this.holder = holder;
            this.item = item;
            this.group = item.t;
        }

        /**
         * Writes the group name and the icon resource its type supplies; there is no status text
         * for groups, and the false result is discarded by DefaultGroupBinder.
         */
        public boolean bind() {
            holder.setText(R.id.groupName, group.name);
            holder.setImageResource(R.id.groupImage, group.type.getIcon());

            return false;
        }
    }

    /**
     * --------------------------------------- 组设备布局 ---------------------------------------
     */
    private class GroupThermostatKD5P1Binder extends DefaultGroupBinder {

        public GroupThermostatKD5P1Binder(MyBaseViewHolder helper, GroupItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            return super.bind();
        }
    }

    private class GroupThermostatKP1C3Binder extends DefaultGroupBinder {
        public GroupThermostatKP1C3Binder(MyBaseViewHolder helper, GroupItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            return super.bind();
        }
    }

    /**
     * --------------------------------------- 单设备布局 ---------------------------------------
     */
    private class ThermostatK9C5Binder extends DeviceItemBinder {
        public ThermostatK9C5Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Every device binder starts like this: super.bind() returns true unless the resolved
            // state is 1, and returning at once keeps the offline or off label that
            // DeviceItemBinder just set. The readings below are therefore built only for devices
            // that are on.
            if (super.bind()) {
                return true;
            }
            String current = "";
            if (status.has("var_cur")) {
                // Only the low 16 bits of var_cur are shown: a raw 0x10023 masks to 0x0023, which
                // is 35. A raw zero is treated as no reading and leaves this piece empty.
                int varCur = status.optInt("var_cur");
                if (varCur != 0) {
                    current = context.getString(R.string.text_transform_string_int_string_null, "PM2.5",
                            varCur & 0xffff, context.getString(R.string.text_unit_cubic_ug));
                }
            }
            String target = "";
            if (status.has("var_set")) {
                // var_set is split by ActivityDeviceThermostatK9C2.unpackValue and only the first
                // element of the result is shown, captioned as the target, with the same unit as
                // the current value.
                int varSet = status.optInt("var_set");
                target = context.getString(R.string.text_transform_string_int_string_null,
                        context.getString(R.string.text_target),
                        ActivityDeviceThermostatK9C2.unpackValue(varSet)[0],
                        context.getString(R.string.text_unit_cubic_ug));
            }
            // Power appears only when key_P is present; optInt yields 0 if that value cannot be
            // read as a number.
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            // Missing pieces are passed as empty strings and trim strips any outer whitespace left
            // around them. If nothing remains, the status view keeps the on label set by
            // DeviceItemBinder, so the card never goes blank for a running device.
            String text = context.getString(R.string.text_transform_string_string_string_null, current, target,
                    power).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatK9C4Binder extends DeviceItemBinder {
        public ThermostatK9C4Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Adds nothing to the base chain, so a running device of this model keeps the generic
            // on label and shows no readings.
            return super.bind();
        }
    }

    private class ThermostatKP11C4Binder extends DeviceItemBinder {
        public ThermostatKP11C4Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Same as the K9C4 binder: only the base name, icon, badges and state label are drawn.
            return super.bind();
        }
    }

    private class ThermostatKP1C5Binder extends DeviceItemBinder {
        public ThermostatKP1C5Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String realTemp = "";
            // sw is read as a double, 0.0 if unparseable, and passed to the float temperature
            // template with the real-time caption. temp_status is read as an int for the int
            // temperature template with the set-temperature caption.
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                realTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.text_real_time_temp), sw);
            }
            String setTemp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempStatus);
            }
            // Two slots: real-time temperature first, setpoint second; either may be empty when
            // its key is absent.
            String text = context.getString(R.string.text_transform_string_string_null, realTemp, setTemp).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatKP1C4Binder extends DeviceItemBinder {
        public ThermostatKP1C4Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Same readings and order as the KP1C5 binder: real-time sw, then the temp_status
            // setpoint.
            if (super.bind()) {
                return true;
            }
            String realTemp = "";
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                realTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.text_real_time_temp), sw);
            }
            String setTemp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempStatus);
            }
            String text = context.getString(R.string.text_transform_string_string_null, realTemp, setTemp).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatKP1C3Binder extends DeviceItemBinder {
        public ThermostatKP1C3Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Same readings and order as the KP1C5 and KP1C4 binders.
            if (super.bind()) {
                return true;
            }
            String realTemp = "";
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                realTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.text_real_time_temp), sw);
            }
            String setTemp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempStatus);
            }
            String text = context.getString(R.string.text_transform_string_string_null, realTemp, setTemp).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class SmartSwitchKP4C2Binder extends DeviceItemBinder {
        public SmartSwitchKP4C2Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Adds nothing, so running switches of this model keep the generic on label.
            return super.bind();
        }
    }

    private class SocketKD6P1Binder extends DeviceItemBinder {
        public SocketKD6P1Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            // state is 1 whenever this line runs, because super.bind() returned false. The
            // socket-on label is set first as a fallback and is replaced only if some reading
            // below produces text.
            if (state == 1) {
                statusView.setText(context.getString(R.string.label_status_socket_on));
            }
            String voltage = "";
            if (status.has("key_V")) {
                int keyV = status.optInt("key_V");
                voltage = context.getString(R.string.text_transform_string_int_voltage,
                        context.getString(R.string.lable_status_voltage), keyV);
            }
            String current = "";
            if (status.has("key_I")) {
                // key_I arrives in hundredths: a raw 253 becomes 2.53F for the current template.
                // The float literal keeps the division from truncating to 2.
                float keyI = status.optInt("key_I") / 100.0F;
                current = context.getString(R.string.text_transform_string_float_two_current,
                        context.getString(R.string.Electric), keyI);
            }
            String power = "";
            if (status.has("key_P")) {
                // The -1 fallback applies only when key_P is present but not numeric, since the
                // has check already ruled out a missing key.
                int keyP = status.optInt("key_P", -1);
                power = context.getString(R.string.text_transform_string_int_power,
                        context.getString(R.string.label_status_power), keyP);
            }
            String text;
            // Voltage, current and power fill the three slots in that order; any piece whose key
            // was absent is an empty string.
            if (state == 1) {
                text = context.getString(R.string.text_transform_string_string_string_null, voltage, current,
                        power).trim();
            } else if (state == 2) {
                text = context.getString(R.string.text_transform_string_string_string_null, voltage, power,
                        context.getString(R.string.label_status_off)).trim();
            } else {
                text = "";
            }
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class AirCleanerK9C3Binder extends DeviceItemBinder {
        public AirCleanerK9C3Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String pm25 = "";
            // A zero pm25 is skipped, leaving the piece empty. For subType 1 the raw value goes
            // through ActivityDeviceAirCleanerK9C3.convertPm25 before display; every other subtype
            // shows the raw number.
            if (status.has("pm25")) {
                int pm25Value = status.optInt("pm25");
                if (pm25Value != 0) {
                    com.orhanobut.logger.Logger.d("aaaaaaaaa:" + item.t.subType);
                    pm25 = item.t.subType == 1
                            ? context.getString(R.string.text_transform_string_int_string_null, "PM2.5",
                            ActivityDeviceAirCleanerK9C3.convertPm25(pm25Value),
                            context.getString(R.string.text_unit_cubic_ug))
                            : context.getString(R.string.text_transform_string_int_string_null, "PM2.5",
                            pm25Value, context.getString(R.string.text_unit_cubic_ug));
                }
            }
            String temp = "";
            if (status.has("temp")) {
                // Indoor temperature uses the generic int-with-unit template, with the temperature
                // unit string supplied as the third argument.
                int tempValue = status.optInt("temp");
                temp = context.getString(R.string.text_transform_string_int_string_null,
                        context.getString(R.string.label_status_indoor_temperature), tempValue,
                        context.getString(R.string.text_unit_temperature));
            }
            String text = context.getString(R.string.text_transform_string_string_null, pm25, temp).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatKP1C8Binder extends DeviceItemBinder {
        public ThermostatKP1C8Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String realTemp = "";
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                realTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.text_real_time_temp), sw);
            }
            String setTemp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempStatus);
            }
            // work_mode is turned into a name by the activity's WorkMode enum. The string
            // concatenation makes that name plain text before it fills the third slot, after
            // real-time temperature and setpoint.
            String workMode = status.has("work_mode")
                    ? "" + ActivityDeviceThermostatKP1C8.WorkMode.fromValue(status.optInt("work_mode")).getName()
                    : "";
            String text = context.getString(R.string.text_transform_string_string_string_null, realTemp, setTemp,
                    workMode).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class WindowAndCurtainControlK11C1Binder extends DeviceItemBinder {
        public WindowAndCurtainControlK11C1Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String curtain = "";
            if (status.has("CL_level")) {
                // CL_level picks among four fixed labels. Exactly 100 gives one label; 1 to 99
                // gives the percent template, so 40 shows as 40 percent; exactly 255 gives a third
                // label. Everything else, including 0 and values from 101 to 254, falls to the
                // last label.
                int level = status.optInt("CL_level");
                curtain = level == 100
                        ? context.getString(R.string.text_transform_string_colon_string_null,
                        "\u7a97\u5e18", "\u5168\u5f00")
                        : level > 0 && level < 100
                        ? context.getString(R.string.text_transform_string_colon_string_null,
                        "\u7a97\u5e18",
                        context.getString(R.string.text_transform_int_percent, level))
                        : level == 255
                        ? context.getString(R.string.text_transform_string_colon_string_null,
                        "\u7a97\u5e18", "\u672a\u627e\u5230\u884c\u7a0b")
                        : context.getString(R.string.text_transform_string_colon_string_null,
                        "\u7a97\u5e18", "\u5173\u95ed");
            }
            // Only one piece is built, so the single-slot template is used; a missing CL_level
            // leaves the on label in place.
            String text = context.getString(R.string.text_transform_string_null, curtain).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatKP12C1Binder extends DeviceItemBinder {
        public ThermostatKP12C1Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String temp1 = "";
            if (status.has("temp1")) {
                // temp1 and temp2 are read with optString, so their text is shown exactly as sent,
                // decimals included, while the humidity values are coerced to int.
                String value = status.optString("temp1");
                temp1 = context.getString(R.string.text_transform_string_colon_string_temperature,
                        "\u6e291", value);
            }
            String temp2 = "";
            if (status.has("temp2")) {
                String value = status.optString("temp2");
                temp2 = context.getString(R.string.text_transform_string_colon_string_temperature,
                        "\u6e292", value);
            }
            String hum1 = "";
            if (status.has("hum1")) {
                int value = status.optInt("hum1");
                hum1 = context.getString(R.string.text_transform_string_int_humidity_rh,
                        "\u6e7f1", value);
            }
            String hum2 = "";
            if (status.has("hum2")) {
                int value = status.optInt("hum2");
                hum2 = context.getString(R.string.text_transform_string_int_humidity_rh,
                        "\u6e7f2", value);
            }
            // The four slots pair each temperature with its humidity: temp1, hum1, temp2, hum2.
            String text = context.getString(R.string.text_transform_string_string_string_string_null,
                    temp1, hum1, temp2, hum2).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatKD5P5Binder extends DeviceItemBinder {
        public ThermostatKD5P5Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String realTemp = "";
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                realTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.text_real_time_temp), sw);
            }
            String mode = "";
            if (status.has("mode")) {
                // The mode name doubles as the caption of the setpoint piece below, so a missing
                // mode leaves the setpoint shown without a caption rather than dropping it.
                mode = ActivityDeviceThermostatKD5P5.Mode.fromValue(status.optInt("mode")).getName();
            }
            String setTemp;
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                setTemp = context.getString(R.string.text_transform_string_int_temperature, mode, tempStatus);
            } else {
                setTemp = "";
            }
            // cool_heat 0 shows the heating text and any other number the cooling text; an absent
            // key leaves the slot empty.
            String coolHeat = status.has("cool_heat")
                    ? status.optInt("cool_heat") == 0 ? context.getString(R.string.text_hot)
                    : context.getString(R.string.text_refrigeration) : "";
            String text = context.getString(R.string.text_transform_string_string_string_null, realTemp, setTemp,
                    coolHeat).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class WindowAndCurtainControlK7C2Binder extends DeviceItemBinder {
        public WindowAndCurtainControlK7C2Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String motor = "";
            if (status.has("dianji")) {
                // dianji and work are raw codes turned into names by the MotorStatus and
                // WorkStatus enums of ActivityDeviceClothesHangerK7C2, each paired with its own
                // caption resource.
                String motorStatus = ActivityDeviceClothesHangerK7C2.MotorStatus.fromValue(status.optInt("dianji")).getName();
                motor = context.getString(R.string.text_transform_string_string_null,
                        context.getString(R.string.text_motor_status), motorStatus);
            }
            String work = "";
            if (status.has("work")) {
                String workStatus = ActivityDeviceClothesHangerK7C2.WorkStatus.fromValue(status.optInt("work")).getName();
                work = context.getString(R.string.text_transform_string_string_null,
                        context.getString(R.string.text_work_status), workStatus);
            }
            String text = context.getString(R.string.text_transform_string_string_null, motor, work).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class DoorAndWindowScreenK11C2Binder extends DeviceItemBinder {
        public DoorAndWindowScreenK11C2Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String door = "";
            if (status.has("men_status")) {
                // men_status is a raw code named by the DoorStatus enum and captioned with a fixed
                // label string.
                String doorStatus = ActivityDeviceDoorAndWindowScreenK11C2.DoorStatus.fromValue(status.optInt("men_status")).getName();
                door = context.getString(R.string.text_transform_string_string_null, "\u95e8", doorStatus);
            }
            String screen = "";
            if (status.has("FWM_status")) {
                String screenStatus = ActivityDeviceDoorAndWindowScreenK11C2.ScreenStatus.fromValue(
                        status.optBoolean("FWM_status") ? 4 : 0).getName();
                screen = context.getString(R.string.text_transform_string_string_null,
                        "\u9632\u868a\u95e8", screenStatus);
            }
            String text = context.getString(R.string.text_transform_string_string_null, door, screen).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class AirCleanerK1C3Binder extends DeviceItemBinder {
        public AirCleanerK1C3Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String temp = "";
            // temp_status and hum are both read as integers; hum goes through the humidity
            // template with the humidity caption.
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                temp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_temperature), tempStatus);
            }
            String hum = "";
            if (status.has("hum")) {
                int humValue = status.optInt("hum");
                hum = context.getString(R.string.text_transform_string_int_humidity_rh,
                        context.getString(R.string.label_status_humidity), humValue);
            }
            String text = context.getString(R.string.text_transform_string_string_null, temp, hum).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class WaterHeaterK4C4Binder extends DeviceItemBinder {
        public WaterHeaterK4C4Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String temp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                temp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_temperature), tempStatus);
            }
            String hum = "";
            if (status.has("hum")) {
                int humValue = status.optInt("hum");
                hum = context.getString(R.string.text_transform_string_int_humidity_rh,
                        context.getString(R.string.label_status_humidity), humValue);
            }
            // The mode label comes from ActivityDeviceSinglePlantsK10C1.Mode, the same enum
            // SinglePlantsBinder uses, and is read with getLabel rather than getName.
            String mode = status.has("mode")
                    ? ActivityDeviceSinglePlantsK10C1.Mode.fromValue(status.optInt("mode")).getLabel() : "";
            String text = context.getString(R.string.text_transform_string_string_string_null, temp, hum,
                    mode).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class SinglePlantsBinder extends DeviceItemBinder {
        public SinglePlantsBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String temp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                temp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_temperature), tempStatus);
            }
            String hum = "";
            if (status.has("hum")) {
                int humValue = status.optInt("hum");
                hum = context.getString(R.string.text_transform_string_int_humidity_rh,
                        context.getString(R.string.label_status_humidity), humValue);
            }
            // Same three pieces as WaterHeaterK4C4Binder: temperature, humidity and the K10C1 mode
            // label.
            String mode = status.has("mode")
                    ? ActivityDeviceSinglePlantsK10C1.Mode.fromValue(status.optInt("mode")).getLabel() : "";
            String text = context.getString(R.string.text_transform_string_string_string_null, temp, hum,
                    mode).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatSocketK5C5Binder extends DeviceItemBinder {
        public ThermostatSocketK5C5Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String indoorTemp = "";
            if (status.has("show_temp")) {
                int showTemp = status.optInt("show_temp");
                indoorTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_indoor_temperature), showTemp);
            }
            String setTemp = "";
            // mode is read without a has check, so a status with no mode counts as mode 0 and
            // shows set_temp, which itself becomes 0 when missing. Modes other than 0, 2 and 3
            // leave the setpoint empty.
            int mode = status.optInt("mode");
            if (mode == 0) {
                int temp = status.optInt("set_temp");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), temp);
            } else if (mode == 2) {
                // 定时关模式下，设定温度在 timer_off_setting 的第二个字节
                int temp = status.optInt("timer_off_setting") >> 8 & 0xff;
                // With timer_off_setting = 0x1A2B the shift binds tighter than the mask, giving
                // (0x1A2B >> 8) & 0xff = 0x1A, so 26 is shown as the set temperature.
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), temp);
            } else if (mode == 3) {
                // Mode 3 reads its setpoint from the separate d_p_set_temp key.
                int temp = status.optInt("d_p_set_temp");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), temp);
            }
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            // Slots are indoor temperature, the mode-dependent setpoint and power, in that order.
            String text = context.getString(R.string.text_transform_string_string_string_null, indoorTemp, setTemp,
                    power).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class SmartSwitchBinder extends DeviceItemBinder {
        public SmartSwitchBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Adds nothing, so running switches of this type keep the generic on label.
            return super.bind();
        }
    }

    private class ThermostatKD5P1Binder extends DeviceItemBinder {
        public ThermostatKD5P1Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String realTemp = "";
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                realTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.text_real_time_temp), sw);
            }
            String setTemp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempStatus);
            }
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            // is_heat adds a fixed heating label only when true; false and absent both leave the
            // fourth slot empty.
            String heating = status.has("is_heat") ? status.optBoolean("is_heat") ? "\u52a0\u70ed" : "" : "";
            String text = context.getString(R.string.text_transform_string_string_string_string_null,
                    realTemp, setTemp, power, heating).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatK9c2Binder extends DeviceItemBinder {
        public ThermostatK9c2Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            // Same decoding as ThermostatK9C5Binder: the low 16 bits of a non-zero var_cur, the
            // first unpacked value of var_set, and key_P as power.
            String current = "";
            if (status.has("var_cur")) {
                int varCur = status.optInt("var_cur");
                if (varCur != 0) {
                    current = context.getString(R.string.text_transform_string_int_string_null, "PM2.5",
                            varCur & 0xffff, context.getString(R.string.text_unit_cubic_ug));
                }
            }
            String target = "";
            if (status.has("var_set")) {
                int varSet = status.optInt("var_set");
                target = context.getString(R.string.text_transform_string_int_string_null,
                        context.getString(R.string.text_target),
                        ActivityDeviceThermostatK9C2.unpackValue(varSet)[0],
                        context.getString(R.string.text_unit_cubic_ug));
            }
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            String text = context.getString(R.string.text_transform_string_string_string_null, current, target,
                    power).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatK5C6Binder extends DeviceItemBinder {
        public ThermostatK5C6Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String indoorTemp = "";
            if (status.has("temp_cur")) {
                // temp_cur is read as a double here and uses the float template, unlike the
                // integer reads of temp_cur in the K5C2 and K5C4 binders.
                Double tempCur = status.optDouble("temp_cur", 0.0);
                indoorTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.label_status_indoor_temperature), tempCur);
            }
            String target = "";
            if (status.has("temp_set")) {
                int tempSet = status.optInt("temp_set");
                target = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.text_target), tempSet);
            }
            String mode = "";
            if (status.has("mode")) {
                int modeValue = status.optInt("mode");
                // The enum name is the default. A FloorHeating2 subtype always replaces it with
                // the floor heating text; an AHU subtype replaces it with the heating text only
                // when the raw mode is 1. subType is compared with enum ordinals, so reordering
                // the Model constants would change which devices match.
                mode = ActivityDeviceThermostatK5C6.Mode.fromValue(modeValue).getName();
                if (device.subType == ActivityDeviceThermostatK5C6.Model.FloorHeating2.ordinal()) {
                    mode = context.getString(R.string.text_floor_heating);
                }
                if (device.subType == ActivityDeviceThermostatK5C6.Model.AHU.ordinal() && modeValue == 1) {
                    mode = context.getString(R.string.text_hot);
                }
            }
            String text;
            if (state == 1) {
                // With state 1 the slots are indoor temperature, target and mode.
                text = context.getString(R.string.text_transform_string_string_string_null, indoorTemp, target,
                        mode).trim();
            } else if (state == 2) {
                text = context.getString(R.string.text_transform_string_string_string_null, indoorTemp, target,
                        context.getString(R.string.label_status_off)).trim();
            } else {
                text = "";
            }
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatSocketBinder extends DeviceItemBinder {
        public ThermostatSocketBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String target = "";
            if (status.has("conf_M")) {
                // Element 1 of conf_M selects the setpoint: 1 picks element 2, anything else picks
                // element 3. For example [0, 1, 22, 26] shows 22 and [0, 0, 22, 26] shows 26.
                JSONArray confM = status.optJSONArray("conf_M");
                int targetTemp = confM.optInt(1) == 1 ? confM.optInt(2) : confM.optInt(3);
                target = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.text_target), targetTemp);
            }
            String indoorTemp = "";
            if (status.has("temp_o")) {
                int tempO = status.optInt("temp_o");
                indoorTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_indoor_temperature), tempO);
            }
            String power = "";
            // -1 marks a missing or non-numeric key_P, so power is added only for a real reading.
            int keyP = status.optInt("key_P", -1);
            if (keyP != -1 && state == 1) {
                power = context.getString(R.string.text_transform_string_int_power,
                        context.getString(R.string.label_status_power), keyP);
            }
            String text;
            if (state == 1) {
                // Slots are indoor temperature, target and power; the target comes from conf_M and
                // the indoor value from temp_o.
                text = context.getString(R.string.text_transform_string_string_string_null, indoorTemp, target,
                        power).trim();
            } else if (state == 2) {
                text = context.getString(R.string.text_transform_string_string_string_null, indoorTemp, target,
                        context.getString(R.string.label_status_off)).trim();
            } else {
                text = "";
            }
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class SmartLightBinder extends DeviceItemBinder {
        public SmartLightBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Adds nothing, so running lights keep the generic on label.
            return super.bind();
        }
    }

    private class ThermostatKP1C2Binder extends DeviceItemBinder {
        public ThermostatKP1C2Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String indoorTemp = "";
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                indoorTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.label_status_indoor_temperature), sw);
            }
            String target = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                target = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.text_target), tempStatus);
            }
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            // The third slot of the four-slot template is passed an empty string, so only indoor
            // temperature, target and power fill it.
            String text = context.getString(R.string.text_transform_string_string_string_string_null,
                    indoorTemp, target, "", power).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatK5C4Binder extends DeviceItemBinder {
        public ThermostatK5C4Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String temp = "";
            if (status.has("temp_cur")) {
                int tempCur = status.optInt("temp_cur", 0);
                temp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_indoor_temperature), tempCur);
            }
            String setTemp = "";
            if (status.has("temp_set")) {
                int tempSet = status.optInt("temp_set");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempSet);
            }
            // Mode goes after power in the template here, the reverse of ThermostatBinder, which
            // puts mode before power.
            String mode = status.has("mode")
                    ? ActivityDeviceThermostatK5C4.Mode.fromValue(status.optInt("mode")).getName() : "";
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            String text = context.getString(R.string.text_transform_string_string_string_string_null,
                    temp, setTemp, power, mode).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatK5C2Binder extends DeviceItemBinder {
        public ThermostatK5C2Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String temp = "";
            if (status.has("temp_cur")) {
                int tempCur = status.optInt("temp_cur", 0);
                temp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_temperature), tempCur);
            }
            String setTemp = "";
            if (status.has("temp_set")) {
                int tempSet = status.optInt("temp_set");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempSet);
            }
            String mode = "";
            if (status.has("mode")) {
                // The -1 fallback reaches the enum lookup only when mode is present but not
                // numeric.
                mode = ActivityDeviceThermostatK5C2.Mode.fromValue(status.optInt("mode", -1)).getName();
            }
            String text;
            if (state == 1) {
                text = context.getString(R.string.text_transform_string_string_string_null, temp, setTemp,
                        mode).trim();
            } else if (state == 2) {
                text = context.getString(R.string.text_transform_string_string_string_null, temp, setTemp,
                        context.getString(R.string.label_status_off)).trim();
            } else {
                text = "";
            }
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class ThermostatBinder extends DeviceItemBinder {
        public ThermostatBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String indoorTemp = "";
            if (status.has("sw")) {
                Double sw = status.optDouble("sw", 0.0);
                indoorTemp = context.getString(R.string.text_transform_string_float_one_temperature,
                        context.getString(R.string.label_status_indoor_temperature), sw);
            }
            String setTemp = "";
            if (status.has("temp_status")) {
                int tempStatus = status.optInt("temp_status");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), tempStatus);
            }
            String mode = "";
            if (status.has("mode")) {
                int modeValue = status.optInt("mode");
                // Which enum decodes mode depends on subType: the Sport model's ordinal uses
                // SportMode and every other subtype uses Mode, so the same raw number can show
                // different names.
                mode = device.subType == ActivityDeviceThermostat.Model.Sport.ordinal()
                        ? ActivityDeviceThermostat.SportMode.fromValue(modeValue).getName()
                        : ActivityDeviceThermostat.Mode.fromValue(modeValue).getName();
            }
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            String text = context.getString(R.string.text_transform_string_string_string_string_null,
                    indoorTemp, setTemp, mode, power).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class WaterHeaterBinder extends DeviceItemBinder {
        public WaterHeaterBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            if (state == 1) {
                statusView.setText(context.getString(R.string.label_status_socket_on));
            }
            String waterTemp = "";
            if (status.has("k_t_c")) {
                // k_t_c is shown with the water temperature caption and k_t_s with the set
                // temperature caption; -1 appears only if k_t_c is present but not numeric.
                int ktc = status.optInt("k_t_c", -1);
                waterTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_water_temperature), ktc);
            }
            String setTemp = "";
            if (status.has("k_t_s")) {
                int kts = status.optInt("k_t_s");
                setTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_set_temperature), kts);
            }
            String powerLevel = "";
            if (status.has("k_power")) {
                // k_power 1, 2 and 3 map to the low, middle and high labels; 0 or any other value
                // leaves the slot empty.
                int kPower = status.optInt("k_power");
                if (kPower == 1) {
                    powerLevel = context.getString(R.string.label_status_low);
                } else if (kPower == 2) {
                    powerLevel = context.getString(R.string.label_status_middle);
                } else if (kPower == 3) {
                    powerLevel = context.getString(R.string.lable_status_high);
                }
            }
            String text = context.getString(R.string.text_transform_string_string_string_null, waterTemp, setTemp,
                    powerLevel).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class SocketKP4Binder extends DeviceItemBinder {
        public SocketKP4Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            // Only the socket-on label replaces the generic on label; no readings are built for
            // this model.
            if (state == 1) {
                statusView.setText(context.getString(R.string.label_status_socket_on));
            }
            return false;
        }
    }

    private class SocketKP8Binder extends DeviceItemBinder {
        public SocketKP8Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            // Same as SocketKP4Binder: the socket-on label for a running device and nothing more.
            if (state == 1) {
                statusView.setText(context.getString(R.string.label_status_socket_on));
            }
            return false;
        }
    }

    private class InductionCookerBinder extends DeviceItemBinder {
        public InductionCookerBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            // Inverted form of the usual guard: the power piece is built only when super.bind()
            // returns false, that is, when the device is on. It reports true in every case, and
            // bindDeviceItem does not read the result.
            if (!super.bind()) {
                String power = "";
                if (status.has("f_l")) {
                    // f_l is turned into a name by
                    // ActivityDeviceInductionCooker.getPowerLevelName, which is given the subtype
                    // as well as the level; -1 is passed only when f_l is present but not numeric.
                    int fireLevel = status.optInt("f_l", -1);
                    power = context.getString(R.string.text_transform_string_string_null,
                            context.getString(R.string.label_status_power),
                            ActivityDeviceInductionCooker.getPowerLevelName(fireLevel, device.subType));
                }
                String text = context.getString(R.string.text_transform_string_null, power).trim();
                if (!text.isEmpty()) {
                    statusView.setText(text);
                }
            }
            return true;
        }
    }

    private class AirCleanerK1C2Binder extends DeviceItemBinder {
        public AirCleanerK1C2Binder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            // Shows only power from key_P; without that key the on label stays.
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            String text = context.getString(R.string.text_transform_string_null, power).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class AirCleanerBinder extends DeviceItemBinder {
        public AirCleanerBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String temp = "";
            if (status.has("temp")) {
                // Temperature and power fill two slots; temp shows -1 only when present but not
                // numeric.
                int tempValue = status.optInt("temp", -1);
                temp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_temperature), tempValue);
            }
            String power = status.has("key_P")
                    ? context.getString(R.string.text_transform_string_int_power,
                    context.getString(R.string.label_status_power), status.optInt("key_P")) : "";
            String text = context.getString(R.string.text_transform_string_string_null, temp, power).trim();
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class AirConditionerSocketBinder extends DeviceItemBinder {
        private AirConditionerSocketBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            String indoorTemp = "";
            if (status.has("temp")) {
                int tempValue = status.optInt("temp");
                indoorTemp = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.label_status_indoor_temperature), tempValue);
            }
            String target = "";
            String mode = "";
            if (status.has("mode")) {
                // mode 低 4 位为目标温度（偏移 16），4~6 位为运行模式
                int targetTemp = (status.optInt("mode") & 0xf) + 16;
                target = context.getString(R.string.text_transform_string_int_temperature,
                        context.getString(R.string.text_target), targetTemp);
                // Worked example: mode = 0x25 (37) gives a target of (37 & 0xf) + 16 = 5 + 16 = 21
                // and a run mode of (37 >> 4) & 7 = 2, the dehumidification label. Run modes 5 to
                // 7 leave the mode text empty.
                int runMode = status.optInt("mode") >> 4 & 7;
                if (runMode == 0) {
                    mode = context.getString(R.string.text_power_level_automatic);
                } else if (runMode == 1) {
                    mode = context.getString(R.string.text_refrigeration);
                } else if (runMode == 2) {
                    mode = context.getString(R.string.text_dehumidification);
                } else if (runMode == 3) {
                    mode = context.getString(R.string.text_air_supply);
                } else if (runMode == 4) {
                    mode = context.getString(R.string.text_hot);
                }
            }
            String power;
            if (status.has("key_P")) {
                int keyP = status.optInt("key_P");
                // The run-mode text is the caption of the power piece, so power shows labelled by
                // mode; without a mode key that caption is empty.
                power = context.getString(R.string.text_transform_string_int_power, mode, keyP);
            } else {
                power = "";
            }
            String text;
            if (state == 1) {
                // Slots are indoor temperature, target and the mode-captioned power.
                text = context.getString(R.string.text_transform_string_string_string_null, indoorTemp, target,
                        power).trim();
            } else if (state == 2) {
                text = context.getString(R.string.text_transform_string_string_null, indoorTemp,
                        context.getString(R.string.text_close_power)).trim();
            } else {
                text = "";
            }
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class SocketBinder extends DeviceItemBinder {
        public SocketBinder(MyBaseViewHolder helper, DeviceItem item) {
            super(helper, item);
        }

        @Override
        public boolean bind() {
            if (super.bind()) {
                return true;
            }
            // Same reading set as SocketKD6P1Binder: the socket-on fallback, then voltage, current
            // in hundredths and power.
            if (state == 1) {
                statusView.setText(context.getString(R.string.label_status_socket_on));
            }
            String voltage = "";
            if (status.has("key_V")) {
                int keyV = status.optInt("key_V");
                voltage = context.getString(R.string.text_transform_string_int_voltage,
                        context.getString(R.string.lable_status_voltage), keyV);
            }
            String current = "";
            if (status.has("key_I")) {
                float keyI = status.optInt("key_I") / 100.0F;
                current = context.getString(R.string.text_transform_string_float_two_current,
                        context.getString(R.string.Electric), keyI);
            }
            String power = "";
            if (status.has("key_P")) {
                int keyP = status.optInt("key_P", -1);
                power = context.getString(R.string.text_transform_string_int_power,
                        context.getString(R.string.label_status_power), keyP);
            }
            String text;
            if (state == 1) {
                text = context.getString(R.string.text_transform_string_string_string_null, voltage, current,
                        power).trim();
            } else if (state == 2) {
                text = context.getString(R.string.text_transform_string_string_string_null, voltage, power,
                        context.getString(R.string.label_status_off)).trim();
            } else {
                text = "";
            }
            if (!text.isEmpty()) {
                statusView.setText(text);
            }
            return false;
        }
    }

    private class DeviceItemBinder extends BaseDeviceBinder {
        protected final JSONObject status;
        protected final int state;
        protected final JSONObject upgradeStatus;
        protected final TextView statusView;

        /**
         * Resolves everything subclasses read up front: the status entry for device.sn, or an
         * empty object if none; the state that DeviceStateResolver computes from it; the upgrade
         * entry; and the devStatus TextView. A new binder is built on every bind, so each one sees
         * the maps as they are at that moment.
         */
        public DeviceItemBinder(MyBaseViewHolder holder, DeviceItem item) {
            super(holder, item);
            JSONObject statusObject = statuses.optJSONObject(device.sn);
            status = statusObject == null ? new JSONObject() : statusObject;
            state = DeviceStateResolver.resolveState(status);
            JSONObject upgradeObject = upgradeStatuses.optJSONObject(device.sn);
            upgradeStatus = upgradeObject == null ? new JSONObject() : upgradeObject;
            statusView = (TextView) holder.getView(R.id.devStatus);
        }

        /**
         * 返回 true 表示设备不是开启状态，子类不再补充状态详情
         */
        @Override
        public boolean bind() {
            boolean result = true;
            super.bind();
            // The state doubles as the icon's image level, applied after super.bind() has set the
            // drawable, so the device image can vary with state.
            holder.setImageLevel(R.id.devImage, state);
            // The alarm badge shows for any non-zero h_s; a missing h_s counts as 0.
            int alarm = status.optInt("h_s", 0);
            holder.setVisible(R.id.imageAlarm, alarm != 0);
            // The upgrade badge shows only when upgrade_status is exactly 1. Its click is
            // registered on every bind, so the adapter's child-click listener receives taps on it.
            int upgrade = upgradeStatus.optInt("upgrade_status");
            holder.setVisible(R.id.imageUpgrade, upgrade == 1);
            holder.addOnClickListener(R.id.imageUpgrade);
            // States 0, 1 and 2 set the offline, on and off labels with matching colors; any other
            // value clears the text. Only state 1 sets result to false, which is what lets
            // subclasses go on to add readings.
            if (state == 0) {
                statusView.setText(R.string.label_status_offline);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.theme_color_device_center_offline));
            } else if (state == 1) {
                statusView.setText(R.string.label_status_on);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.theme_color_device_center_on));
                result = false;
            } else if (state == 2) {
                statusView.setText(R.string.label_status_off);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.theme_color_device_center_off));
            } else {
                statusView.setText(null);
            }
            return result;
        }
    }

    /**
     * Root of the device chain: holds the holder, the row and its DeviceInfo, and writes the
     * nickname and the icon supplied by the device type. Its false result is discarded by
     * DeviceItemBinder.
     */
    private class BaseDeviceBinder {
        protected final MyBaseViewHolder holder;
        protected final DeviceItem item;
        protected final DeviceInfo device;

        public BaseDeviceBinder(MyBaseViewHolder holder, DeviceItem item) {
            this.holder = holder;
            this.item = item;
            this.device = item.t;
        }

        public boolean bind() {
            holder.setText(R.id.devName, device.nickname);
            holder.setImageResource(R.id.devImage, device.type.getIcon());
            return false;
        }
    }

    /**
     * Row wrapping a GroupInfo; its class alone makes the delegate return type 1 and bindItem take
     * the group path.
     */
    public static class GroupItem extends SectionItem<GroupInfo> {
        public GroupItem(GroupInfo group, String header) {
            super(group, header);
        }
    }

    /**
     * Row wrapping a DeviceInfo; findDeviceItem and indexOfItem match it by serial.
     */
    public static class DeviceItem extends SectionItem<DeviceInfo> {
        public DeviceItem(DeviceInfo device, String header) {
            super(device, header);
        }
    }

    /**
     * Stores the payload in t and the heading text in header. sectionHeader compares header across
     * neighbouring rows, so rows meant to share a heading need equal strings and must sit next to
     * each other in the data.
     */
    public abstract static class SectionItem<T> extends SectionEntity<T> {
        public SectionItem(T t, String header) {
            super(t);
            this.t = t;
            this.header = header;
        }
    }

    /**
     * Adds setImageLevel to the library holder and keeps the single View constructor the base
     * holder takes.
     */
    public static class MyBaseViewHolder extends BaseViewHolder {
        public MyBaseViewHolder(View view) {
            super(view);
        }

        /**
         * Casts to ImageView, so viewId must name one. The level is handed to the current
         * drawable, which is how the state number reaches the device icon; returning this lets it
         * chain like the base setters.
         */
        public MyBaseViewHolder setImageLevel(@IdRes int viewId, int level) {
            ((ImageView) getView(viewId)).setImageLevel(level);
            return this;
        }
    }
}
