/*
 * Maps numeric device type codes to the label, list icon and control screen of each device model.
 * Each constant passes its code to the constructor and overrides some of getTitle, getIcon and
 * getIntent. The base versions supply a help icon, a null Intent and a getTitle that throws.
 * fromTypeId turns a stored code into a constant by scanning values(), falling back to Unknown;
 * the three getters then give that model's label, drawable and Intent. Resource titles and all
 * Intents go through MyApplication.getApplication() on each call, so they are resolved when the
 * getter runs, not when the enum loads.
 */
package com.fenmedex.app.adapter;

import android.content.Intent;
import android.support.annotation.DrawableRes;

import com.fenmedex.app.ActivityDeviceAirCleaner;
import com.fenmedex.app.ActivityDeviceAirCleanerK1C2;
import com.fenmedex.app.ActivityDeviceAirCleanerK1C3;
import com.fenmedex.app.ActivityDeviceAirCleanerK9C3;
import com.fenmedex.app.ActivityDeviceAirConditionerSocketKP5C1;
import com.fenmedex.app.ActivityDeviceClothesHangerK7C2;
import com.fenmedex.app.ActivityDeviceDoorAndWindowScreenK11C2;
import com.fenmedex.app.ActivityDeviceInductionCooker;
import com.fenmedex.app.ActivityDeviceKettle;
import com.fenmedex.app.ActivityDeviceKitchenVentilator;
import com.fenmedex.app.ActivityDeviceLED;
import com.fenmedex.app.ActivityDeviceSinglePlantsK10C1;
import com.fenmedex.app.ActivityDeviceSmartSwitch;
import com.fenmedex.app.ActivityDeviceSmartSwitchKP4C2;
import com.fenmedex.app.ActivityDeviceSocket;
import com.fenmedex.app.ActivityDeviceSocketKD6P1;
import com.fenmedex.app.ActivityDeviceSocketKP4;
import com.fenmedex.app.ActivityDeviceSocketKP8;
import com.fenmedex.app.ActivityDeviceThermostKp11c4;
import com.fenmedex.app.ActivityDeviceThermostat;
import com.fenmedex.app.ActivityDeviceThermostatK5C2;
import com.fenmedex.app.ActivityDeviceThermostatK5C4;
import com.fenmedex.app.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.ActivityDeviceThermostatK9C2;
import com.fenmedex.app.ActivityDeviceThermostatK9C4;
import com.fenmedex.app.ActivityDeviceThermostatK9C5;
import com.fenmedex.app.ActivityDeviceThermostatKD5P1;
import com.fenmedex.app.ActivityDeviceThermostatKD5P2;
import com.fenmedex.app.ActivityDeviceThermostatKD5P5;
import com.fenmedex.app.ActivityDeviceThermostatKP12C1;
import com.fenmedex.app.ActivityDeviceThermostatKP1C2;
import com.fenmedex.app.ActivityDeviceThermostatKP1C3;
import com.fenmedex.app.ActivityDeviceThermostatKP1C4;
import com.fenmedex.app.ActivityDeviceThermostatKP1C5;
import com.fenmedex.app.ActivityDeviceThermostatKP1C8;
import com.fenmedex.app.ActivityDeviceThermostatSocket;
import com.fenmedex.app.ActivityDeviceThermostatSocketK5C5;
import com.fenmedex.app.ActivityDeviceWaterHeater;
import com.fenmedex.app.ActivityDeviceWaterHeaterK4C4;
import com.fenmedex.app.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.ActivityIntelligentToilet;
import com.fenmedex.app.ActivitySmartClothesHangers;
import com.fenmedex.app.ActivitySmartLight;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

/**
 * Constants are not declared in code order (SmartLight, code 12, follows ThermostatK5C4, code 14;
 * AirConditionerSocket, code 27, follows code 39). So ordinal() and position in values() carry no
 * meaning for the device; store and compare getTypeId() instead.
 */
