// Small replacement for the XApi of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.net;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Keeps the registered NetProvider and the one OkHttpClient built from it. */
public class XApi {
    private static NetProvider provider;
    private static OkHttpClient client;

    public static synchronized void registerProvider(NetProvider netProvider) {
        provider = netProvider;
        client = null;
    }

    /** The shared client: the provider's interceptors, cookie jar, https settings and timeouts (ms). */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (provider != null) {
                Interceptor[] interceptors = provider.configInterceptors();
                if (interceptors != null) {
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
                CookieJar cookieJar = provider.configCookie();
                if (cookieJar != null) {
                    builder.cookieJar(cookieJar);
                }
                provider.configHttps(builder);
                builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
                builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        return client;
    }
}
