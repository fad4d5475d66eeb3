/*
 * Static, mutable settings shared by the whole app; NetApi reads BaseUrl and User.Token each time
 * it builds a request, so a change applies only to later calls.
 */
package com.velreto.iot;

/**
 * 全局常量。BaseUrl 是服务器地址设置：启动和测试把它指向本地的替身服务器。
 */
public class Constant {

    public static String BaseUrl = "http://127.0.0.1:8080/";
    public static String MapType = "UnGoogle";
    public static int LoginType_User = 0, LoginType_Device = 1;

    public static class User {
        public static String Token = "";
    }
}
