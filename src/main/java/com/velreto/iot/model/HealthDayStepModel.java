/*
 * Reply with one day's step totals plus an hourly breakdown in Items. The totals are strings,
 * while each hourly entry holds numbers.
 */
package com.velreto.iot.model;

import java.util.List;

/**
 * 运动健康每天的接口
 */
public class HealthDayStepModel extends BaseModel {

    /**
     * State : 1
     * Message : OK
     * Step : 162
     * Distance : 0.1208400036096573
     * Cariello : 4.1
     * Items : [{"Hour":"0","Steps":0,"Distance":0,"Cariello":1},{"Hour":"1","Steps":0,"Distance":0,"Cariello":0},{"Hour":"2","Steps":0,"Distance":0,"Cariello":0},{"Hour":"3","Steps":0,"Distance":0,"Cariello":0},{"Hour":"4","Steps":0,"Distance":0,"Cariello":0},{"Hour":"5","Steps":61,"Distance":0.04584000077843666,"Cariello":2.5},{"Hour":"6","Steps":5,"Distance":1.0000000033181373E-4,"Cariello":0.13},{"Hour":"7","Steps":0,"Distance":0,"Cariello":0},{"Hour":"8","Steps":0,"Distance":0,"Cariello":0},{"Hour":"9","Steps":92,"Distance":0.07606000173091888,"Cariello":0.25},{"Hour":"10","Steps":2,"Distance":1.0000000033181373E-4,"Cariello":0.12},{"Hour":"11","Steps":1,"Distance":1.0000000033181373E-4,"Cariello":0.08},{"Hour":"12","Steps":1,"Distance":1.0000000033181373E-4,"Cariello":0.08},{"Hour":"13","Steps":0,"Distance":0,"Cariello":0},{"Hour":"14","Steps":0,"Distance":0,"Cariello":0},{"Hour":"15","Steps":0,"Distance":0,"Cariello":0},{"Hour":"16","Steps":0,"Distance":0,"Cariello":0},{"Hour":"17","Steps":0,"Distance":0,"Cariello":0},{"Hour":"18","Steps":0,"Distance":0,"Cariello":0},{"Hour":"19","Steps":0,"Distance":0,"Cariello":0},{"Hour":"20","Steps":0,"Distance":0,"Cariello":0},{"Hour":"21","Steps":1,"Distance":1.0000000033181373E-4,"Cariello":0.08},{"Hour":"22","Steps":0,"Distance":0,"Cariello":0},{"Hour":"23","Steps":0,"Distance":0,"Cariello":0}]
     */

    public int State;
    /**
     * Kept as a string defaulting to "", so arithmetic needs parsing first. An empty value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String Step = "";         //总步数
    public String Distance = "";     //总距离
    public String Cariello = "";     //总热量
    /**
     * In the sample there are 24 entries, with Hour running from "0" to "23", one for each hour of
     * the day.
     */
    public List<ItemsBean> Items;


    /**
     * One hour of activity. Hour is text, so ordering by hour must compare parsed numbers, because
     * "10" sorts before "2" as a string.
     */
    public static class ItemsBean {
        /**
         * Hour : 0
         * Steps : 0
         * Distance : 0
         * Cariello : 1
         */

        public String Hour;
        public int Steps;
        /**
         * A float keeps about seven significant digits, so the sample's 0.04584000077843666 is
         * held as roughly 0.04584.
         */
        public float Distance;
        public float Cariello;
    }
}
