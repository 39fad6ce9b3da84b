/*
 * Checks both sides of the Android version link. SettingActivity's 4.4 button must send version
 * "4.4" with position 8. The same two extras, built by hand, must make VersionActivity show that
 * release's name, date, heading, description and image. Using the same pair on both sides ties the
 * button to the entry the screen looks up.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerel.minimoviemakerslideshow.activities.SettingActivity;
import com.cylerel.minimoviemakerslideshow.activities.VersionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: the Android version buttons and the version screen. */
public class VersionsTest extends AppTestBase {

    @Test
    public void versionButtonOpensVersionScreenWithItsVersionAndPosition() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.v4_4).performClick();
        Intent intent = nextStarted();
        assertEquals(VersionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4.4", intent.getStringExtra("version"));
        // The default of -1 makes a missing extra fail instead of matching a real position such as
        // 0.
        assertEquals(8, intent.getIntExtra("position", -1));
    }

    @Test
    public void versionScreenShowsTheReleaseAndItsBackIconClosesIt() {
        Intent intent = new Intent().putExtra("version", "4.4").putExtra("position", 8);
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, intent).setup().get();
        assertEquals("Kit Kat", ((TextView) version.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("31 October 2013", ((TextView) version.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("Android 4.4", ((TextView) version.findViewById(R.id.txt_ver)).getText().toString());
        // Only the start of the description is checked, so the rest of the text can change without
        // breaking the test.
        assertTrue(((TextView) version.findViewById(R.id.txtdesc)).getText().toString().startsWith("Applications and games"));
        assertEquals(R.drawable.android44, shadowOf(((ImageView) version.findViewById(R.id.vimg)).getDrawable()).getCreatedFromResId());
        version.findViewById(R.id.ivBack).performClick();
        // The back icon only has to finish the screen; no started intent is checked.
        assertTrue(version.isFinishing());
    }
}