public enum DeviceType {
    /**
     * fromTypeId returns this for any code no other constant holds, and also for -1 itself. Only
     * the title is overridden, so this constant gets the base help icon and a null Intent.
     */
    Unknown(-1) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.common_unknown);
        }
    },
    /**
     * Most entries below follow this pattern. getTitle reads a string resource on every call, so
     * it follows the current resources. getIcon names a drawable. getIntent builds a new explicit
     * Intent for the model's activity.
     */
    AirCleaner(1) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_air_cleaner);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_air_cleaner;
        }

        @Override
        public Intent getIntent() {
            // A fresh Intent is built on each call, with the application object as context. It
            // names only the target class; no extras or flags are set here.
            return new Intent(MyApplication.getApplication(), ActivityDeviceAirCleaner.class);
        }
    },
    InductionCooker(2) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_induction_cooker);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_induction_cooker;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceInductionCooker.class);
        }
    },
    Kettle(3) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_kettle);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_kettle;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceKettle.class);
        }
    },
    WaterHeater(4) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_water_heater);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_water_heater;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceWaterHeater.class);
        }
    },
    /**
     * Has no getIcon override, so this model shows the base ic_help_70dp drawable, the same one
     * Unknown gets.
     */
    KitchenVentilator(5) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_kitchen_ventilator);
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceKitchenVentilator.class);
        }
    },
    Socket(6) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_socket);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_socket;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceSocket.class);
        }
    },
    LED(7) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_led);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_led;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceLED.class);
        }
    },
    /**
     * Shares both the title resource and the icon with Socket (code 6). Only the code and the
     * target activity tell the two apart.
     */
    SocketKP4(8) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_socket);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_socket;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceSocketKP4.class);
        }
    },
    SocketKP8(9) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_socket_kp8);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_socket;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceSocketKP8.class);
        }
    },
    /**
     * Same title and icon as AirCleaner (code 1). Only the code and ActivityDeviceAirCleanerK1C2
     * distinguish it.
     */
    AirCleanerK1C2(10) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_air_cleaner);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_air_cleaner;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceAirCleanerK1C2.class);
        }
    },
    /**
     * title_thermostat and device_icon_thermostat are reused by ThermostatK5C2, ThermostatK5C4,
     * ThermostatKP1C2 and ThermostatKD5P1. A list built from title and icon alone shows all of
     * them identically.
     */
    Thermostat(11) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostat.class);
        }
    },
    /**
     * Code 13 comes before 14 here, while 12 is declared further down. Codes are unique across the
     * enum but are not in ascending order.
     */
    ThermostatK5C2(13) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatK5C2.class);
        }
    },
    ThermostatK5C4(14) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatK5C4.class);
        }
    },
    /**
     * Declared after codes 13 and 14. fromTypeId(12) still returns this constant because the scan
     * compares codes, not positions.
     */
    SmartLight(12) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_smart_light);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_smart_light;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivitySmartLight.class);
        }
    },
    /**
     * Code 16 is declared before IntelligentToilet's 15; order again has no effect on lookup.
     */
    SmartClothesHangers(16) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_smart_clothes_hangers);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_smart_clothes_hangers;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivitySmartClothesHangers.class);
        }
    },
    IntelligentToilet(15) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_intelligent_toilet);
        }

        @Override
        public int getIcon() {
            // The drawable name carries a smart_ prefix that the title resource does not.
            return R.drawable.device_icon_smart_intelligent_toilet;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityIntelligentToilet.class);
        }
    },
    /**
     * Code 18 opens ActivityDeviceThermostatKP1C2 but shows the same title and icon as Thermostat
     * (code 11).
     */
    ThermostatKP1C2(18) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKP1C2.class);
        }
    },
    /**
     * Pairs the socket-specific title with the thermostat icon. ThermostatSocketK5C5 (code 31)
     * repeats this pairing but opens a different activity.
     */
    ThermostatSocket(21) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat_socket);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatSocket.class);
        }
    },
    /**
     * device_icon_thermostat_k5c6 is also returned by ThermostatK9c2 (26) and ThermostatK9C5 (57).
     * Those two also share a title, so only their code and activity differ.
     */
    ThermostatK5C6(25) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat_k5c6;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatK5C6.class);
        }
    },
    /**
     * The constant name uses a lower-case c, which matters to name() and valueOf(). The activity
     * it opens is spelled ActivityDeviceThermostatK9C2.
     */
    ThermostatK9c2(26) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat_k9c2);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat_k5c6;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatK9C2.class);
        }
    },
    /**
     * Shares the title_smart_switch_panel resource and the socket icon with SmartSwitchKP4C2 (code
     * 56).
     */
    SmartSwitch(28) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_smart_switch_panel);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_socket;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceSmartSwitch.class);
        }
    },
    /**
     * Code 29 also appears in GroupDeviceType as GroupThermostatKD5P1. The two enums are looked up
     * separately, so the same code resolves to a constant in each.
     */
    ThermostatKD5P1(29) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            // Each condition compares two different string literals, so both conditions are false.
            // Evaluation reaches the else branch, and the returned Intent targets
            // ActivityDeviceThermostatKD5P2.
            if ("com.fenmedex.suittc".equals("com.fenmedex.xinfeng")) {
                return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKD5P1.class);
            } else if ("com.fenmedex.wewom".equals("com.fenmedex.xinfeng")) {
                return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKD5P1.class);
            } else {
                return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKD5P2.class);
            }

        }

    },
    /**
     * The title is a string literal, not a resource, so it is returned unchanged whatever the
     * device locale. The same holds for several entries below (codes 41, 42, 44, 46, 47 to 52, 54
     * and 55).
     */
    AirCleanerK9C3(30) {
        @Override
        public String getTitle() {
            return "示例·新风";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_air_cleaner_k9c3;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceAirCleanerK9C3.class);
        }
    },
    ThermostatSocketK5C5(31) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat_socket);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatSocketK5C5.class);
        }
    },
    /**
     * Code 35 opens the K10C1 activity but uses the generic thermostat drawable. So do codes 36,
     * 39, 41, 42, 44, 47 to 50, 52 and 55, whatever their titles.
     */
    SinglePlants(35) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_single_plants);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceSinglePlantsK10C1.class);
        }
    },
    /**
     * Despite the AirCleaner prefix, this entry uses its own plant-purifier title and the
     * thermostat icon, not device_icon_air_cleaner.
     */
    AirCleanerK1C3(36) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_plant_air_purifier);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceAirCleanerK1C3.class);
        }
    },
    WaterHeaterK4C4(39) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_air_energy_water_heater);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceWaterHeaterK4C4.class);
        }
    },

    /**
     * Code 27 is declared after code 39; this placement does not affect fromTypeId.
     */
    AirConditionerSocket(27) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_air_conditioner_socket);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_air_conditioner_socket;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceAirConditionerSocketKP5C1.class);
        }
    },

    /**
     * Codes 41 and 42 both use literal titles and the thermostat icon. They are distinguished only
     * by code and by the K11C1 or K11C2 activity.
     */
    WindowAndCurtainControlK11C1(41) {
        @Override
        public String getTitle() {
            return "窗+窗帘控制";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceWindowAndCurtainK11C1.class);
        }
    },

    DoorAndWindowScreenK11C2(42) {
        @Override
        public String getTitle() {
            return "门+防蚊门控制器";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceDoorAndWindowScreenK11C2.class);
        }
    },

    /**
     * Code 44 routes to ActivityDeviceClothesHangerK7C2. Its literal title is separate from the
     * resource title used by SmartClothesHangers (code 16).
     */
    WindowAndCurtainControlK7C2(44) {
        @Override
        public String getTitle() {
            return "晾衣架";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceClothesHangerK7C2.class);
        }
    },

    /**
     * Code 46 has its own drawable and is also the code of GroupDeviceType.GroupThermostatKD5P5.
     */
    ThermostatKD5P5(46) {
        @Override
        public String getTitle() {
            return "智能空调";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat_kd5p5;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKD5P5.class);
        }

    },

    ThermostatKP12C1(50) {
        @Override
        public String getTitle() {
            return "农业种植";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKP12C1.class);
        }
    },

    /**
     * One of the few entries with a model-specific drawable. The activity it opens is spelled
     * ActivityDeviceThermostKp11c4.
     */
    ThermostatKP11C4(51) {
        @Override
        public String getTitle() {
            return "智能安防主机";
        }

        @Override
        public int getIcon() {
            return R.drawable.thermostat_kp11c4_device_icon;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostKp11c4.class);
        }
    },
    ThermostatKP1C8(52) {
        @Override
        public String getTitle() {
            return "无极变速空调";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKP1C8.class);
        }
    },
    /**
     * Code 54 uses a literal title where the other socket entries read string resources; it shares
     * their device_icon_socket drawable.
     */
    SocketKD6P1(54) {
        @Override
        public String getTitle() {
            return "智能插座";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_socket;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceSocketKD6P1.class);
        }

    },
    SmartSwitchKP4C2(56) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_smart_switch_panel);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_socket;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceSmartSwitchKP4C2.class);
        }
    },
    /**
     * Code 47 is declared after code 56. It is also the code of
     * GroupDeviceType.GroupThermostatKP1C3.
     */
    ThermostatKP1C3(47) {
        @Override
        public String getTitle() {
            return "二合一地暖空调";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKP1C3.class);
        }
    },
    /**
     * ThermostatKP1C4 (48) and ThermostatKP1C5 (49) return the same literal title and the same
     * icon. Only the code and the target activity separate them.
     */
    ThermostatKP1C4(48) {
        @Override
        public String getTitle() {
            return "智能温控器";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKP1C4.class);
        }
    },
    ThermostatKP1C5(49) {
        @Override
        public String getTitle() {
            return "智能温控器";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatKP1C5.class);
        }
    },
    //空气检测器
    ThermostatK9C4(55) {
        @Override
        public String getTitle() {
            return "空气检测器";
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatK9C4.class);
        }
    },
    /**
     * Reuses the title resource and the k5c6 icon of ThermostatK9c2 (26), so the two show
     * identically and differ only in code and activity.
     */
    ThermostatK9C5(57) {
        @Override
        public String getTitle() {
            return MyApplication.getApplication().getString(R.string.title_thermostat_k9c2);
        }

        @Override
        public int getIcon() {
            return R.drawable.device_icon_thermostat_k5c6;
        }

        @Override
        public Intent getIntent() {
            return new Intent(MyApplication.getApplication(), ActivityDeviceThermostatK9C5.class);
        }
    },
    /**
     * The lone semicolon ends the constant list. A new model goes above it with a code no other
     * constant uses, because fromTypeId returns the first match in declaration order.
     */
    ;

    /**
     * 设备码
     */
    private int typeId;

    /**
     * Stores the code as given. Nothing checks it for uniqueness, so a duplicated code would leave
     * the later constant unreachable through fromTypeId.
     */
    DeviceType(int typeId) {
        this.typeId = typeId;
    }

    /**
     * The inverse of fromTypeId. For example, fromTypeId(Kettle.getTypeId()) is fromTypeId(3),
     * which yields Kettle because no other constant holds 3.
     */
    public int getTypeId() {
        return typeId;
    }

    /**
     * Every constant above overrides this. The RuntimeException, carrying the localized error
     * message, is reached only by a constant added without its own getTitle.
     */
    public String getTitle() {
        throw new RuntimeException(MyApplication.getApplication().getString(R.string.msg_error_app_device_error_type));
    }

    /**
     * Fallback drawable for constants without a getIcon override: Unknown and KitchenVentilator.
     */
    @DrawableRes
    public int getIcon() {
        return R.drawable.ic_help_70dp;
    }

    /**
     * Only Unknown inherits this. A caller that resolves an unrecognised code and asks for its
     * Intent therefore receives null.
     */
    public Intent getIntent() {
        return null;
    }

    /**
     * Linear scan over values(), which returns a fresh array on each call. For example,
     * fromTypeId(12) walks past codes 13 and 14 and returns SmartLight; fromTypeId(17) matches
     * nothing and returns Unknown.
     */
    public static DeviceType fromTypeId(int typeId) {
        for (DeviceType type : DeviceType.values()) {
            if (type.typeId == typeId) return type;
        }
        return Unknown;
    }

}
