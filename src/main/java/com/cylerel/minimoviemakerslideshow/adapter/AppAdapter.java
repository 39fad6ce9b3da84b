/*
 * Adapter over a list of AppData that a screen replaces wholesale through updateData. Binding
 * reads one AppData per row and fills the three views the holder looked up once, when it was
 * created.
 */
package com.cylerel.minimoviemakerslideshow.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.minimoviemakerslideshow.R;

import java.util.ArrayList;
import java.util.List;

import bot.box.appusage.model.AppData;

/**
 * Usage rows for AppUseActivity: icon, app name and foreground time as h:mm:ss.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private final Context context;
    private List<AppData> appDataList = new ArrayList<>();

    public AppAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Rows appear in the list's
     * order, so any sorting is done by the caller.
     */
    public void updateData(List<AppData> data) {
        appDataList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_usage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppData data = appDataList.get(position);
        holder.icon.setImageDrawable(data.getAppIcon());
        holder.name.setText(data.getAppName());
        // Total time is in milliseconds, and integer division drops the fraction before
        // formatting: 3 723 999 ms becomes 3723 s and shows as 1:02:03.
        holder.usage.setText(DateUtils.formatElapsedTime(data.getTotalTime() / 1000));
    }

    @Override
    public int getItemCount() {
        return appDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView usage;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivRowIcon);
            name = view.findViewById(R.id.tvRowTitle);
            usage = view.findViewById(R.id.tvRowUsage);
        }
    }
}
