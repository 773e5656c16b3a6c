/*
 * Tests the pronunciation grid shown at start: its symbol lists, the script toggle, sound playback
 * and the back-press dialog. setUp makes playback observable: every MediaPlayer source reports a
 * one-second length, and asset file descriptors become a string holding their start offset, so the
 * test can tell which asset was played. It sets PronounFragment.isKanji to true before the
 * activity is built, since the fragment reads it when drawing, and waits for the grid's load to
 * finish.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvador.adapter.PronounAdapter;
import com.zenvador.fragment.PronounFragment;
import com.zenvador.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PronounTest {
    private MainActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        // MediaInfo(1000, 0) gives each source a 1000 ms duration and no preparation delay, so
        // prepare and start succeed at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each descriptor turns into "asset@" plus its start offset; the grid test computes the
        // same key for kya.mp3 to match it.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "asset@" + offset);
        PronounFragment.isKanji = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.listView);
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getVisibility() == View.VISIBLE);
    }

    /**
     * Builds a fresh row view for the position instead of reading a laid-out child, so it works
     * whatever is on screen.
     */
    private String symbolText(int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.txtJp)).getText().toString();
    }

    @Test
    public void gridSwitchesListsAndFormsAndPlaysASymbol() throws Exception {
        // The first list holds 46 symbols in five columns; spinner index 2 switches to a 33-symbol
        // list in three columns.
        assertEquals(46, grid.getAdapter().getCount());
        assertEquals(5, grid.getNumColumns());
        assertEquals("ア", symbolText(0));

        View bar = activity.getSupportActionBar().getCustomView();
        Spinner spinner = (Spinner) bar.findViewById(R.id.spinner);
        spinner.setSelection(2);
        Screens.waitUntil(() -> grid.getAdapter().getCount() == 33 && grid.getVisibility() == View.VISIBLE);
        assertEquals(3, grid.getNumColumns());
        assertEquals("キャ", symbolText(0));

        TextView txtType = (TextView) bar.findViewById(R.id.txtType);
        assertEquals("ア", txtType.getText().toString());
        // The type label switches scripts: it reads katakana before the click and hiragana after,
        // and the grid rows follow it.
        txtType.performClick();
        assertEquals("あ", txtType.getText().toString());
        assertEquals("きゃ", symbolText(0));

        // Tapping the first row plays its sound; the fragment's private mediaPlayer is read by
        // reflection.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PronounFragment fragment = (PronounFragment) activity.getSupportFragmentManager().getFragments().get(0);
        MediaPlayer player = Screens.field(fragment, "mediaPlayer");
        // The expected data source is rebuilt from the real asset offset, using the same transform
        // set in setUp.
        long offset = activity.getAssets().openFd("pronoun/kya.mp3").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // a list swapped in gives the symbol count
        ((PronounAdapter) grid.getAdapter()).setList(Util.getSeionList());
        assertEquals(46, grid.getAdapter().getCount());
    }

    @Test
    public void backOnPronunciationAsksToRateOrQuit() {
        // Back on the start screen opens a dialog instead of closing: OK starts the store page and
        // keeps the activity open, Cancel finishes it.
        activity.onBackPressed();
        Screens.click(Screens.dialog(), "OK");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.talrinor.zenvador", rate.getDataString());
        assertFalse(activity.isFinishing());

        Screens.click(Screens.dialog(), "Cancel");
        assertTrue(activity.isFinishing());
    }
}
