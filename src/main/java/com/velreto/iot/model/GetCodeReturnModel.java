/*
 * Declares no fields of its own, so the data, opt_time and status keys of the sample have no
 * matching members here.
 */
package com.velreto.iot.model;

public class GetCodeReturnModel extends BaseModel {

    /**
     * data : {"plain_xml":"<request version=\"1.0\">xxxxxx<\/request>","rsa_data":"Qrx9\/Dq5XXXXXXXX93GQS+UWifCS+iHxQ==","timestamp":1403161011481,"signature":"xxxx"}
     * opt_time : 290
     * status : 0
     */

}
