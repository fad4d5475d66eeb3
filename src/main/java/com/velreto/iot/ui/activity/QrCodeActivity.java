/*
 * Shows the signed-in device's QR code screen. initView fills the avatar, nickname, serial-number
 * ID and tip text from values held in SharedPref, and initData then asks the server for the
 * device's QR string. When the reply's State is 0, the string is drawn locally into a 512 by 512
 * bitmap by encodeAsBitmap and shown. Any other state, or a network failure, is reported through
 * the ProgressView instead. initData depends on initView having already created progressView and
 * globalVariablesp.
 */
package com.velreto.iot.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.velreto.iot.R;
import com.velreto.iot.model.QrCodeRequestModel;
import com.velreto.iot.model.StateModel;
import com.velreto.iot.net.JsonCallback;
import com.velreto.iot.net.NetApi;
import com.velreto.iot.view.ProgressView;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import okhttp3.Call;

public class QrCodeActivity extends XActivity {
    private ProgressView progressView;
    private QrCodeRequestModel qrCodeRequestModel = new QrCodeRequestModel();
    private Context context;
    private CircleImageView HeadImage_ImageView;
    private TextView Name_TextView;
    private TextView ID_TextView;
    private TextView Tips_TextView;
    private SharedPref globalVariablesp;
    private ImageView QRcode_ImageView;
    @Override
    public int getLayoutId() {
        return R.layout.qr_code_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The progress view stays up until the callback either hides it on success or switches it
        // to a failure message.
        progressView.show();
        // Id falls back to -1 and SerialNumber to an empty string when nothing is stored, and the
        // request is sent with those values either way.
        qrCodeRequestModel.DeviceId = globalVariablesp.getInt("Id",-1);
        qrCodeRequestModel.SerialNumber = globalVariablesp.getString("SerialNumber","");
        NetApi.DeviceQrCode(qrCodeRequestModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failed(getString(R.string.App_Tips_NetWorkFailed));
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.State == 0){
                    progressView.hide();
                    // encodeAsBitmap returns null when encoding fails, and the image view is then
                    // given a null bitmap.
                    QRcode_ImageView.setImageBitmap(encodeAsBitmap(response.QrCodeStr));
                }else {
                    progressView.failed(response.Message);
                }
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void initView() {
        context = this;
        progressView = new ProgressView(this);
        globalVariablesp = SharedPref.getInstance(context);
        HeadImage_ImageView = findViewById(R.id.HeadImage_ImageView);
                // If the stored avatar cannot be loaded, Glide shows the default head icon
                // instead.
                Glide.with(context)
                .load(globalVariablesp.getString("Avatar",""))
                .error(R.mipmap.head_default_icon)
                .into(HeadImage_ImageView);
        Name_TextView = findViewById(R.id.Name_TextView);
        Name_TextView.setText(globalVariablesp.getString("NickName",""));
        ID_TextView = findViewById(R.id.ID_TextView);
        // The label reads "ID:" followed by the stored serial number, which is the same value sent
        // as SerialNumber in the QR request.
        ID_TextView.setText("ID:"+globalVariablesp.getString("SerialNumber",""));

        String Install = context.getString(R.string.TDCVC_Tips_Install);
        String Tips = context.getString(R.string.TDCVC_Tips_ScanToAttention);
        // Joins the two tip strings with a slash, with the scan tip first and the install tip
        // second.
        Tips =Tips + "/" + Install;
        Tips_TextView = findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(Tips);
        QRcode_ImageView = findViewById(R.id.QRcode_ImageView);
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TDCVC_Title);
    }
    //把字符串转化为二维码
    Bitmap encodeAsBitmap(String str) {
        int WIDTH = 512;
        int HEIGHT = 512;
        Bitmap bitmap = null;
        BitMatrix result = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            result = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(result);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
            return null;
        }
        return bitmap;
    }
}
