/*
 * Loads one page of messages of the type from getTypeId and adds a text row per message to a
 * LinearLayout. A page asked for before the view exists is remembered in pendingPage and loaded
 * from initData. Subclasses change only the type.
 */
package com.velreto.iot.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreto.iot.R;
import com.velreto.iot.model.ExceptionMessageListModel;
import com.velreto.iot.model.ExceptionMessageListRequestModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

import okhttp3.Call;

/**
 * 消息中心“信息”页：报警消息列表（ExceptionMessageList，TypeID 1），每条一行“内容\n时间”。
 */
public class InfoFragment extends XFragment {

    /** 报警消息 */
    public static final int TYPE_ALARM = 1;
    /** 通知 */
    public static final int TYPE_NOTIFICATION = 2;

    /**
     * Null until init, and getData treats null as not ready.
     */
    private LinearLayout rowsLinear;
    /** 视图创建前请求的页码，创建后再加载（0 = 无） */
    private int pendingPage = 0;

    /** 请求的消息类型（TypeID）。 */
    protected int getTypeId() {
        return TYPE_ALARM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_rows;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        rowsLinear = getView().findViewById(R.id.rowsLinear);
    }

    /** 页面首次显示时加载：视图创建前请求过的页，或当前显示的页（如 jump 0 打开的信息页）。 */
    @Override
    public void initData(Bundle savedInstanceState) {
        // A deferred page comes before the visibility check, so a page requested early is loaded
        // even when the page is not shown.
        if (pendingPage > 0) {
            getData(pendingPage);
        } else if (getUserVisibleHint()) {
            getData(1);
        }
    }

    public void getData(final int page) {
        // Only the latest early request is kept: two calls before the view exists load just the
        // last page.
        if (!isAdded() || rowsLinear == null) {
            pendingPage = page;
            return;
        }
        // Reset so a later initData does not load the same page again.
        pendingPage = 0;
        SharedPref sp = SharedPref.getInstance(getActivity());
        ExceptionMessageListRequestModel model = new ExceptionMessageListRequestModel();
        model.Token = sp.getString("Access_Token", "");
        // -1 is sent when nothing is stored under the key.
        model.UserID = sp.getInt("UserId", -1);
        model.Id = sp.getInt("Id", -1);
        model.TypeID = getTypeId();
        model.PageNo = page;
        NetApi.ExceptionMessageList(model, new JsonCallback<ExceptionMessageListModel>() {
            @Override
            public void onResponse(ExceptionMessageListModel response, int id) {
                // Checked again because the fragment may be detached before the answer arrives.
                if (!isAdded() || rowsLinear == null || response == null) return;
                // 第一页先清空，之后的页追加
                if (page <= 1) {
                    rowsLinear.removeAllViews();
                }
                // A null Items still clears page one, leaving an empty list.
                if (response.Items == null) return;
                for (ExceptionMessageListModel.ItemsBean item : response.Items) {
                    // Message is preferred; an empty one falls back to ExceptionName, then to "".
                    String text = !TextUtils.isEmpty(item.Message) ? item.Message
                            : (item.ExceptionName == null ? "" : item.ExceptionName);
                    TextView row = new TextView(getActivity());
                    // setPadding takes pixels, so the spacing changes with screen density.
                    row.setPadding(24, 16, 24, 16);
                    row.setText(text + "\n" + (item.CreateDate == null ? "" : item.CreateDate));
                    rowsLinear.addView(row);
                }
            }

            // On failure the existing rows are left as they are.
            @Override
            public void onFail(Call call, Exception e, int id) {
            }
        });
    }
}
