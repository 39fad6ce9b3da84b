/*
 * Checks the two list adapters by asking them for rows directly, with a plain LinearLayout as
 * parent and no ListView. One test gives MockData's six menu items to ItemAdapter and checks ids,
 * titles, icons and getItem. The other builds ApplicationAdapter's only row three times, changing
 * the selected screen on the application before each build, and checks the button's label and
 * color and that a click hands on the model.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerel.minimoviemakerslideshow.adapter.ApplicationAdapter;
import com.cylerel.minimoviemakerslideshow.adapter.ItemAdapter;
import com.cylerel.minimoviemakerslideshow.models.AppModel;
import com.cylerel.minimoviemakerslideshow.models.Enum.GoActivity;
import com.cylerel.minimoviemakerslideshow.models.ItemModel;
import com.cylerel.minimoviemakerslideshow.models.MockData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 13: menu items with ItemAdapter, and ApplicationAdapter's rows. */
public class RowsTest extends AppTestBase {

    @Test
    public void menuItemsShowTheirTitleAndIconInOrder() {
        List<ItemModel> items = new MockData(app()).GetAllItems();
        assertEquals(6, items.size());
        ItemAdapter adapter = new ItemAdapter(app(), items);
        LinearLayout parent = new LinearLayout(app());
        // Item ids are one-based: position i reports id i + 1, so positions 0 to 5 give ids 1 to
        // 6.
        for (int i = 0; i < 6; i++) assertEquals(i + 1, adapter.getItemId(i));
        // Position 5 is the last of the six items, so both ends of the list are covered, with
        // getItem(0) below.
        View row = adapter.getView(5, null, parent);
        assertEquals("Clear Empty Folder", ((TextView) row.findViewById(R.id.tvRowTitle)).getText().toString());
        // A drawable does not expose its resource id, so the Robolectric shadow is asked which id
        // it was created from.
        assertEquals(R.mipmap.icon_folder, shadowOf(((ImageView) row.findViewById(R.id.ivRowIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("User App Update", ((ItemModel) adapter.getItem(0)).getTitle());
    }

    @Test
    public void appRowButtonFollowsTheSelectedScreenAndHandsOnItsModel() {
        install("com.example.maps", "2.1");
        // The two stamps are epoch milliseconds that fall near midday UTC. The expected day
        // strings therefore hold in any time zone within about eleven hours of UTC.
        AppModel model = new AppModel("Maps", null, "com.example.maps", "", "2.1", 1_600_000_000_000L, 1_699_964_000_000L);
        ApplicationAdapter adapter = new ApplicationAdapter(app(), R.layout.row_app_list, new ArrayList<>(Collections.singletonList(model)));
        List<AppModel> clicked = new ArrayList<>();
        // clicked::add records every model the row button hands on, so the identity of the clicked
        // model can be checked at the end.
        adapter.setCustomButtonListener(clicked::add);
        LinearLayout parent = new LinearLayout(app());

        // The selected screen is set before each getView, because each new row is expected to show
        // the button for the screen selected when it is built.
        app().setSelectedActivity(GoActivity.UserAppUpdate.getValue());
        View row = adapter.getView(0, null, parent);
        assertEquals(app().getString(R.string.checkUpdate), ((Button) row.findViewById(R.id.rowBtn)).getText().toString());
        assertEquals("13.09.2020", ((TextView) row.findViewById(R.id.tvRowInstallDate)).getText().toString());
        assertEquals("14.11.2023", ((TextView) row.findViewById(R.id.tvRowUpdateDate)).getText().toString());

        app().setSelectedActivity(GoActivity.UnInstallApp.getValue());
        Button button = adapter.getView(0, null, parent).findViewById(R.id.rowBtn);
        assertEquals(app().getString(R.string.unInstallApp), button.getText().toString());
        assertEquals(app().getColor(R.color.RedPrimary), button.getCurrentTextColor());

        app().setSelectedActivity(GoActivity.UpdateAppList.getValue());
        button = adapter.getView(0, null, parent).findViewById(R.id.rowBtn);
        assertEquals(app().getString(R.string.tvNewUpdateAvailable), button.getText().toString());
        assertEquals(app().getColor(R.color.greenPrimary), button.getCurrentTextColor());
        // performClick runs the row button's listener at once, so clicked already holds the model
        // when the next line runs.
        button.performClick();
        // assertSame requires the very instance given to the adapter, not an equal copy.
        assertSame(model, clicked.get(0));
    }
}
