package com.velreto.iot.net;

import com.velreto.iot.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Adds the "Token" header (Constant.User.Token) when a request has none, and logs the request and
 * response lines when log is true.
 */
public class BhInterceptor implements Interceptor {

    private final String tag;
    private final boolean log;

    public BhInterceptor(String tag, boolean log) {
        this.tag = tag;
        this.log = log;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Token") == null) {
            request = request.newBuilder().header("Token", Constant.User.Token).build();
        }
        if (log) Timber.tag(tag).d("--> %s %s", request.method(), request.url());
        Response response = chain.proceed(request);
        if (log) Timber.tag(tag).d("<-- %d %s", response.code(), response.request().url());
        return response;
    }
}
