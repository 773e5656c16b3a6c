/*
 * Shows one grammar chapter in a WebView. The chapter arrives as a Gson-serialized ChapterObject
 * in the ARG_GRAMMAR_ID extra and is wrapped in HTML that links bundled scripts and a stylesheet.
 * The page stays hidden behind a progress bar until page script calls the "Android" bridge's
 * pageLoaded. The bridge's playSound plays an asset through a single MediaPlayer that the bridge
 * holds. Every link tapped in the page goes out through an ACTION_VIEW intent. onCreate sets up
 * the views first and then calls inIt, which builds the action bar with a favorite toggle, reads
 * the stored favorite state and loads ads only when Util.isQC is set.
 */
package com.talrinor.zenvador;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.ChapterObject;
import com.zenvador.util.ToastAdListener;
import com.zenvador.util.Util;

import java.io.IOException;

public class GrammarActivity extends Activity {
	public static final String ARG_GRAMMAR_ID = "grammar_id";

	DatabaseHandler db;
	/**
	 * Mirrors this chapter's favorite flag in the "chapters" table. inIt loads it and
	 * clickFavoritesListener flips it.
	 */
	private boolean isFravorite = false;
	private ImageView imgFavorites;
	private WebView webView;
	private ChapterObject chapterObject;
	private ProgressBar mProgressBar;
	private WebViewInterface viewFace;
	private ActionbarManager actionbarManager;
	LinearLayout viewAD;
	private AdView mAdView;
	private InterstitialAd mInterstitial;
    

