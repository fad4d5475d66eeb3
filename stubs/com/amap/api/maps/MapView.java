/*
 * Stand-in for the AMap map SDK: the map view; it paints a plain background and a centre cross
 * (no tiles), and turns a tap into a map click at the tapped latitude/longitude; no real service
 * is contacted.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Lifecycle calls of the real view; the stand-in holds no map resources to pause or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xE4));
        float cx = getWidth() / 2f, cy = getHeight() / 2f, arm = 12 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
        paint.setStrokeWidth(arm / 6);
        canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            map.performMapClick(latLngAt(event.getX(), event.getY()));
        }
        return true;
    }

    /** Web-Mercator offset from the camera centre: 256 dp per world width at zoom 0. */
    private LatLng latLngAt(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double degreesPerPixel = 360.0 / (256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom));
        double lng = camera.target.longitude + (x - getWidth() / 2f) * degreesPerPixel;
        double lat = camera.target.latitude
                - (y - getHeight() / 2f) * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        return new LatLng(Math.max(-85, Math.min(85, lat)), ((lng + 540) % 360) - 180);
    }
}
