/*
 * Lets the user pick a corrected position for a device on an AMap map and submit it. init reads
 * the user and device identifiers and the entry mode from storage and the intent. initData then
 * centres the map on the latitude and longitude passed in the intent. After that, the map
 * listeners keep correctionModel's coordinates in step with the camera and fill its Address
 * through a reverse lookup after each move. The submit button sends correctionModel to one of two
 * endpoints chosen by markerInt, and the toolbar's right text opens the correction list.
 */
package com.velreto.iot.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.velreto.iot.R;
import com.velreto.iot.model.AddressModel;
import com.velreto.iot.model.AddressRequestModel;
import com.velreto.iot.model.CorrectionModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.utils.ToolsClass;
import com.velreto.iot.view.ProgressView;
import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.Call;

public class RectifyActivity extends XActivity {

    /**
     * These are the entry-mode values read from the "Marker" intent extra into markerInt. On
     * submit, any value other than SET takes the SetCorrection path.
     */
    public static int CHANGE = 1;
    public static int SET = 0;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.headerCircleImage)
    CircleImageView headerCircleImage;
    @BindView(R.id.submitSbt)
    SuperButton submitSbt;

    private AMap aMap;
    private Marker marker;
    private TextView rightText;//右上角校正记录按钮
    private CorrectionModel correctionModel = new CorrectionModel();
    /**
     * This is the zoom used by changeCamera. Every camera change overwrites it, so moving the
     * camera to a new point keeps the zoom the user last chose.
     */
    private float level = 15.5f;//地图比例大小
    private LatLng deviceLatLng = new LatLng(22.11, 113.33);//用于设置地图中心位置
    private SharedPref sp;//存储参数
    private int markerInt = SET;//进入方式：SET 或 CHANGE，决定提交时调用的接口
    private AddressRequestModel addressRequestModel = new AddressRequestModel();
    private ProgressView progressView;

    @Override
    protected void init() {
        // Without a "Marker" extra, the screen behaves as SET.
        markerInt = getIntent().getIntExtra("Marker", SET);
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        //加入静态数据
        correctionModel.UserId = sp.getInt("UserId", -1);
        correctionModel.Imei = sp.getString("SerialNumber", "");
        // Id is -1 when the intent carries no "ID" extra.
        correctionModel.Id = getIntent().getIntExtra("ID", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rectify;
    }

    @Override
    public void initView() {
        rightText = getToolbarRightText();
        rightText.setText("记录");
        Glide.with(context).load(sp.getString("Avatar","")).error(R.mipmap.head_default_icon).into(headerCircleImage);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The saved state is handed to the MapView before initMapParam reads its map and attaches
        // listeners, and onResume, onPause and onDestroy below continue the same forwarding.
        mapView.onCreate(savedInstanceState);
        initMapParam();
        //用intent传递
        correctionModel.Latitude = getIntent().getStringExtra("Latitude");
        correctionModel.Longitude = getIntent().getStringExtra("Longitude");
        // Latitude and Longitude arrive as strings and are parsed here. The same strings stay in
        // correctionModel and are the values that would be submitted until a camera change or a
        // map click replaces them.
        deviceLatLng = new LatLng(Double.parseDouble(correctionModel.Latitude), Double.parseDouble(correctionModel.Longitude));
        changeCamera(deviceLatLng);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return "选择正确位置";
    }

    @Override
    protected void initListener() {
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(context).to(CorrectionListActivity.class).launch();
            }
        });
        //提交数据
        submitSbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the coordinates and the address as last written by the map
                // listeners and by getAddress.
                progressView.show();
                // SET sends correctionModel to NetApi.Correction and treats State 0 as success.
                // The other mode sends it to NetApi.SetCorrection, whose success value is State
                // 200. In both cases, any other State shows the server's Message.
                if (markerInt == SET) {//重新设置
                    NetApi.Correction(correctionModel, new JsonCallback<StateModel>() {
                        @Override
                        public void onFail(Call call, Exception e, int id) {
                            progressView.failedNetError();
                        }

                        @Override
                        public void onResponse(StateModel response, int id) {
                            if (response.State == 0) {
                                progressView.success();
                            } else {
                                progressView.failed(response.Message);
                            }
                        }
                    });
                } else {//确定校正
                    NetApi.SetCorrection(correctionModel, new JsonCallback<StateModel>() {
                        @Override
                        public void onFail(Call call, Exception e, int id) {
                            progressView.failedNetError();
                        }

                        @Override
                        public void onResponse(StateModel response, int id) {
                            if (response.State == 200) {
                                progressView.success();
                            } else {
                                progressView.failed(response.Message);
                            }

                        }
                    });
                }
            }
        });
    }

    private void initMapParam() {
        //初始化地图控制器对象
        if (aMap == null) {
            // The map controller is fetched once and then reused by changeCamera and by every
            // listener.
            aMap = mapView.getMap();
        }
        // The compass and zoom controls are switched off only once the map reports that it has
        // loaded.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //取消指南针
                aMap.getUiSettings().setCompassEnabled(false);
                //取消放大缩小控件
                aMap.getUiSettings().setZoomControlsEnabled(false);
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // This runs while the camera moves, so correctionModel holds the current camera
                // target as text, for example "22.11" and "113.33" when centred there, and level
                // follows pinch zooms.
                level = cameraPosition.zoom;//改变缩放等级
                correctionModel.Latitude = cameraPosition.target.latitude + "";//需要改变数值
                correctionModel.Longitude = cameraPosition.target.longitude + "";
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The address is looked up only once a move ends, not on each intermediate change.
                getAddress(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
        //点击地图任意地方，定标记
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap recentres the camera on the tapped point at the current zoom and records
                // that point as the corrected position.
                changeCamera(latLng);//直接移动
                correctionModel.Latitude = latLng.latitude + "";
                correctionModel.Longitude = latLng.longitude + "";
            }
        });
    }

    /**
     * Looks up the address of a camera target. The coordinates go through ToolsClass.G2Gps, and
     * its two results are sent as Lat and Lng. The returned Address is both shown under the map
     * and stored in correctionModel for the next submit.
     */
    public void getAddress(Double lat, Double lng) {
        double[] location = ToolsClass.G2Gps(lat, lng);
        addressRequestModel.Lat = location[0];
        addressRequestModel.Lng = location[1];
        NetApi.Address(addressRequestModel, new JsonCallback<AddressModel>() {
            @Override
            public void onResponse(AddressModel response, int id) {
                addressText.setText(response.Address);
                correctionModel.Address = response.Address;
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // The last address belongs to the old position, so it is not shown or sent.
                addressText.setText("");
                correctionModel.Address = "";
                progressView.failedNetError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume, pause and destroy keeps the MapView in step with the activity's
        // lifecycle.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public void changeCamera(LatLng latlng) {
        // Moves without animation to latlng at the current level, with no tilt and no bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, level, 0, 0)));
    }
}
