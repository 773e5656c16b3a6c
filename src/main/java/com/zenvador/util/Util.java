package com.zenvador.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talrinor.zenvador.QuizActivity;
import com.talrinor.zenvador.R;
import com.zenvador.entity.ChapterObject;
import com.zenvador.entity.QuestionsObject;
import com.zenvador.entity.SymbolObject;

import java.util.ArrayList;
import java.util.Random;

/**
 * State shared between screens, the fixed lists behind the menus, and the ad and network helpers.
 */
public class Util {
	/** Ads are shown when this is set. */
	public static boolean isQC = true;
	/**
	 * The mode of the screen last opened: "pronoun", "contest", "daily", "category", "favorites"
	 * or "N/A". Never null, since callers compare it with equals.
	 */
	public static String currCategory = "N/A";
	/** One answered flag per quiz question. */
	public static boolean[] checkChoice = new boolean[15];

	private static final Random RANDOM = new Random();

	public static void setStatusBarColor(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.color_common_dark));
		}
	}

	/** The store page listing the publisher's other apps. */
	public static Intent getIntentMoreApp() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:MAPLE+APPS"));
	}

	/** The store page of this app, where it can be rated. */
	public static Intent getIntentRate() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + R.class.getPackage().getName()));
	}

	/** Requests a banner; its container shows once an ad has loaded. */
	public static void loadBanerQC(Activity activity, AdView adView, final LinearLayout viewAD) {
		adView.setAdListener(new ToastAdListener(activity) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				viewAD.setVisibility(View.VISIBLE);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void loadFullQC(Activity activity, InterstitialAd interstitial) {
		interstitial.setAdUnitId(activity.getResources().getString(R.string.ad_interstitial_unit_id));
		interstitial.setAdListener(new ToastAdListener(activity));
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/** Tab titles of daily_vocabulary types 1 to 3. */
	public static CharSequence[] listDayli() {
		return new CharSequence[] { "Greetings", "Family", "Food" };
	}

	/** Tab titles of category_vocab lessons 1 to 9. */
	public static CharSequence[] listCategory() {
		return new CharSequence[] { "Animals", "Colors", "Body", "Weather", "Transport", "School", "House",
				"Clothes", "Jobs" };
	}

	/** Spinner entries in the order of getSeionList, getDakuonList and getYouonList. */
	public static CharSequence[] listPronoun() {
		return new CharSequence[] { "Seion", "Dakuon", "Youon" };
	}

	public static boolean isVocabulary() {
		return currCategory.equals("daily") || currCategory.equals("category");
	}

	public static void recycleMedia(MediaPlayer player, boolean isLoad) {
		if (player != null) {
			if (isLoad) {
				player.stop();
			}
			player.release();
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToastNetworkFail(Context context) {
		Toast.makeText(context, "Network connection failed, please check your connection", Toast.LENGTH_SHORT).show();
	}

	public static ArrayList<ChapterObject> getContestList() {
		return chapters("JLPT N5", "JLPT N4", "JLPT N3", "JLPT N2");
	}

	public static ArrayList<ChapterObject> getGroupListVocabulary() {
		return chapters("Daily vocabulary", "Vocabulary by category");
	}

	private static ArrayList<ChapterObject> chapters(String... subTitles) {
		ArrayList<ChapterObject> list = new ArrayList<ChapterObject>();
		for (String subTitle : subTitles) {
			ChapterObject object = new ChapterObject();
			object.setSubTitle(subTitle);
			list.add(object);
		}
		return list;
	}

	public static ArrayList<SymbolObject> getSeionList() {
		return symbols("あ い う え お か き く け こ さ し す せ そ た ち つ て と な に ぬ ね の は ひ ふ へ ほ ま み む め も や ゆ よ ら り る れ ろ わ を ん",
				"ア イ ウ エ オ カ キ ク ケ コ サ シ ス セ ソ タ チ ツ テ ト ナ ニ ヌ ネ ノ ハ ヒ フ ヘ ホ マ ミ ム メ モ ヤ ユ ヨ ラ リ ル レ ロ ワ ヲ ン",
				"a i u e o ka ki ku ke ko sa shi su se so ta chi tsu te to na ni nu ne no ha hi fu he ho ma mi mu me mo ya yu yo ra ri ru re ro wa wo n");
	}

	public static ArrayList<SymbolObject> getDakuonList() {
		return symbols("が ぎ ぐ げ ご ざ じ ず ぜ ぞ だ ぢ づ で ど ば び ぶ べ ぼ ぱ ぴ ぷ ぺ ぽ",
				"ガ ギ グ ゲ ゴ ザ ジ ズ ゼ ゾ ダ ヂ ヅ デ ド バ ビ ブ ベ ボ パ ピ プ ペ ポ",
				"ga gi gu ge go za ji zu ze zo da ji zu de do ba bi bu be bo pa pi pu pe po");
	}

	public static ArrayList<SymbolObject> getYouonList() {
		return symbols("きゃ きゅ きょ しゃ しゅ しょ ちゃ ちゅ ちょ にゃ にゅ にょ ひゃ ひゅ ひょ みゃ みゅ みょ りゃ りゅ りょ ぎゃ ぎゅ ぎょ じゃ じゅ じょ びゃ びゅ びょ ぴゃ ぴゅ ぴょ",
				"キャ キュ キョ シャ シュ ショ チャ チュ チョ ニャ ニュ ニョ ヒャ ヒュ ヒョ ミャ ミュ ミョ リャ リュ リョ ギャ ギュ ギョ ジャ ジュ ジョ ビャ ビュ ビョ ピャ ピュ ピョ",
				"kya kyu kyo sha shu sho cha chu cho nya nyu nyo hya hyu hyo mya myu myo rya ryu ryo gya gyu gyo ja ju jo bya byu byo pya pyu pyo");
	}

	/** Pairs the i-th hiragana, katakana and romaji of three space-separated rows. */
	private static ArrayList<SymbolObject> symbols(String hiragana, String katakana, String romaji) {
		String[] hira = hiragana.split(" ");
		String[] kana = katakana.split(" ");
		String[] english = romaji.split(" ");
		ArrayList<SymbolObject> list = new ArrayList<SymbolObject>();
		for (int i = 0; i < hira.length; i++) {
			list.add(new SymbolObject(hira[i], kana[i], english[i]));
		}
		return list;
	}

	/** English meanings are stored comma-separated; this spaces them for display. */
	public static String replaceComma(String text) {
		return text.replaceAll("\\s*,\\s*", ", ").trim();
	}

	/** The answer slot, 0 to 3, of a question's correct choice. */
	public static int randomQuizPosition() {
		return RANDOM.nextInt(4);
	}

	/** The hiragana of another current quiz question, as a wrong choice. */
	public static String randomFailAnswer(String hiragana) {
		ArrayList<String> others = new ArrayList<String>();
		for (QuestionsObject object : QuizActivity.mListQuest) {
			if (!object.getHiragana().equals(hiragana)) {
				others.add(object.getHiragana());
			}
		}
		return others.get(RANDOM.nextInt(others.size()));
	}
}
