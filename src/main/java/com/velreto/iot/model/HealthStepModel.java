/*
 * Reply with step totals over a date range, plus one entry per date in Items.
 */
package com.velreto.iot.model;

import java.util.List;

/**
 * 运动健康总步数的接口
 */
public class HealthStepModel extends BaseModel {

    /**
     * State : 1
     * Message : OK
     * Step : 31645
     * Distance : 23.56399929523468
     * Cariello : 610.7
     * Items : [{"Date":"2020-02-14","Steps":510,"Distance":0.40058001852035522,"Cariello":14.25},{"Date":"2020-02-18","Steps":31135,"Distance":23.162400722503662,"Cariello":596.36}]
     */


    public int State;
    /**
     * In the sample, this total equals the sum of the entries' Steps: 510 + 31135 = 31645.
     */
    public String Step = "";      //总步数
    public String Distance = "";  //总距离
    public String Cariello = "";  //总热量

    public List<ItemsBean> Items;

    /**
     * One day's Steps, Distance and Cariello, keyed by a yyyy-MM-dd Date string.
     */
    public static class ItemsBean {
        /**
         * Date : 2020-02-14
         * Steps : 510
         * Distance : 0.40058001852035522
         * Cariello : 14.25
         */

        public String Date;
        public int Steps;
        public float Distance;
        public float Cariello;
    }
}
