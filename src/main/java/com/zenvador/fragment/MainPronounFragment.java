/*
 * Hosts a ViewPager with one tab per title from Util.listPronoun inside a SlidingTabLayout. It
 * installs a custom action bar whose txtType label toggles the shared static isKanji. create()
 * must run before the pager gets its adapter, because create() builds that adapter. onDestroy
 * records the current page and clears the shared Util.checkChoice array. onResume returns to the
 * recorded page if it is within range.
 */
package com.zenvador.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvador.adapter.ViewPagerAdapter;
import com.zenvador.entity.QuestionsObject;
import com.zenvador.util.Util;
import com.talrinor.zenvador.ActionbarManager;
import com.talrinor.zenvador.MainActivity;
import com.talrinor.zenvador.R;
import com.talrinor.viewpagertab.SlidingTabLayout;

import java.util.ArrayList;

public class MainPronounFragment extends Fragment {
	private CharSequence titles[];
	public static boolean isKanji = true;
	ViewPager pager;
	ViewPagerAdapter adapter;
	SlidingTabLayout tabs;
	public static ArrayList<QuestionsObject> mListQuest;
	private boolean isCreate = false;
	private int mCurrItem = -1;
	private TextView txtType;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.vocabulary_main_layout, container, false);

		pager = (ViewPager) layout.findViewById(R.id.pager);
		tabs = (SlidingTabLayout) layout.findViewById(R.id.tabs);

		create();
		pager.setAdapter(adapter);

		tabs.setDistributeEvenly(true);
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {

				return Color.GREEN;
			}
		});
		tabs.setSelectedIndicatorColors(Color.RED);
		tabs.setCustomTabDrawable(R.drawable.vocabulary_tab_selector);
		tabs.setViewPager(pager);

		return layout;
	}

	public void create() {
		titles = Util.listPronoun();
		// The adapter is given the activity's fragment manager, so the page fragments are added to
		// MainActivity's manager rather than a child one.
		adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), titles);

		Util.currCategory = "pronoun";
		ActionbarManager actionbarManager = new ActionbarManager(getActivity());
		if (actionbarManager != null) {
			actionbarManager.setShowDisplayHome(false);
			ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
			actionbarManager.initActionBarV7(actionBar, R.layout.pronoun_actionbar_layout, R.id.txtType, clickListener);
			// txtType is looked up in the action bar's custom view, so it only exists after
			// initActionBarV7 has installed that view; clickListener depends on it.
			txtType = (TextView) actionBar.getCustomView().findViewById(R.id.txtType);
		}
		isCreate = true;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Flips the static isKanji, which every instance shares, and sets the label to the
			// mode now active. notifyDataSetChanged then asks the pager adapter to refresh its
			// pages.
			if (isKanji == false) {
				isKanji = true;
				txtType.setText("Kanji");
			} else {
				isKanji = false;
				txtType.setText("Hiragana");
			}
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Recolours the tab at position.
	 */
	public void setTabColor(int position, int color) {
		tabs.setColorSelectedTabView(position, color);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(false);
		// Replaces the shared choice flags with a fresh array of 15 false values.
		Util.checkChoice = new boolean[15];
		isCreate = false;
		// Stored so that onResume can return to this page.
		mCurrItem = pager.getCurrentItem();
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);

		// The starting value of -1 fails this check, so no page is restored until onDestroy has
		// recorded one.
		if (mCurrItem >= 0 && mCurrItem < titles.length) {
			System.out.println("thanh vao day");
			pager.setCurrentItem(mCurrItem);
			adapter.notifyDataSetChanged();
		}
	}
}
