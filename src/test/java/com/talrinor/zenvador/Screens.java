/*
 * Helpers shared by the UI tests for finding views by text, clicking them, running the main looper
 * and following started activities. click and clickRow idle the main looper after the tap, so
 * posted work runs before the caller checks anything. waitUntil polls with real sleeps because
 * list data loads on background threads that idling alone does not finish; it fails after 500
 * rounds, about five seconds of sleep. field and openDatabases read private state through
 * reflection.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test helpers: finding views, waiting for background work, following started activities. */
final class Screens {

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null if none does.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, giving background tasks time to finish. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Each round runs the main-thread work queued so far, including results posted by
            // background threads since the last round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, String text) {
        TextView view = findText(root, text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** Taps the list or grid row that shows the text. */
    static void clickRow(View root, String text) {
        View row = findText(root, text);
        assertNotNull(text, row);
        // Walks up from the matched text to the view that is a direct child of the AdapterView,
        // which is the row itself.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position comes from the adapter view, so the click reaches the item listener as a
        // real tap would.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    static View dialog() {
        // Gives the latest dialog shown anywhere, so callers must not have opened another one
        // since.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Sets up the activity that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes and removes the recorded intent, so each started activity can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so the field must be declared there
        // and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** How many SQLite connections are open. */
    static int openDatabases() throws Exception {
        // Reads SQLiteDatabase's private static map of active databases; its size is the number of
        // open connections.
        Field active = SQLiteDatabase.class.getDeclaredField("sActiveDatabases");
        active.setAccessible(true);
        return ((Map<?, ?>) active.get(null)).size();
    }

    private Screens() {
    }
}
