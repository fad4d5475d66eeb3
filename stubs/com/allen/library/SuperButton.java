// Small replacement for the SuperButton view of com.allen.library used by this app;
// only the members the app calls.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A plain button; layouts use it by its full class name with the usual android: attributes. */
public class SuperButton extends AppCompatButton {
    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
