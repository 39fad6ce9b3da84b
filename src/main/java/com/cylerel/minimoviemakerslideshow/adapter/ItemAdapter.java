/*
 * Feeds a list of ItemModel entries to an adapter view, one row per entry showing its title and
 * icon. Each row's id comes from the model's own id rather than from its position.
 */
package com.cylerel.minimoviemakerslideshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerel.minimoviemakerslideshow.R;
import com.cylerel.minimoviemakerslideshow.models.ItemModel;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    public Context context;
    public List<ItemModel> itemModels;

    public ItemAdapter(Context context, List<ItemModel> itemModels) {
        this.context = context;
        this.itemModels = itemModels;
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the one passed to the constructor must not be
        // null.
        return itemModels.size();
    }

    @Override
    public Object getItem(int position) {
        return itemModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemModels.get(position).getId();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (row == null) {
            // Inflating against parent without attaching lets the row take its layout parameters
            // from the parent. A recycled row is reused as it is.
            row = inflater.inflate(R.layout.row_main, parent, false);
        }
        ItemModel data = itemModels.get(position);
        if (null != data) {
            ImageView appIcon = row.findViewById(R.id.ivRowIcon);
            TextView appName = row.findViewById(R.id.tvRowTitle);
            appName.setText(data.getTitle());
            // The icon is stored as text and parsed into a drawable resource id. A non-numeric
            // value throws NumberFormatException.
            appIcon.setImageResource(Integer.parseInt(data.getIcon()));
        }
        return row;
    }
}
