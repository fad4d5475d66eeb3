// Small replacement for the PhotoView of com.github.chrisbanes.photoview used by this app;
// only the members the app calls (no zoom gestures).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that fits the whole picture inside its bounds. */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
