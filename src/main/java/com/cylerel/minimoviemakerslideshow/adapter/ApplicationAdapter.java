/*
 * Binds a list of AppModel entries to rows showing each app's name, package name, version, icon
 * and formatted install and update dates, each row with one action button. The button's text and
 * colour depend on the active screen, read from AppController's selected activity and compared
 * with GoActivity values. A tap on the button looks up the row's AppModel and hands it to the
 * CustomButtonListener registered through setCustomButtonListener. The screen that owns the
 * adapter decides what the tap does.
 */
package com.cylerel.minimoviemakerslideshow.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerel.minimoviemakerslideshow.AppController;
import com.cylerel.minimoviemakerslideshow.R;
import com.cylerel.minimoviemakerslideshow.models.AppModel;
import com.cylerel.minimoviemakerslideshow.models.Enum.GoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApplicationAdapter extends ArrayAdapter<AppModel> {
    private Context context;
    private PackageManager packageManager;
    /**
     * Holds the model of the row most recently bound by getView. It is shared across calls, so it
     * only means something within one getView run.
     */
    private AppModel data;
    private AppController controller = new AppController();
    private PackageInfo packageInfo;
    public List<AppModel> appsList;
    CustomButtonListener customButtonListener;

    /**
     * Callback for row button taps, receiving the AppModel of the tapped row.
     */
    public interface CustomButtonListener {
        public void onButtonClickListener(AppModel appModel);
    }

    public void setCustomButtonListener(CustomButtonListener listener) {
        this.customButtonListener = listener;
    }

    public ApplicationAdapter(Context context, int textViewResourceId,
                              List<AppModel> appsList) {
        super(context, textViewResourceId, appsList);
        this.appsList = appsList;
        this.context = context;
        packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return ((null != appsList) ? appsList.size() : 0);
    }

    @Override
    public AppModel getItem(int position) {
        return ((null != appsList) ? appsList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A recycled row keeps its old
        // contents until the setters below overwrite them.
        if (null == view) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_app_list, null);
        }
        data = appsList.get(position);

        try {
            packageInfo = context.getPackageManager().getPackageInfo(data.getAppPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Install and update times are millisecond timestamps, turned into day.month.year text
        // with a two-digit day and month in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        Date appInstalled = new Date();
        appInstalled.setTime(data.getAppInstalledDate());
        String appInstallDate = dateFormat.format(appInstalled);
        Date appUpdateD = new Date();
        appUpdateD.setTime(data.getAppUpdateDate());
        String appUpdateDate = dateFormat.format(appUpdateD);
        if (null != data) {
            TextView appLabel = view.findViewById(R.id.tvRowPackageName);
            TextView appFirstInstallDate = view.findViewById(R.id.tvRowInstallDate);
            TextView appUpdateDate1 = view.findViewById(R.id.tvRowUpdateDate);
            TextView appVersion = view.findViewById(R.id.tvRowVersion);
            ImageView appIcon = view.findViewById(R.id.ivRowIcon);
            Button rowBtn = view.findViewById(R.id.rowBtn);
            TextView appName = view.findViewById(R.id.tvRowTitle);
            appName.setText(data.getAppName());
            appFirstInstallDate.setText(appInstallDate);
            appUpdateDate1.setText(appUpdateDate);
            appIcon.setImageDrawable(data.getAppIcon());
            appVersion.setText(data.getAppVersion());
            appLabel.setText(data.getAppPackageName());

            // The three checks are independent. When the selected activity matches none of them,
            // the button keeps the text and colour it got from the layout or from the row's
            // earlier use.
            if(controller.getSelectedActivity() == GoActivity.UserAppUpdate.getValue()){
                rowBtn.setText(R.string.checkUpdate);
                rowBtn.setTextAppearance(context,R.style.PrimaryButton);
            }
            if(controller.getSelectedActivity() == GoActivity.UnInstallApp.getValue()){
                rowBtn.setText(R.string.unInstallApp);
                rowBtn.setTextColor(context.getResources().getColor(R.color.RedPrimary));
            }
            if(controller.getSelectedActivity() == GoActivity.UpdateAppList.getValue()){
                rowBtn.setText(R.string.tvNewUpdateAvailable);
                rowBtn.setTextColor(context.getResources().getColor(R.color.greenPrimary));
            }
            rowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is fetched at tap time from the captured position, so it reflects
                    // the list as it is when the button is pressed. With no listener set, the tap
                    // does nothing.
                    AppModel appModel = appsList.get(position);
                    if (customButtonListener != null) {
                        customButtonListener.onButtonClickListener(appModel);
                    }

                }
            });
        }
        return view;
    }
}
