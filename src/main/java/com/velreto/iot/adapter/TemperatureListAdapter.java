/*
 * Binds a list of TemperatureModel records to ListView rows, each row showing a record's Time and
 * a text for its Type. getView reuses row views through an ItemView holder kept in the view tag.
 * updateListView swaps the backing list and asks the view to redraw.
 */
package com.velreto.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velreto.iot.R;
import com.velreto.iot.model.TemperatureModel;
import com.velreto.iot.utils.CaseData;

import java.util.List;

public class TemperatureListAdapter extends BaseAdapter {

    private Context context;
    private List<TemperatureModel> list;

    public TemperatureListAdapter(Context context, List<TemperatureModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference instead of copying into it, then notifies observers so getCount
     * and getView read the new list.
     */
    public void updateListView(List<TemperatureModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemView holder;
        // A null view means no recycled row is available, so a new one is inflated and its two
        // TextViews are cached in the tag; otherwise the cached holder is reused.
        if (view == null) {
            holder = new ItemView();
            view = LayoutInflater.from(this.context).inflate(R.layout.temperature_list_item_layout, null);
            holder.Time_TextView = view.findViewById(R.id.Time_TextView);
            holder.Type_TextView = view.findViewById(R.id.Type_TextView);
            view.setTag(holder);
        } else {
            holder = (ItemView) view.getTag();
        }

        // Any exception while filling the row is printed and swallowed, and the row is still
        // returned with whatever text its views already held.
        try {
            holder.Time_TextView.setText(list.get(i).Time);
            // Type is turned into its decimal String before the lookup, so 2 is passed as "2".
            holder.Type_TextView.setText(new CaseData().getTemperatureTypeStr(list.get(i).Type + "", this.context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    static final class ItemView {
        TextView Time_TextView, Type_TextView;
    }
}
