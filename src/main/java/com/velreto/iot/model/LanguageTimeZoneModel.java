/*
 * Reply listing the languages and time zones on offer, each given as a display name plus a value.
 */
package com.velreto.iot.model;

import java.util.List;

public class LanguageTimeZoneModel extends BaseModel {

    /**
     * State : 1
     * Message : OK
     * LanguageItems : [{"Name":"English","LValue":"en-US"},{"Name":"中文","LValue":"zh-CN"},{"Name":"简体中文","LValue":"zh-CN"},{"Name":"繁體中文","LValue":"zh-TW"}]
     * ZoneItems : [{"TimeZoneName":"","OffsetTime":"-12:00"},{"TimeZoneName":"","OffsetTime":"-10:30"},{"TimeZoneName":"E","OffsetTime":"-08:00"},{"TimeZoneName":"D(Hawaii)","OffsetTime":"-10:00"},{"TimeZoneName":"C","OffsetTime":"-08:30"}]
     */


    public String Message;
    public int State;
    public List<LanguageItemsBean> LanguageItems;
    public List<ZoneItemsBean> ZoneItems;

    public static class LanguageItemsBean {
        /**
         * Name : English
         * LValue : en-US
         */

        public String Name;
        /**
         * Not unique: in the sample, two different names both map to zh-CN.
         */
        public String LValue;
    }

    public static class ZoneItemsBean {
        /**
         * TimeZoneName :
         * OffsetTime : -12:00
         */

        public String TimeZoneName;
        /**
         * A signed hours-and-minutes string such as "-10:30", so the sign, hours and minutes must
         * be parsed apart. TimeZoneName may be empty.
         */
        public String OffsetTime;
    }
}
