/*
 * Turns a folder and word name into a path on external storage, tells whether that file exists,
 * and fetches it over HTTP when asked. getPath is the one place the path is formed, so isExitsFile
 * and SaveFile agree on where a word lives.
 */
package com.zenvador.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The voice cache on external storage: one mp3 file per word, under a folder per word list.
 */
public class SaveData {
	private static final String CACHE_FOLDER = "zenvador/voice";
	private static final int TIMEOUT = 15000;

	public static String getPath(String folder, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), CACHE_FOLDER + "/" + folder);
		return new File(dir, name + ".mp3").getPath();
	}

	public static boolean isExitsFile(String folder, String name) {
		return new File(getPath(folder, name)).exists();
	}

	/**
	 * Downloads urlPrefix + the URL-encoded name + ".mp3" into the cache. Answers false on any
	 * failure and then leaves no file behind.
	 */
	public static boolean SaveFile(String urlPrefix, String folder, String name) {
		File file = new File(getPath(folder, name));
		// Bytes go to a .part file first, so an interrupted copy never sits at the path
		// isExitsFile checks.
		File part = new File(file.getPath() + ".part");
		HttpURLConnection connection = null;
		try {
			// URLEncoder turns a space into +, which a server reads as a literal plus in a path,
			// hence the swap to %20: "thank you" becomes thank%20you.mp3.
			URL url = new URL(urlPrefix + URLEncoder.encode(name, "UTF-8").replace("+", "%20") + ".mp3");
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any status other than 200 returns before a folder or file is created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			file.getParentFile().mkdirs();
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[4096];
				int length;
				while ((length = input.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
			} finally {
				output.close();
				input.close();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			return false;
		} finally {
			// Runs on every exit; after a successful rename the .part file is already gone, so
			// this delete finds nothing.
			part.delete();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
