// Small replacement for the NetProvider of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The app's network settings, registered with XApi.registerProvider. */
public interface NetProvider {
    Interceptor[] configInterceptors();

    CookieJar configCookie();

    boolean handleError(NetError error);

    void configHttps(OkHttpClient.Builder builder);

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    RequestHandler configHandler();

    boolean configLogEnable();
}