	/**
	 * Flips the flag and recolours the icon: white when off, the selected colour when on. It then
	 * writes the new value to the database at once on the UI thread.
	 */
	View.OnClickListener clickFavoritesListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (isFravorite) {
				isFravorite = false;
				imgFavorites.setColorFilter(getResources().getColor(
						android.R.color.white));
			} else {
				isFravorite = true;
				imgFavorites.setColorFilter(getResources().getColor(
						R.color.color_favorite_selected));
			}
			imgFavorites.setEnabled(false);
			db.updateFavorite("chapters", chapterObject.getId(), isFravorite);
			imgFavorites.setEnabled(true);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this);
		String jsonObj = getIntent().getStringExtra(ARG_GRAMMAR_ID);
		// If the extra is missing, fromJson returns null and the later calls on chapterObject
		// throw.
		chapterObject = new Gson().fromJson(jsonObj, ChapterObject.class);
		setContentView(R.layout.layout_grammar);

		webView = (WebView) findViewById(R.id.contentView);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mProgressBar.setVisibility(View.VISIBLE);
		// The WebView stays invisible until pageLoaded swaps its visibility with the progress bar.
		webView.setVisibility(View.INVISIBLE);
		
		viewAD = (LinearLayout) findViewById(R.id.view_ad);
		mAdView = (AdView) viewAD.findViewById(R.id.adView);

		String data = wrapContent(chapterObject.getContent());
		// The asset base URL lets the relative scripts/ paths in wrapContent resolve to files
		// bundled in assets.
		webView.loadDataWithBaseURL("file:///android_asset/", data,
				"text/html", "UTF-8", "");

		viewFace = new WebViewInterface(this);
		// Exposes the bridge to page script as the global object Android.
		webView.addJavascriptInterface(viewFace, "Android");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setSoundEffectsEnabled(false);
        // Every navigation from the page becomes an external ACTION_VIEW intent, and returning
        // true keeps the WebView from loading it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // use the embed form for youtube links
                if (url.contains("youtube.com/watch")) {
                    url = url.replace("/watch/", "/embed/");
                }

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);

                // force webview to stop loading
                return true;
            }
        });
		inIt();
	}

	@SuppressWarnings("deprecation")
	public void inIt() {
		// Init ActionBar
		setTitle(chapterObject.getSubTitle());
		actionbarManager = new ActionbarManager(this);
		actionbarManager.initActionBar(R.layout.custom_bar_layout,
				R.id.imgFavorite, clickFavoritesListener);
		// The custom view comes from initActionBar above. Without an action bar, getActionBar() is
		// null and this line throws.
		imgFavorites = (ImageView) getActionBar().getCustomView()
				.findViewById(R.id.imgFavorite);
		
		db = new DatabaseHandler(this);
		// Sets the icon colour from the stored state so it matches before the user taps it.
		isFravorite = db.isFavorite("chapters", chapterObject.getId());
		if (isFravorite) {
			imgFavorites.setColorFilter(getResources().getColor(
					R.color.color_favorite_selected));
		} else {
			imgFavorites.setColorFilter(getResources().getColor(
					android.R.color.white));
		}

        if (Util.isQC) {
            LoadAD();
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}
		// The up arrow behaves like back, and the call still passes to super afterwards.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		if (db != null)
		{
			db.close();
			db = null;
		}
		if (actionbarManager != null)
		{
			actionbarManager = null;
		}
		if (viewFace != null)
		{
			// Releases the player only if playSound has created one.
			if (viewFace._mediaPlayer != null)
				viewFace._mediaPlayer.release();
			viewFace = null;
		}
		// mAdView is looked up in onCreate whether or not isQC is set, so destroy, pause and
		// resume run even when no ad was requested.
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Called from page script. WebView runs these methods on its own background thread, not the UI
	 * thread, so any view changes have to be posted back to the UI thread.
	 */
	public class WebViewInterface {
		Activity _context;
		public MediaPlayer _mediaPlayer;
		WebViewInterface(Activity context) {
			_context = context;
		}

		@JavascriptInterface
		public void pageLoaded() {
			_context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgressBar.setVisibility(View.INVISIBLE);

					webView.setVisibility(View.VISIBLE);
				}
			});
		}
		
		@JavascriptInterface
		public void playSound(String path) {
			// Stops and releases the previous player before creating a new one, so at most one
			// sound plays at a time.
			if (_mediaPlayer != null)
			{
			    _mediaPlayer.stop();
				_mediaPlayer.release();
				_mediaPlayer = null;
			}

			_mediaPlayer = new MediaPlayer();
			try
			{
				System.out.println("alex click:"+path);
				// path is relative to the assets folder. openFd throws IOException for assets
				// stored compressed.
				AssetFileDescriptor fd = _context.getAssets().openFd(path);
				_mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),fd.getLength());
				fd.close();
				// prepare is synchronous and blocks the bridge thread until playback can start.
				_mediaPlayer.prepare();
			    _mediaPlayer.start();
				
			} catch (IllegalArgumentException e)
			{
				// Errors are only logged. The new player stays in _mediaPlayer, where the next
				// call or onDestroy releases it.
				e.printStackTrace();
				
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps the incoming html content with the appropriate html wrapper. This
	 * wrapper is required in the case of a style sheet.
	 * 
	 * @param content
	 * @return wrapped html
	 */
	protected static String wrapContent(String content) {

		// Injecting scripts and stylesheets
		String wrappedContent = "<html>"+
									"<head>"+
										"<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>"+
										"<script type='text/javascript' src='scripts/jquery.js'></script>"+
										"<script type='text/javascript' src='scripts/script.js'></script>"+
										"<link href='scripts/styles.css' type='text/css' rel='stylesheet' />"+
									"</head>" +
									"<body>" + content + "</body>"+
								"</html>";

		// content is inserted unescaped, and a null content becomes the literal text "null" in the
		// body.
		return wrappedContent;
	}
	
	public void LoadAD() {
		// When the banner loads, viewAD becomes visible. When it fails, LoadAD runs again, which
		// sets a new listener and sends a new banner request.
		mAdView.setAdListener(new ToastAdListener(getApplicationContext()) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				viewAD.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				LoadAD();
			}

		});
		mAdView.loadAd(new AdRequest.Builder().build());
		// Each call to LoadAD builds and loads a new interstitial into mInterstitial.
		mInterstitial = new InterstitialAd(this);
        // Set the ad unit ID for the interstitial ad
        mInterstitial.setAdUnitId(getResources().getString(R.string.ad_interstitial_unit_id));

		mInterstitial.setAdListener(new ToastAdListener(this) {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}

				});
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	protected void onPause() {
      mAdView.pause();
      super.onPause();
	}

	@Override
	protected void onResume() {
      mAdView.resume();
      super.onResume();
	}
}
