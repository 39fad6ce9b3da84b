/*
 * Reads AppController's preference getters on a fresh application to pin their defaults, then
 * writes two models, a list and a flag and reads them back. The stored NotifyDayModel and
 * LanguageModel return as objects, so their enum, name and language code must all survive storage.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylerel.minimoviemakerslideshow.models.Enum.NotifyDay;
import com.cylerel.minimoviemakerslideshow.models.LanguageModel;
import com.cylerel.minimoviemakerslideshow.models.NotifyDayModel;

import org.junit.Test;

import java.util.Arrays;

/** Job 10: AppController's preferences. */
public class SettingsStoreTest extends AppTestBase {

    @Test
    public void unsetValuesReadTheirDefaults() {
        assertTrue(app().getReminderStatus());
        assertEquals(12, app().getHour());
        assertEquals(30, app().getMin());
        assertEquals(1440, app().getPeriod());
        // A key that was never written reads true, so any settings flag is on until it is turned
        // off.
        assertTrue(app().getSettingsKey("AnyKey"));
        // An unset update list reads null, not an empty list, so callers must check for null.
        assertNull(app().getNewVersionAppList());
        assertEquals(NotifyDay.Daily, app().getSelectedNotifyDay().getNotifyDay());
        assertEquals("en", app().getSelectedLanguage().getLanguage());
        assertEquals("1.0.3", app().GetAppVersion());
    }

    @Test
    public void storedValuesRoundTrip() {
        NotifyDayModel day = new NotifyDayModel();
        day.setNotifyDay(NotifyDay.FiveDay);
        day.setName("Five");
        app().setSelectedNotifyDay(day);
        LanguageModel language = new LanguageModel();
        language.setName("German");
        language.setLanguage("de");
        app().setSelectedLanguage(language);
        // Arrays.asList keeps the order, and the read-back below must return the same elements in
        // the same order.
        app().setNewVersionAppList(Arrays.asList("a.b", "c.d"));
        app().putSettingsKey("AnyKey", false);

        assertEquals(NotifyDay.FiveDay, app().getSelectedNotifyDay().getNotifyDay());
        assertEquals("Five", app().getSelectedNotifyDay().getName());
        assertEquals("de", app().getSelectedLanguage().getLanguage());
        assertEquals(Arrays.asList("a.b", "c.d"), app().getNewVersionAppList());
        // Writing false must override the true default that the first test sees for a key never
        // written.
        assertEquals(false, app().getSettingsKey("AnyKey"));
    }
}
