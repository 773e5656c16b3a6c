package com.zenvador.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvador.entity.QuestionsObject;
import com.zenvador.fragment.GroupVocabularyFragment;
import com.zenvador.fragment.PronounFragment;
import com.zenvador.fragment.QuestionFragment;
import com.zenvador.fragment.VocabularyFragment;
import com.zenvador.util.Util;

import java.util.ArrayList;

/**
 * Builds each tab's fragment from Util.currCategory at the moment the page is created; titles and
 * tab count come from the constructor.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are
							// Going to be passed when ViewPagerAdapter is
							// created
	int NumbOfTabs; // Store the number of tabs, this will also be passed when
					// the ViewPagerAdapter is created
	private ArrayList<QuestionsObject> listQuest;
	private FragmentManager manager;
	private ArrayList<Fragment> mPooledFragments;
	/**
	 * Constructor for the question
	 * 
	 */
	public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[],
			int mNumbOfTabs, ArrayList<QuestionsObject> quests) {
		super(fm);
		this.manager = fm;
		this.Titles = mTitles;
		// This count must not exceed mTitles.length, because getPageTitle indexes Titles by
		// position.
		this.NumbOfTabs = mNumbOfTabs;
		this.listQuest = quests;
	}

	public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[]) {
		super(fm);
		this.manager = fm;
		this.Titles = mTitles;
		// One tab per title.
		this.NumbOfTabs = mTitles.length;
	}

	// This method return the fragment for the every position in the View Pager
	@Override
	public Fragment getItem(int position) {
		if (Util.currCategory.equals("favorites")) {
			if (position == 0) { // if the position is 0 we are returning the First
									// tab
				VocabularyFragment fra = new VocabularyFragment();
				Bundle bun = new Bundle();
				// FAVORITE_STYLE is used only for this favorites tab.
				bun.putInt("type", VocabularyFragment.FAVORITE_STYLE);
				fra.setArguments(bun);
				return fra;

			} else { // any other position returns the second tab
				GroupVocabularyFragment fra = new GroupVocabularyFragment();
				Bundle bun = new Bundle();
				bun.putString(GroupVocabularyFragment.STYLE, "favorites");
				fra.setArguments(bun);
				return fra;
			}
		} else {
			if (Util.isVocabulary()) {
				VocabularyFragment fra = new VocabularyFragment();
				Bundle bun = new Bundle();
				// Vocabulary types are 1-based: tab 0 gets type 1 and tab 2 gets type 3.
				bun.putInt("type", position + 1);
				fra.setArguments(bun);
				return fra;
			} else {
				if (Util.currCategory.equals("contest")) {
					QuestionFragment fra = new QuestionFragment();
					Bundle bun = new Bundle();
					// Contest and pronoun fragments receive the 0-based tab position unchanged.
					bun.putInt(QuestionFragment.POSITION, position);
					fra.setArguments(bun);
					return fra;
				} else {
					PronounFragment fra = new PronounFragment();
					Bundle bun = new Bundle();
					bun.putInt(PronounFragment.POSITION, position);
					fra.setArguments(bun);
					return fra;
				}
			}
		}
	}

	// Fragments still held by the manager are reported as gone so they get recreated
	@Override
	public int getItemPosition(Object object) {
		// Every fragment the manager still holds is reported as POSITION_NONE, so
		// notifyDataSetChanged rebuilds all those pages through getItem.
		mPooledFragments = new ArrayList<Fragment>(manager.getFragments());

		return (mPooledFragments.contains(object)) ? POSITION_NONE
				: POSITION_UNCHANGED;
	}

	// This method return the titles for the Tabs in the Tab Strip
	@Override
	public CharSequence getPageTitle(int position) {
		return Titles[position];
	}

	// This method return the Number of tabs for the tabs Strip
	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
