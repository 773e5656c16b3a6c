/*
 * Plays word voices through the quiz and vocabulary screens against a local VoiceServer that
 * serves files from a temporary folder. Setup routes plain HTTP through that server as a proxy, so
 * the app's own download URLs reach it unchanged, and the server's request count shows whether a
 * voice was fetched or taken from the cache. Each test checks the player's data source and state,
 * and the toast shown on failure.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvador.entity.QuestionsObject;
import com.zenvador.util.SaveData;
import com.zenvador.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import voiceserver.VoiceServer;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    @Rule
    public TemporaryFolder voices = new TemporaryFolder();
    private VoiceServer server;

    @Before
    public void setUp() throws Exception {
        // checkChoice is static and outlives a test, so it is reset to keep earlier answers out.
        Util.checkChoice = new boolean[15];
        // Gives every data source a 1000 ms duration so shadow players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new VoiceServer(0, voices.getRoot());
        // The http.proxyHost and http.proxyPort properties make HttpURLConnection send plain http
        // requests to this host and port; tearDown clears them so later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private File serve(String folder, String name) throws Exception {
        File file = new File(voices.getRoot(), "mobile/ljp/voice/" + folder + "/" + name + ".mp3");
        file.getParentFile().mkdirs();
        // The body is plain text, so the cached copy can be compared with it as a string.
        Files.write(file.toPath(), ("voice of " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void assertPlaying(MediaPlayer player, String path) {
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void quizPlayButtonDownloadsOncePlaysAndTellsAFailure() throws Exception {
        final QuizActivity quiz = QuizTest.openN5Quiz();
        String word = QuizActivity.mListQuest.get(0).getHiragana();
        File served = serve("JLPT_N5", word);
        quiz.getActionBar().getCustomView().findViewById(R.id.btnPlay).performClick();
        Screens.waitUntil(() -> quiz.medPlayer != null);
        String cached = SaveData.getPath("JLPT_N5", word);
        assertPlaying(quiz.medPlayer, cached);
        assertEquals(new String(Files.readAllBytes(served.toPath())), new String(Files.readAllBytes(new File(cached).toPath())));
        // Exactly one request: the first tap downloads into the cache before playing.
        assertEquals(1, server.getRequestCount());

        final MediaPlayer first = quiz.medPlayer;
        quiz.getActionBar().getCustomView().findViewById(R.id.btnPlay).performClick();
        Screens.waitUntil(() -> quiz.medPlayer != first);
        assertPlaying(quiz.medPlayer, cached);
        // The second tap builds a new player on the cached file and makes no further request.
        assertEquals(1, server.getRequestCount());

        ((ViewPager) quiz.findViewById(R.id.pager)).setCurrentItem(1);
        final MediaPlayer second = quiz.medPlayer;
        quiz.getActionBar().getCustomView().findViewById(R.id.btnPlay).performClick();
        // Page 1's word was never served, so its download fails; the test waits for the failure
        // toast, then checks that the old player stays and no cache file is left.
        Screens.waitUntil(() -> "Load data fail".equals(ShadowToast.getTextOfLatestToast()));
        Screens.idle();
        assertEquals(second, quiz.medPlayer);
        assertFalse(SaveData.isExitsFile("JLPT_N5", QuizActivity.mListQuest.get(1).getHiragana()));
    }

    @Test
    public void wordRowPlaysItsVoiceOrTellsThatThereIsNoNetwork() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VocabularyActivity daily = VocabularyTest.openVocabulary(main, "Daily vocabulary");
        ListView list = VocabularyTest.tabList(daily, 0);
        final ListAdapter adapter = list.getAdapter();
        QuestionsObject word = (QuestionsObject) adapter.getItem(0);
        serve("daily", word.getKanji());
        list.getChildAt(0).findViewById(R.id.btnPlay).performClick();
        Screens.waitUntil(() -> Screens.field(adapter, "mPlayer") != null);
        assertPlaying(Screens.field(adapter, "mPlayer"), SaveData.getPath("daily", word.getKanji()));
        assertEquals(1, server.getRequestCount());

        ConnectivityManager connectivity = (ConnectivityManager) daily.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the row shows the network toast and never reaches the server, so
        // the count stays at 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getChildAt(1).findViewById(R.id.btnPlay).performClick();
        Screens.idle();
        assertEquals("Network connection failed, please check your connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }
}
