/*
 * Checks that SaveData.SaveFile answers false and keeps no file, not even a ".part" file, when a
 * download fails, and true once the file is served. A local VoiceServer serves files from a
 * temporary folder and is set as the HTTP proxy through system properties, so requests for the
 * made-up host reach it. tearDown clears both properties so later tests connect directly.
 */
package com.zenvador.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import voiceserver.VoiceServer;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
    @Rule
    public TemporaryFolder voices = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void failedDownloadsAnswerFalseAndLeaveNoFile() throws Exception {
        // Port 0 asks for any free port, which getPort reads back for the proxy setting.
        VoiceServer server = new VoiceServer(0, voices.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Nothing exists under the requested path in the folder, so this download fails.
        assertFalse(SaveData.SaveFile("http://voice.example/mobile/ljp/voice/category/", "category", "うま"));
        assertFalse(SaveData.isExitsFile("category", "うま"));

        File file = new File(voices.getRoot(), "voice/category/うま.mp3");
        file.getParentFile().mkdirs();
        // The served file sits at the URL's path under the folder root; three bytes are enough for
        // a download to count.
        Files.write(file.toPath(), new byte[] { 1, 2, 3 });
        assertTrue(SaveData.SaveFile("http://voice.example/voice/category/", "category", "うま"));
        assertTrue(SaveData.isExitsFile("category", "うま"));

        // With the server stopped the proxy connection fails, so the third download fails too.
        server.stop();
        assertFalse(SaveData.SaveFile("http://voice.example/voice/category/", "category", "とり"));
        assertFalse(new File(SaveData.getPath("category", "とり")).exists());
        assertFalse(new File(SaveData.getPath("category", "とり") + ".part").exists());
    }
}
