/*
 * Drives MainActivity through Robolectric and checks what a first start sets up: the drawer's
 * sections, the daily reminder alarm and the bundled database copy. Each test builds a fresh
 * activity with setup(), which runs it through create, start and resume, so every check sees the
 * state right after launch. The reminder test follows control from the scheduled PendingIntent
 * into the receiver and then into the notification that it posts. The database test shows that a
 * failed copy leaves nothing behind for the next start to take as done.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.zenvador.database.DatabaseHandler;
import com.zenvador.receiver.AlaramReceiver;

import it.neokree.materialnavigationdrawer.MaterialSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startListsTheSectionsAndShowsPronunciation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> titles = new ArrayList<String>();
        for (MaterialSection section : activity.getSectionList()) {
            titles.add(section.getTitle());
        }
        // The whole title sequence is compared as one string, so the order matters; the first
        // section, Pronunciation, must also be the one opened at start.
        assertEquals("[Pronunciation, Daily Test, Vocabulary, Favorites, Particles, Verbs, Adjectives]", titles.toString());
        assertSame(activity.getSectionList().get(0), activity.getCurrentSection());
        // "Grammar" is only searched as text anywhere in the window, not as a section title.
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Grammar"));
        // Clicking the footer text must start a store search; getNextStartedActivity takes the
        // intent Robolectric recorded instead of launching it.
        Screens.click(activity.getWindow().getDecorView(), "\u00a9 MAPLE APPS");
        assertEquals("market://search?q=pub:MAPLE+APPS", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startSchedulesTheDailyReminderThatOpensTheApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read back in the default time zone, so 9 and 0 mean nine in the
        // morning local time.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, time.get(Calendar.MINUTE));
        PendingIntent operation = alarm.operation;
        // The saved intent is the one the PendingIntent wraps; its component names the receiver
        // that gets the alarm.
        assertEquals(AlaramReceiver.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());

        // send fires the broadcast as the alarm would, and idle runs the main looper so the
        // receiver runs and posts its notification.
        operation.send();
        Screens.idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's tap intent must open MainActivity, closing the path from alarm to
        // app.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aFailedDatabaseCopyLeavesNoFileSoTheNextStartCopiesAgain() {
        Context app = RuntimeEnvironment.getApplication();
        // The wrapper hands out the system resources' assets, which hold no app database, so the
        // copy in the DatabaseHandler constructor has nothing to read.
        Context noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        try {
            new DatabaseHandler(noAssets);
            fail("the copy had no asset");
        } catch (Error expected) {
            assertEquals("Error copying database", expected.getMessage());
        }
        // No partial file may sit at the database path, or the next start would take the copy as
        // already done.
        assertFalse(app.getDatabasePath("database").exists());
        // A normal context then copies the real asset; three groups show the whole database
        // arrived.
        assertEquals(3, new DatabaseHandler(app).getAllGroups().size());
    }
}
