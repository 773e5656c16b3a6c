/*
 * Tests the vocabulary screens opened from the drawer: daily words by tab, words by category, row
 * expansion and the favorite star kept in the database. openVocabulary clicks the section, taps
 * the entry and builds the started VocabularyActivity; tabList then selects a tab, takes that
 * page's fragment view and waits until its list has loaded and laid out rows, since words load off
 * the main thread. Expected rows are checked against fresh DatabaseHandler queries, so the screen
 * and the database must agree.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrinor.viewpagertab.SlidingTabLayout;
import com.zenvador.adapter.VocabularyAdapter;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.QuestionsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

    /** Opens the drawer's Vocabulary section and taps the entry. */
    static VocabularyActivity openVocabulary(MainActivity main, String entry) {
        Screens.click(main.getWindow().getDecorView(), "Vocabulary");
        Screens.clickRow(main.getWindow().getDecorView(), entry);
        return Screens.follow(main, VocabularyActivity.class);
    }

    /** The word list of a tab, once loaded. */
    static ListView tabList(VocabularyActivity activity, int tab) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        Screens.idle();
        final View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        final ListView list = (ListView) page.findViewById(R.id.listView);
        // All three must hold: an adapter set, the list shown, and at least one row laid out,
        // since callers read getChildAt right after.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    static int drawableOf(View row, int id) {
        // getCreatedFromResId is Robolectric's record of which drawable resource made the image.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ViewGroup tabStrip(VocabularyActivity activity) {
        return (ViewGroup) ((SlidingTabLayout) activity.findViewById(R.id.tabs)).getChildAt(0);
    }

    @Test
    public void bothModesListTheirTabsAndWords() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counts connections before the screen opens, to compare once its loading thread has
        // ended.
        int open = Screens.openDatabases();
        VocabularyActivity daily = openVocabulary(main, "Daily vocabulary");
        assertEquals("Daily vocabulary", daily.getTitle().toString());
        // Daily mode has three tabs, and the first lists what getDailyVocabulary(1) returns.
        assertEquals(3, tabStrip(daily).getChildCount());
        ListView greetings = tabList(daily, 0);
        ArrayList<QuestionsObject> words = new DatabaseHandler(daily).getDailyVocabulary(1);
        assertEquals(words.size(), greetings.getAdapter().getCount());
        View row = greetings.getChildAt(0);
        assertEquals(words.get(0).getHiragana(), text(row, R.id.txtHana));
        assertEquals(words.get(0).getKanji(), text(row, R.id.txtKanji));
        assertEquals(words.get(0).getEnglish(), text(row, R.id.txtEnglish));
        // the lists' queries leave no connection open
        ((Thread) Screens.field(daily, "mThreadloadData")).join();
        assertEquals(open, Screens.openDatabases());
        // a list swapped in gives the row count
        VocabularyAdapter adapter = (VocabularyAdapter) greetings.getAdapter();
        // Day 2 holds six words; setList replaces the adapter's data, so the count follows the new
        // list.
        adapter.setList(new DatabaseHandler(daily).getDailyVocabulary(2));
        assertEquals(6, adapter.getCount());
        daily.finish();

        VocabularyActivity category = openVocabulary(main, "Vocabulary by category");
        ViewGroup strip = tabStrip(category);
        // Category mode has nine tabs, and the selected tab's text color differs from the others.
        assertEquals(9, strip.getChildCount());
        assertTrue(strip.getChildAt(0).isSelected());
        assertFalse(strip.getChildAt(1).isSelected());
        assertNotEquals(((TextView) strip.getChildAt(0)).getCurrentTextColor(),
                ((TextView) strip.getChildAt(1)).getCurrentTextColor());
        ListView animals = tabList(category, 0);
        // The first category's words come in a fixed order: bird first and horse third.
        assertEquals("bird", text(animals.getChildAt(0), R.id.txtEnglish));
        assertEquals("horse", text(animals.getChildAt(2), R.id.txtEnglish));
        ListView colors = tabList(category, 1);
        // Switching to the second tab moves the selection to it.
        assertTrue(strip.getChildAt(1).isSelected());
        assertEquals(3, colors.getAdapter().getCount());
    }

    @Test
    public void rowTapExpandsAndCollapsesItsPanel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = tabList(openVocabulary(main, "Daily vocabulary"), 0);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.viewExpend).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // idleFor advances the looper clock past the expand animation, so the final visibility can
        // be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.viewExpend).getVisibility());
        // An expanded row shows arrow_up and a collapsed one arrow_down; other rows stay
        // collapsed.
        assertEquals(R.drawable.arrow_up, drawableOf(list.getChildAt(0), R.id.imgArrow));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.viewExpend).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.viewExpend).getVisibility());
        assertEquals(R.drawable.arrow_down, drawableOf(list.getChildAt(0), R.id.imgArrow));

        // that row, recycled for an expanded word, shows its panel whole, not at the collapsed height
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, recycled.findViewById(R.id.viewExpend).getLayoutParams().height);
    }

    @Test
    public void starTogglesTheWordInFavoritesAndShowsAgainOnReopening() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VocabularyActivity category = openVocabulary(main, "Vocabulary by category");
        ListView list = tabList(category, 0);
        QuestionsObject word = (QuestionsObject) list.getAdapter().getItem(1);
        // A grey star means not a favorite; a click turns it into the filled star and writes the
        // favorite to the database.
        assertEquals(R.drawable.ic_favorite_sao_xam, drawableOf(list.getChildAt(1), R.id.imgFavorite));
        list.getChildAt(1).findViewById(R.id.imgFavorite).performClick();
        assertEquals(R.drawable.ic_favorite_sao, drawableOf(list.getChildAt(1), R.id.imgFavorite));
        assertTrue(new DatabaseHandler(category).isFavorite("category_vocab", word.getId()));
        category.finish();

        // Reopening the screen reads favorites back from the database, so this star stays filled
        // and its neighbor stays grey.
        list = tabList(openVocabulary(main, "Vocabulary by category"), 0);
        assertEquals(R.drawable.ic_favorite_sao, drawableOf(list.getChildAt(1), R.id.imgFavorite));
        assertEquals(R.drawable.ic_favorite_sao_xam, drawableOf(list.getChildAt(0), R.id.imgFavorite));
        // A second click removes the favorite, checked through a new handler on the main activity.
        list.getChildAt(1).findViewById(R.id.imgFavorite).performClick();
        assertFalse(new DatabaseHandler(main).isFavorite("category_vocab", word.getId()));
    }
}
