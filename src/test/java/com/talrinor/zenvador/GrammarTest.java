/*
 * Drives the Particles section of MainActivity's drawer, and the GrammarActivity it opens, under
 * Robolectric. One test checks which chapters the group lists; the other loads a chapter page and
 * exercises its JavaScript bridge for page load and sound, its link handling and its favourite
 * toggle in the action bar.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.ChapterObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {

    @Before
    public void setUp() {
        // Every source gets a 1000 ms duration so players can start, and an asset file descriptor
        // is read as "asset@" plus its start offset, so an assertion can tell which asset was
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "asset@" + offset);
    }

    /** Opens the drawer's Particles section and taps the chapter shown by the subtitle. */
    static GrammarActivity openParticleChapter(MainActivity main, String subTitle) {
        Screens.click(main.getWindow().getDecorView(), "Particles");
        Screens.clickRow(main.getWindow().getDecorView(), subTitle);
        return Screens.follow(main, GrammarActivity.class);
    }

    @Test
    public void groupListsItsChaptersWithoutTheLeftOutRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.getWindow().getDecorView(), "Particles");
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The group lists exactly three chapters, and rows titled "About particles" and "Untitled
        // note" must not appear.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("The topic particle は", ((ChapterObject) list.getAdapter().getItem(0)).getSubTitle());
        assertNull(Screens.findText(list, "About particles"));
        assertNull(Screens.findText(list, "Untitled note"));
    }

    @Test
    public void chapterPageLoadsPlaysSoundsFollowsLinksAndIsFavourited() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GrammarActivity grammar = openParticleChapter(main, "The topic particle は");
        // The chapter arrives as Gson JSON in the ARG_GRAMMAR_ID extra; decoding it gives the
        // content the page must wrap.
        ChapterObject chapter = new Gson().fromJson(grammar.getIntent().getStringExtra(GrammarActivity.ARG_GRAMMAR_ID),
                ChapterObject.class);
        assertEquals("The topic particle は", grammar.getTitle().toString());
        WebView web = (WebView) grammar.findViewById(R.id.contentView);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<script type='text/javascript' src='scripts/script.js'></script>"));
        assertTrue(page.contains("<body>" + chapter.getContent() + "</body>"));
        // The web view stays invisible until the page calls Android.pageLoaded; after that and an
        // idle pass, the page shows and the progress bar hides.
        assertEquals(View.INVISIBLE, web.getVisibility());

        GrammarActivity.WebViewInterface android = (GrammarActivity.WebViewInterface) shadowOf(web)
                .getJavascriptInterface("Android");
        android.pageLoaded();
        Screens.idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, grammar.findViewById(R.id.progressBar).getVisibility());

        android.playSound("pronoun/wa.mp3");
        MediaPlayer player = android._mediaPlayer;
        // The expected source is built from the asset's own start offset, matching the descriptor
        // transform set in setUp.
        long offset = grammar.getAssets().openFd("pronoun/wa.mp3").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        String link = "https://en.wiktionary.org/wiki/%E3%81%AF";
        // Returning true means the web view does not load the link itself; the activity starts a
        // browser view intent for it instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent browser = shadowOf(grammar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        View heart = grammar.getActionBar().getCustomView().findViewById(R.id.imgFavorite);
        // Each tap flips the chapter's favourite flag in the chapters table: on, then off again.
        heart.performClick();
        assertTrue(new DatabaseHandler(grammar).isFavorite("chapters", chapter.getId()));
        heart.performClick();
        assertFalse(new DatabaseHandler(grammar).isFavorite("chapters", chapter.getId()));
    }
}
