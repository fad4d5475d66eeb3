package com.velreto.iot.model;

import java.util.List;

public class LoginUserInfoModel extends BaseModel{

    /**
     * LoginType : 1
     * IsFirstLogin : true
     * Item : {"UserId":1,"Username":"xxx","LoginName":"xxx","Avatar":"xxx.jpg","Email":"xxx","CellPhone":"xxx","Token":"111","CodeUrl":"xxxx","DeviceCount":3}
     * State : 1
     * Message : xxxx
     * ThirdParty : {"ThirdType":1,"UserID":0,"ThirdID":"xxx.jpg"}
     * ThirdVideoList : [{"Id":1,"UserId":1,"ThirdType":"xxx","ThirdUserName":"xxx","ThirdUserPwd":"xxxx","ThirdUserId":"xxx"}]
     */

    public int LoginType;
    public boolean IsFirstLogin;
    /**
     * AccessToken has no default, and it is not among the sample keys.
     */
    public String AccessToken;
    public ItemBean Item;
    public int State;
    public String Message;
    /**
     * ThirdParty starts as an empty instance, so its fields can be read without a null check. Item
     * and ThirdVideoList start null.
     */
    public ThirdParty ThirdParty = new ThirdParty();

    /**
     * Id : 1
     * UserId : 1
     * ThirdType : xxx
     * ThirdUserName : xxx
     * ThirdUserPwd : xxxx
     * ThirdUserId : xxx
     */

    public List<ThirdPartyBean> ThirdVideoList;

    public static class ItemBean {


        /**
         * UserId : 1
         * Username : xxx
         * LoginName : xxx
         * Avatar : xxx.jpg
         * Email : xxx
         * CellPhone : xxx
         * Token : 111
         * CodeUrl : xxxx
         * DeviceCount : 3
         */
        public int UserId = -1;
        public String Username = "";
        public String LoginName = "";
        public String Timezone = "";
        public String Avatar = "";
        public String Email = "";
        public String CellPhone = "";
        public String Token = "";
        public String CodeUrl = "";
        /**
         * UserId and DeviceCount start at -1 rather than 0.
         */
        public int DeviceCount = -1;
        public String ThirdID = ""; //第三方登录ID
        public int ThirdType = -1; //1 3、twitter 4、whatapp 5、google

    }

    public static class ThirdParty {
        public int ThirdType = -1;       //第三方登录类型，1 3、twitter 4、whatapp 5、google
        /**
         * UserID is an int here but a String in LoginModel.
         */
        public int UserID = -1;
        public String ThirdID = ""; //第三方登录ID
    }

    public static class ThirdPartyBean {
        public int Id = -1;
        public int UserId = -1;
        /**
         * ThirdType is a String here but an int in ThirdParty and ItemBean.
         */
        public String ThirdType = "";  //1 3、twitter 4、whatapp 5、google
        public String ThirdUserName = "";  //第三方登录用户名
        public String ThirdUserPwd = "";//第三方登录密码
        public String ThirdUserId = "";//第三方登录ID
    }
}
