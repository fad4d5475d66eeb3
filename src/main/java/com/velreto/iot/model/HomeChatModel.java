package com.velreto.iot.model;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;
import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

import java.util.List;

public class HomeChatModel extends MultiItemEntity implements IModel {

    /**
     * Items : []
     * State : 1
     * Message : object
     */
    public static final int LEFT = 0;
    /**
     * LEFT is 0 and RIGHT is 1.
     */
    public static final int RIGHT = 1;

    public int State = -1;
    public List<ItemsBean> Items;

    /**
     * isNull, isAuthError and isBizError always return false, and State is never consulted, so the
     * IModel checks never flag this response.
     */
    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        // Always empty, because no error is ever reported.
        return "";
    }

    public static class ItemsBean extends MultiItemEntity {  //所有的信息列表

        /**
         * Content : 1
         * Created : 2019/11/1/ 17:54:09
         * Event : 1
         * FileId : 12
         * FileUrl : 1
         * Nickname : 1
         * Avatar : 1
         */

        public int Type = -1; //消息(语音）类型-1、文本 、0、Sos操作、1、设备操 2、 新增围栏  3、更新围栏   4、删除围栏  5、绑定管理员  6、取消管理员 7、绑定对方手机号 8、绑定对方手机号
        // 9、绑定跟随者    10、绑定跟随者    11、下发跟随者12、下发跟随者 13、风月无忧 14、风月无忧    15、安全围栏 16、安全围栏  17、安全围栏 18、自动接听 19、拍一拍  20、TW创建  21、TW创建
        public String IdentityID;//店铺标识
        public String SerialNumber; //设备ID
        public String Nickname;     //发件人昵称
        public String Avatar;       //头像路径
        public int FileId;   //音频文件Id
        public String FileUrl;   //文件下载地址
        public String Content;   //消息内容
        /**
         * VoiceTimeChange and Created start as non-null strings.
         */
        public String VoiceTimeChange = "";//创建由原来的毫秒转换成语音的时间长度显示
        /**
         * Long is a field name here, not a reference to java.lang.Long.
         */
        public int Long;         //消息时长
        public int UserId;       //用户Id
        public int SourceType;   //来源类型（0：用户；1：IOT设备）
        public int Event;        //事件ID
        public String Created = "1900-01-01";  //创建时间
        public boolean IsRead;  //是否已读    IsRead = True表示已读
        /**
         * These are boxed Booleans starting false, so setting one to null makes unboxing throw.
         */
        public Boolean isPlay = false;
        public Boolean isDelete = false;

        public ItemsBean() {
        }
    }
}
