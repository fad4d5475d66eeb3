/*
 * Tests QrCodeActivity against a StubServer. open() writes the selected device into SharedPref,
 * and the screen reads those keys for its labels and uses them to request the device's QR string
 * from the server. The success test decodes the drawn bitmap with ZXing and compares it with the
 * QrCodeStr held in server state. The failure test covers an unknown device id and a base URL
 * where nothing listens.
 */
package com.velreto.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velreto.iot.ui.activity.QrCodeActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import server.StubServer;

/** The device's QR code screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Stores the selected device as the device list does, then opens the QR screen. */
    private static QrCodeActivity open(int id, String serial) {
        // The screen reads these keys instead of intent extras, so they must be written before the
        // activity is built.
        SharedPref sp = SharedPref.getInstance(App.getContext());
        sp.putInt("Id", id);
        sp.putString("SerialNumber", serial);
        sp.putString("NickName", "小宝");
        sp.putString("Avatar", "");
        return Robolectric.buildActivity(QrCodeActivity.class).setup().get();
    }

    private static String text(QrCodeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void drawsServerQrCodeUnderStoredDevice() throws Exception {
        QrCodeActivity a = open(2001, "868006053000001");
        assertEquals("小宝", text(a, R.id.Name_TextView));
        // The ID label is the serial with an "ID:" prefix.
        assertEquals("ID:868006053000001", text(a, R.id.ID_TextView));
        assertEquals("使用App扫描二维码关注设备/未安装App请先下载安装", text(a, R.id.Tips_TextView));
        ImageView qr = a.findViewById(R.id.QRcode_ImageView);
        // The image is set only after the server answers, so the test polls for it instead of
        // reading it at once.
        TestSupport.waitUntil(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals(512, bitmap.getWidth());
        assertEquals(512, bitmap.getHeight());
        int[] pixels = new int[512 * 512];
        // Copies all 512 by 512 ARGB pixels row by row, with a stride of 512.
        bitmap.getPixels(pixels, 0, 512, 0, 0, 512, 512);
        // RGBLuminanceSource turns the pixels into luminance, HybridBinarizer reduces them to
        // black and white, and QRCodeReader decodes them. It throws if the bitmap holds no
        // readable QR code.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(512, 512, pixels)))).getText();
        // The decoded text must equal the QrCodeStr of device 0 exactly, so the screen has to draw
        // the server's string unchanged.
        assertEquals(server.state().getAsJsonArray("devices").get(0).getAsJsonObject().get("QrCodeStr").getAsString(), decoded);
    }

    @Test
    public void failureShowsServerMessageOrNetworkError() throws Exception {
        // Id 9999 is unknown to the server; the toast must show the server's own message and no
        // image is drawn.
        QrCodeActivity unknown = open(9999, "000000000000000");
        TestSupport.waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ImageView) unknown.findViewById(R.id.QRcode_ImageView)).getDrawable());

        // Binding to port 0 takes a free port, and closing the socket leaves nothing listening on
        // it, so requests to this BaseUrl fail to connect and produce the network error toast.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        QrCodeActivity offline = open(2001, "868006053000001");
        TestSupport.waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ImageView) offline.findViewById(R.id.QRcode_ImageView)).getDrawable());
    }
}
