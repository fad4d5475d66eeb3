/*
 * Every public method delegates to post. post first resolves the callback's type argument by
 * reflection, then queues the request on the shared XApi client. OkHttp runs the callback on a
 * worker thread, which reads and parses the body there, closes the response, and then hands either
 * the parsed result or the exception to the main Looper. The id argument passed to both callback
 * methods is always 0.
 */
package com.velreto.iot.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velreto.iot.Constant;
import com.velreto.iot.model.AddDeviceAndUserGroupModel;
import com.velreto.iot.model.AddressModel;
import com.velreto.iot.model.AddressRequestModel;
import com.velreto.iot.model.CheckCloudStatusReturnModel;
import com.velreto.iot.model.CheckSsoModel;
import com.velreto.iot.model.CheckVersionRequestModel;
import com.velreto.iot.model.CheckVersionReturnModel;
import com.velreto.iot.model.CloudAlbumModel;
import com.velreto.iot.model.CommandListRequestModel;
import com.velreto.iot.model.CommandListReturnModel;
import com.velreto.iot.model.CorrectionModel;
import com.velreto.iot.model.DeleteSmsRequestModel;
import com.velreto.iot.model.DeviceListModel;
import com.velreto.iot.model.ExceptionMessageListModel;
import com.velreto.iot.model.ExceptionMessageListRequestModel;
import com.velreto.iot.model.LoginModel;
import com.velreto.iot.model.LoginUserInfoModel;
import com.velreto.iot.model.MessageListModel;
import com.velreto.iot.model.MessageListRequestModel;
import com.velreto.iot.model.MessageRequestModel;
import com.velreto.iot.model.MessageReturnModel;
import com.velreto.iot.model.PersonDeviceListRequestModel;
import com.velreto.iot.model.QrCodeRequestModel;
import com.velreto.iot.model.RegisterRequestModel;
import com.velreto.iot.model.RegisterReturnModel;
import com.velreto.iot.model.SendCommandModel;
import com.velreto.iot.model.StateModel;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 服务器接口：每个方法把请求模型以 JSON POST 到 Constant.BaseUrl + "api/" + 方法名，
 * 应答解析成回调的 T，在主线程回调。可在任意线程调用。
 * A transport failure, a non-2xx status or an unparsable body ends in onFail.
 */
public class NetApi {

