/*
 * Marks two words and a grammar chapter as favourites in the database, opens the Favorites screen
 * from MainActivity and checks its two tabs: words in English order, and chapters that can be
 * unmarked and opened. A second test checks that both tabs are empty lists when nothing is marked.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.ChapterObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Clicking the Favorites entry must start the next screen with state "favorites";
     * Screens.follow then returns it as a VocabularyActivity.
     */
    static VocabularyActivity openFavorites(MainActivity main) {
        Screens.click(main.getWindow().getDecorView(), "Favorites");
        assertEquals("favorites", shadowOf(main).peekNextStartedActivity().getStringExtra("state"));
        return Screens.follow(main, VocabularyActivity.class);
    }

    @Test
    public void favoritesListsWordsInEnglishOrderAndChaptersThatCanBeRemovedAndOpened() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseHandler db = new DatabaseHandler(main);
        // Item 3 of daily type 1 and item 0 of category lesson 1; the assertions below read their
        // English as "thank you" and "bird".
        int thankYou = db.getDailyVocabulary(1).get(3).getId();
        int bird = db.getCategoryList(1).get(0).getId();
        ChapterObject chapter = db.getChaptersByGroupId(2).get(1);
        db.updateFavorite("daily_vocabulary", thankYou, true);
        db.updateFavorite("category_vocab", bird, true);
        db.updateFavorite("chapters", chapter.getId(), true);

        // The count of open databases is taken before the screen opens and compared after both
        // tabs fill, so loading favourites must leave no extra database open.
        int open = Screens.openDatabases();
        VocabularyActivity favorites = openFavorites(main);
        assertEquals("Favorites", favorites.getTitle().toString());
        ListView words = VocabularyTest.tabList(favorites, 0);
        assertEquals(2, words.getAdapter().getCount());
        // bird comes before thank you: the words are listed in English order.
        assertEquals("bird", ((TextView) words.getChildAt(0).findViewById(R.id.txtEnglish)).getText().toString());
        assertEquals("thank you", ((TextView) words.getChildAt(1).findViewById(R.id.txtEnglish)).getText().toString());

        ListView chapters = VocabularyTest.tabList(favorites, 1);
        assertEquals(1, chapters.getAdapter().getCount());
        assertEquals(open, Screens.openDatabases());
        View row = chapters.getChildAt(0);
        assertEquals(chapter.getSubTitle(), ((TextView) row.findViewById(R.id.txtText)).getText().toString());
        // ic_favorite_do marks a favourite; tapping the icon switches it to ic_favorite_vang and
        // clears the flag in the database.
        assertEquals(R.drawable.ic_favorite_do, VocabularyTest.drawableOf(row, R.id.imgBook));
        row.findViewById(R.id.imgBook).performClick();
        assertEquals(R.drawable.ic_favorite_vang, VocabularyTest.drawableOf(row, R.id.imgBook));
        assertFalse(db.isFavorite("chapters", chapter.getId()));

        // Opening a chapter starts GrammarActivity for result with request code 1000, passing the
        // chapter as Gson JSON under grammar_id.
        chapters.performItemClick(row, 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(favorites).getNextStartedActivityForResult();
        assertEquals(1000, opened.requestCode);
        assertEquals(GrammarActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(chapter.getId(), new Gson().fromJson(opened.intent.getStringExtra("grammar_id"), ChapterObject.class).getId());

        // Returning RESULT_OK makes the chapters tab reload, and with the chapter unmarked it has
        // 0 rows.
        shadowOf(favorites).receiveResult(opened.intent, Activity.RESULT_OK, null);
        Screens.idle();
        ViewPager pager = (ViewPager) favorites.findViewById(R.id.pager);
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(0, ((ListView) page.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void withNoFavoritesBothTabsAreEmptyLists() throws Exception {
        VocabularyActivity favorites = openFavorites(Robolectric.buildActivity(MainActivity.class).setup().get());
        ViewPager pager = (ViewPager) favorites.findViewById(R.id.pager);
        final ListView words = (ListView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0))
                .getView().findViewById(R.id.listView);
        // The words tab's adapter is awaited because it is not in place as soon as the page view
        // exists.
        Screens.waitUntil(() -> words.getAdapter() != null);
        assertEquals(0, words.getAdapter().getCount());
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(0, ((ListView) page.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
