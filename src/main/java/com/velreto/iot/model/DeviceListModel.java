/*
 * Response for the user's device list with unread and exception counters. Each ItemsBean describes
 * one device: identity, SIM, position, status and service contacts, plus nested fence, health and
 * third-party video settings. ryVCallSupport and getRyClientId both scan ThirdVideoList for the
 * first entry whose ThirdType is 3.
 */
package com.velreto.iot.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceListModel extends BaseModel implements Serializable {

    public int State;
    public String Message = "";
    /**
     * Starts as an empty list, so size checks work on a fresh instance.
     */
    public List<ItemsBean> Items = new ArrayList<>();
    public int MessageCount;     //未读消息数
    public int ExceptionCount;   //异常消息数

    public static class ItemsBean implements Serializable {

        public int Id;
        public String Name;
        public String SerialNumber;
        public String NickName;
        public String MainPhone;
        public int VaildateDays;
        public String ActiveDate;
        public int Status;
        public int DeviceType;
        public String Icon;
        public int Openlamp;
        public boolean Wear;
        public boolean QuickListen;
        public String Functions;
        public String SaleServiceName;
        public String SaleServicePhone;
        public String SaleServiceInfo;
        public String Sim;
        public String IMSI;
        public String Protocol;

        public String DeviceUtcTime;
        public String HomeFx;
        public String DeviceParams;
        public double Longitude;
        public double Latitude;
        public double Speed;
        public double Course;
        public int PositionType;
        public String KSoftVersion;
        public boolean IsMonitor;
        public String LastCommunication;
        public String Type;
        public int TypeValue;
        public String ExpireDate;
        public int Radius;
        public int Model;
        public boolean IsNetCall;
        public int Steps;
        public int Satellite;
        public boolean SimChange;
        public int UserGroupId;
        public int MarkerColor;
        public String Avatar;
        public int VideoMode;
        public boolean NewVer;
        public String AfterSaleService;
        public int IsActivation;
        public boolean IllegalSim;
        public int NewVoiceCount;
        public boolean IsShared;
        public int Signal;
        public int Battery;
        public int WatchUserCount;
        public int OriginalUserId;
        public int WechatType;
        public double OLng;//纠偏坐标
        public double OLat;//纠偏坐标

        /**
         * FenceConfig and HealthConfig have no defaults and are null unless set.
         */
        public FenceConfigBean FenceConfig;
        public HealthConfigBean HealthConfig;

        /**
         * Returns true as soon as an entry has ThirdType 3, and a null or empty list gives false
         * without entering the loop. For example, types [1, 3] return true at index 1, and [1, 2]
         * fall through to false.
         */
        public boolean ryVCallSupport() {
            if (ThirdVideoList == null || ThirdVideoList.isEmpty()) {
                return false;
            }
            for (int i = 0; i < ThirdVideoList.size(); i++) {
                if (ThirdVideoList.get(i).ThirdType == 3) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Same scan as ryVCallSupport, but returns that entry's ClientId. It returns null when the
         * list is null or empty or holds no ThirdType 3, so callers must handle null.
         */
        public String getRyClientId() {
            if (ThirdVideoList == null || ThirdVideoList.isEmpty()) {
                return null;
            }
            for (int i = 0; i < ThirdVideoList.size(); i++) {
                if (ThirdVideoList.get(i).ThirdType == 3) {
                    return ThirdVideoList.get(i).ClientId;
                }
            }
            return null;
        }

        /**
         * Has no default and is null unless set, which is why both methods above check it first.
         */
        public List<ThirdPartyBean> ThirdVideoList;

        /**
         * Every entry starts with its own empty list of MessageReturnModel items.
         */
        public List<MessageReturnModel.ItemsBean> messageItemsBean = new ArrayList<>();


        /**
         * Each health feature switch starts false. toString prints the first six but leaves out
         * Dose, AccrueDose and Sugar, which are declared after it.
         */
        public static class HealthConfigBean implements Serializable {
            public boolean Step;
            public boolean Sleep;
            public boolean HeartRate;
            public boolean BloodPressure;
            public boolean BloodSugar;
            public boolean BloodOxygen;

            @Override
            public String toString() {
                return "HealthConfigBean{" +
                        "Step=" + Step +
                        ", Sleep=" + Sleep +
                        ", HeartRate=" + HeartRate +
                        ", BloodPressure=" + BloodPressure +
                        ", BloodSugar=" + BloodSugar +
                        ", BloodOxygen=" + BloodOxygen +
                        '}';
            }

            public boolean Dose;
            public boolean AccrueDose;
            public boolean Sugar;
        }

        /**
         * Fence settings: an IsNeedSwitch flag, an int Maximum, an AlarmType string and a Period
         * flag.
         */
        public static class FenceConfigBean implements Serializable {
            public boolean IsNeedSwitch;
            public int Maximum;
            public String AlarmType;
            public boolean Period;
        }

        /**
         * ThirdType starts at -1, so a new entry never matches the 3 that ryVCallSupport and
         * getRyClientId look for.
         */
        public static class ThirdPartyBean  implements Serializable{

            public int ThirdType = -1;
            public String ClientId = "";
        }
    }
}
