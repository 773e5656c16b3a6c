/*
 * Shows vocabulary content as tabs in a ViewPager with a sliding tab strip, plus an optional
 * banner ad. The tab titles depend on the intent's "state" extra and on Util.currCategory:
 * favorites mode uses two fixed tabs, while daily and category modes take their titles from Util
 * and start a LoadData thread. LoadData reads nested question lists from the database into fields
 * that the getters expose. inIt must run before the adapter is built, because it sets Titles. On
 * destroy, the loader is interrupted and a DestroyData thread releases each loaded question's
 * media.
 */
package com.talrinor.zenvador;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.zenvador.adapter.ViewPagerAdapter;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.QuestionsObject;
import com.zenvador.util.Util;
import com.talrinor.viewpagertab.SlidingTabLayout;

import java.util.ArrayList;

public class VocabularyActivity extends FragmentActivity {
	
	int Numboftabs = 5;
	ViewPagerAdapter adapter;
	Toolbar toolbar;
	ViewPager pager;
	SlidingTabLayout tabs;
	CharSequence Titles[];
	private String currState;
	/**
	 * Three daily lists, one per day 1 to 3, with day 1 at index 0. The field stays null until
	 * LoadData assigns it and is set back to null by DestroyData, so callers of the getter can see
	 * null.
	 */
	private ArrayList<ArrayList<QuestionsObject>> mainListDaily;
	/**
	 * Nine category lists for categories 1 to 9, so category i sits at index i-1. It is null
	 * before loading and after DestroyData runs.
	 */
	private ArrayList<ArrayList<QuestionsObject>> mainListCategory;
	private LoadData mThreadloadData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocabulary_main_layout);	
		inIt();
		// Creating The ViewPagerAdapter and Passing Fragment Manager
		// and Titles for the Tabs.
		adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles);
		// Assigning ViewPager View and setting the adapter
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// Assiging the Sliding Tab Layout View
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		// This makes the tabs Space Evenly.
		tabs.setDistributeEvenly(true);
		// Setting Custom Color for the Scroll bar
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return Color.GREEN;
			}
		});
		tabs.setCustomTabTextColor(R.color.text_white_selector);
		tabs.setSelectedIndicatorColors(Color.RED);
		tabs.setCustomTabDrawable(R.drawable.vocabulary_tab_selector);
		// Setting the ViewPager For the SlidingTabsLayout
		tabs.setViewPager(pager);
		viewAD = (LinearLayout) findViewById(R.id.view_ad);
		mAdView = (AdView) viewAD.findViewById(R.id.adView);
		// Show the banner only when ads are enabled
		if (Util.isQC) {
			Util.loadBanerQC(this, mAdView, viewAD);
		}
	}
	LinearLayout viewAD;
	private AdView mAdView;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On a result for request code 1000, the adapter is told its data changed, and the pager
		// and tabs are laid out again so the pages can show it.
		if (requestCode == 1000) {
			adapter.notifyDataSetChanged();
			adapter.getItem(pager.getCurrentItem());
			pager.requestLayout();
			tabs.requestLayout();
		}
	}

	public void inIt(){
		Util.setStatusBarColor(this);
		setTitle(getIntent().getStringExtra("title"));
		currState=getIntent().getStringExtra("state");
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.color_common)));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Favorites is checked first and overwrites Util.currCategory. In this mode no loader is
		// started, so mThreadloadData stays null.
		if (currState != null && currState.equals("favorites")) {
			Titles = new CharSequence[] { "Vocabulary", "Grammar" };
			Util.currCategory = "favorites";
		} else if (Util.currCategory.equals("daily")) {
			// The loader starts before Titles is set, so loading runs alongside the rest of the UI
			// setup and the list fields may still be null while the first pages are built.
			mThreadloadData = new LoadData();
			mThreadloadData.start();
			Titles = Util.listDayli();
		} else if (Util.currCategory.equals("category")) {
			mThreadloadData = new LoadData();
			mThreadloadData.start();
			Titles = Util.listCategory();
		}
	}

	public ArrayList<ArrayList<QuestionsObject>> getMainListCategory() {
		return mainListCategory;
	}

	public ArrayList<ArrayList<QuestionsObject>> getMainListDaily() {
		return mainListDaily;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// Returning true marks the settings item as handled without any other action.
		if (id == R.id.action_settings) {
			return true;
		}
		// Up navigation acts as Back, then still falls through to the superclass call.
		if (id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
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

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		// The null check covers favorites mode, which never creates a loader.
		if (mThreadloadData != null)
			mThreadloadData.interrupt();
		// Media release runs on its own thread, so onDestroy does not wait for it.
		new DestroyData().start();
		super.onDestroy();
	}

	class DestroyData extends Thread {

		public void run() {
			try {
				// Null outer lists and null entries are skipped. Each remaining question's player
				// is passed to Util.recycleMedia together with its isLoad flag.
				if (mainListCategory != null) {
					for (int i = 0; i < mainListCategory.size(); i++) {
						final ArrayList<QuestionsObject> obList = mainListCategory
								.get(i);
						if (obList != null)
							for (int j = 0; j < obList.size(); j++) {
								QuestionsObject object = obList.get(j);
								if (object != null)
									Util.recycleMedia(object.getPlayer(),
											object.isLoad());
							}
					}
					mainListCategory = null;
				}
				if (mainListDaily != null) {
					for (int i = 0; i < mainListDaily.size(); i++) {
						final ArrayList<QuestionsObject> obList = mainListDaily
								.get(i);
						if (obList != null)
							for (int j = 0; j < obList.size(); j++) {
								QuestionsObject object = obList.get(j);
								if (object != null)
									Util.recycleMedia(object.getPlayer(),
											object.isLoad());
							}
					}
					mainListDaily = null;
				}
				Thread.interrupted();
			} catch (Exception e) {
			}
		}

	}

	class LoadData extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				// The branch is picked from Util.currCategory when the thread runs, not from the
				// value seen in inIt.
				DatabaseHandler db = new DatabaseHandler(getBaseContext());
				if (Util.currCategory.equals("daily")) {
					mainListDaily = new ArrayList<ArrayList<QuestionsObject>>();
					// The loop is inclusive, giving three lists: i = 1 loads day 1 into index 0,
					// and i = 3 loads day 3 into index 2.
					for (int i = 1; i <= 3; i++) {
						ArrayList<QuestionsObject> list = db
								.getDailyVocabulary(i);
						mainListDaily.add(list);
					}
				}
				if (Util.currCategory.equals("category")) {
					mainListCategory = new ArrayList<ArrayList<QuestionsObject>>();
					// Nine queries, from category 1 to category 9, appended in order.
					for (int i = 1; i <= 9; i++) {
						ArrayList<QuestionsObject> list = db.getCategoryList(i);
						mainListCategory.add(list);
					}
				}
				// Any exception ends the loading silently, and the list keeps only the entries
				// added before it.
				db.close();
				Thread.interrupted();
			} catch (Exception e) {
			}
		}

	}
}
