package com.velreto.iot.net;

import okhttp3.Call;

/**
 * Answer of a NetApi call, always delivered on the main thread. T is read from the anonymous
 * subclass's generic superclass, so it must be a concrete type there.
 */
public abstract class JsonCallback<T> {

    public abstract void onResponse(T response, int id);

    public abstract void onFail(Call call, Exception e, int id);
}
