/*
 * Reply holding a lookup status and the formatted addresses found. Both toString methods nest, so
 * printing the model prints every result.
 */
package com.velreto.iot.model;

import java.util.List;

public class GoogleAddressModel extends BaseModel {

    /**
     * results : [{"formatted_address":"New York, NY, USA"}]
     * status : OK
     */

    public String status;
    public List<ResultsBean> results;


    @Override
    public String toString() {
        // The list's own toString calls ResultsBean.toString for each entry. For the sample this
        // gives GoogleAddressModel{status='OK', results=[ResultsBean{formatted_address='New York,
        // NY, USA'}]}, and a null list prints as results=null.
        return "GoogleAddressModel{" +
                "status='" + status + '\'' +
                ", results=" + results +
                '}';
    }

    public static class ResultsBean {
        /**
         * formatted_address : New York, NY, USA
         */

        public String formatted_address;

        @Override
        public String toString() {
            return "ResultsBean{" +
                    "formatted_address='" + formatted_address + '\'' +
                    '}';
        }
    }
}
