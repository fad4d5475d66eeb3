/*
 * Inflates a layout into a new Dialog and shows it at once, puts the text into an optional
 * dialog_text view, and sends clicks on the two item views to one stored listener. showInBottom
 * has to be called before showDialog, because gravity and width are applied only while showDialog
 * builds the window. Each showDialog call builds a fresh Dialog and replaces the one getDialog
 * returns.
 */
package com.velreto.iot.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velreto.iot.R;

/**
 * Shows a layout as a dialog (at the bottom after showInBottom(true)). The layout's dialog_text
 * gets the text; clicks on dialog_item1 and dialog_item2 go to the OnClickListener.
 */
public class DialogUtil {

    /**
     * One callback serves both items; the View argument tells which one was clicked.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    private boolean inBottom;
    private Dialog dialog;
    private OnClickListener onClickListener;

    public void showInBottom(boolean inBottom) {
        this.inBottom = inBottom;
    }

    /** title: the dialog's title, or null for none. */
    public DialogUtil showDialog(Context context, int layoutResId, String title, String text) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        dialog = new Dialog(context);
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        dialog.setContentView(view);
        TextView textView = view.findViewById(R.id.dialog_text);
        if (textView != null) textView.setText(text);
        // The listener field is read at click time, so setOnClickListener may be called after
        // showDialog; with no listener set, clicks do nothing.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(v);
            }
        };
        // Either id may be missing from the layout, and a missing item is skipped.
        for (int id : new int[]{R.id.dialog_item1, R.id.dialog_item2}) {
            View item = view.findViewById(id);
            if (item != null) item.setOnClickListener(click);
        }
        Window window = dialog.getWindow();
        if (inBottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, and only as tall as the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return this;
    }

    public DialogUtil setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
