/*
 * Lists the AreaCode string array. A tap parses the number after the last '+' of the chosen entry,
 * stores it as the int "AreaCode" in SharedPref, and closes the screen; it returns no result
 * intent.
 */
package com.velreto.iot.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velreto.iot.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/** 区号选择: the AreaCode array ("地区 +区号"); a tap stores the int "AreaCode" that RegisterActivity reads. */
public class AreaCodeActivity extends XActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The entries shown and those parsed are the same array, so position maps straight to the
        // tapped string.
        String[] codes = getResources().getStringArray(R.array.AreaCode);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String code = codes[position];
            // Takes the text after the last '+'; for example, an entry ending in "+86" stores 86.
            // An entry without '+' parses the whole string, and one whose tail is not all digits
            // throws NumberFormatException.
            SharedPref.getInstance(this).putInt("AreaCode", Integer.parseInt(code.substring(code.lastIndexOf('+') + 1)));
            finish();
        });
    }

    @Override
    public Object newP() {
        // No presenter, because this screen sends no requests.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return "选择区号";
    }
}