    /**
     * Content type of every request body; Gson produces the JSON text, and it is sent as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson instance is shared by all worker threads; Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();
    /**
     * Bound to the main Looper, so every callback runs on the UI thread, whichever thread made the
     * call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the JSON POST and dispatches exactly one of onResponse or onFail per call, never
     * both.
     */
    private static <T> void post(String name, Object model, final JsonCallback<T> cb) {
        // Resolved before anything is sent, so a callback without a concrete type argument throws
        // IllegalArgumentException on the calling thread and no request goes out.
        final Type type = responseType(cb.getClass());
        // The URL and the Token header are read from Constant at this moment; a token set after
        // this line only affects later requests.
        Request request = new Request.Builder()
                .url(Constant.BaseUrl + "api/" + name)
                .header("Token", Constant.User.Token)
                .post(RequestBody.create(JSON, gson.toJson(model)))
                .build();
        // enqueue returns at once; OkHttp then calls exactly one of onFailure or onResponse on its
        // own worker thread.
        XApi.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations are reposted to the main thread
                // and never delivered on the worker.
                mainHandler.post(() -> cb.onFail(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Declared outside the try so the post after finally can capture it; it is
                // definitely assigned there, because every catch path returns.
                T result;
                try {
                    // A non-2xx status becomes an IOException so it takes the same onFail path as
                    // a parse error; for example, a 500 answer reports "HTTP 500 <url>".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + call.request().url());
                    }
                    // The body is read fully on the worker thread. Malformed JSON throws
                    // JsonSyntaxException, which the catch below also handles, and Gson returns
                    // null for an empty body.
                    result = gson.fromJson(response.body().string(), type);
                    // An empty body would otherwise reach onResponse as null; it is turned into a
                    // failure instead.
                    if (result == null) throw new IOException("empty body " + call.request().url());
                } catch (Exception e) {
                    // The lambda captures the exception, so any failure from the status check, the
                    // body read or parsing reaches onFail.
                    mainHandler.post(() -> cb.onFail(call, e, 0));
                    return;
                } finally {
                    // Runs on both paths and releases the connection; the body text is already in
                    // memory, so parsing is unaffected.
                    response.close();
                }
                // Reached only on success, after the response is closed.
                mainHandler.post(() -> cb.onResponse(result, 0));
            }
        });
    }

    /** T of JsonCallback<T>, read from the (anonymous) subclass. */
    private static Type responseType(Class<?> c) {
        while (c != null && c.getSuperclass() != JsonCallback.class) c = c.getSuperclass();
        // The loop above climbs to the class whose direct superclass is JsonCallback, so deeper
        // subclasses also work; for example, new JsonCallback<StateModel>(){} stops at once and
        // yields StateModel.
        Type s = c == null ? null : c.getGenericSuperclass();
        // A raw subclass has a plain Class as its generic superclass and is rejected here.
        if (!(s instanceof ParameterizedType)) {
            throw new IllegalArgumentException("JsonCallback needs a concrete type argument");
        }
        // Index 0, because JsonCallback declares a single type parameter.
        return ((ParameterizedType) s).getActualTypeArguments()[0];
    }

    /**
     * Each wrapper fixes only the endpoint name and the answer type, and the path is the method
     * name; for example, this one posts to BaseUrl + "api/SendCommand".
     */
    public static void SendCommand(SendCommandModel m, JsonCallback<StateModel> cb) {
        post("SendCommand", m, cb);
    }

    public static void CheckSso(CheckSsoModel m, JsonCallback<StateModel> cb) {
        post("CheckSso", m, cb);
    }

    public static void RefreshRegId(LoginModel m, JsonCallback<LoginUserInfoModel> cb) {
        post("RefreshRegId", m, cb);
    }

    public static void CheckCloudStatus(CloudAlbumModel m, JsonCallback<CheckCloudStatusReturnModel> cb) {
        post("CheckCloudStatus", m, cb);
    }

    public static void CloudAuthorization(CloudAlbumModel m, JsonCallback<StateModel> cb) {
        post("CloudAuthorization", m, cb);
    }

    public static void ConfirmInvitation(CloudAlbumModel m, JsonCallback<StateModel> cb) {
        post("ConfirmInvitation", m, cb);
    }

    public static void Open139Yun(CloudAlbumModel m, JsonCallback<StateModel> cb) {
        post("Open139Yun", m, cb);
    }

    public static void DeviceQrCode(QrCodeRequestModel m, JsonCallback<StateModel> cb) {
        post("DeviceQrCode", m, cb);
    }

    public static void Correction(CorrectionModel m, JsonCallback<StateModel> cb) {
        post("Correction", m, cb);
    }

    public static void SetCorrection(CorrectionModel m, JsonCallback<StateModel> cb) {
        post("SetCorrection", m, cb);
    }

    public static void Address(AddressRequestModel m, JsonCallback<AddressModel> cb) {
        post("Address", m, cb);
    }

    public static void CommandList(CommandListRequestModel m, JsonCallback<CommandListReturnModel> cb) {
        post("CommandList", m, cb);
    }

    public static void PersonDeviceList(PersonDeviceListRequestModel m, JsonCallback<DeviceListModel> cb) {
        post("PersonDeviceList", m, cb);
    }

    public static void UnBindDevice(AddDeviceAndUserGroupModel m, JsonCallback<StateModel> cb) {
        post("UnBindDevice", m, cb);
    }

    public static void CheckVersion(CheckVersionRequestModel m, JsonCallback<CheckVersionReturnModel> cb) {
        post("CheckVersion", m, cb);
    }

    public static void Register(RegisterRequestModel m, JsonCallback<RegisterReturnModel> cb) {
        post("Register", m, cb);
    }

    public static void Message(MessageRequestModel m, JsonCallback<MessageReturnModel> cb) {
        post("Message", m, cb);
    }

    public static void ExceptionMessageList(ExceptionMessageListRequestModel m, JsonCallback<ExceptionMessageListModel> cb) {
        post("ExceptionMessageList", m, cb);
    }

    public static void MessageList(MessageListRequestModel m, JsonCallback<MessageListModel> cb) {
        post("MessageList", m, cb);
    }

    public static void DeleteSms(DeleteSmsRequestModel m, JsonCallback<StateModel> cb) {
        post("DeleteSms", m, cb);
    }
}
