/*
 * Lists chapters in one of three modes chosen by the STYLE argument: "favorites" reads them from
 * DatabaseHandler, while "contest" and any other value take them from Util. A tap opens
 * GrammarActivity for a favorite, QuizActivity with a table name for a contest entry, or
 * VocabularyActivity for a category entry. Each mode also writes the shared Util.currCategory.
 * When Util.isQC holds, an interstitial ad is loaded and offered on every second click.
 */
package com.zenvador.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.zenvador.adapter.GroupGrammarAdapter;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.ChapterObject;
import com.zenvador.util.Util;
import com.talrinor.zenvador.GrammarActivity;
import com.talrinor.zenvador.QuizActivity;
import com.talrinor.zenvador.R;
import com.talrinor.zenvador.VocabularyActivity;

import java.util.ArrayList;

public class GroupVocabularyFragment extends Fragment {
	private int countQC = 0;
	private InterstitialAd mInterstitial;
	public static final String STYLE = "style_id";
	private ArrayList<ChapterObject> listChapter;
	private ListView listView;
	private GroupGrammarAdapter adapter;
	private String currStyle;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.group_grammar_layout, container, false);
		listView = (ListView) layout.findViewById(R.id.listView);

		// STYLE must be present in the arguments, because the equals calls below are made on the
		// returned value.
		currStyle = getArguments().getString(STYLE);
		if (currStyle.equals("favorites")) {
			Util.currCategory = "favorites";
			DatabaseHandler db = new DatabaseHandler(getActivity());
			listChapter = db.getFavoritesByChapter();
		} else if (currStyle.equals("contest")) {
			Util.currCategory = "contest";
			listChapter = Util.getContestList();
		} else {
			Util.currCategory = "category";
			listChapter = Util.getGroupListVocabulary();

		}

		adapter = new GroupGrammarAdapter(getActivity(), R.layout.pronoun_list, listChapter);
		// Only the favorites list calls setFavorites(true) on the adapter; the other modes keep
		// the adapter's default.
		if (currStyle.equals("favorites"))
			adapter.setFavorites(true);

		if (Util.isQC) {
			mInterstitial = new InterstitialAd(getActivity());
			Util.loadFullQC(getActivity(), mInterstitial);
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (currStyle.equals("favorites")) {
					Intent intent = new Intent(getActivity(), GrammarActivity.class);
					intent.putExtra(GrammarActivity.ARG_GRAMMAR_ID,
							new Gson().toJson(listChapter.get(position), ChapterObject.class));
					// This is started through the activity with request code 1000, so the result
					// reaches the hosting activity's onActivityResult, not this fragment.
					getActivity().startActivityForResult(intent, 1000);
				} else if (currStyle.equals("contest")) {
					Intent intent = new Intent(getActivity(), QuizActivity.class);
					intent.putExtra("title", listChapter.get(position).getSubTitle());
					Util.currCategory = "contest";
					// pick the JLPT level table by list position
					switch (position) {
					case 0:
						// Positions 0 to 3 map to the tables jlpt_n5 down to jlpt_n2. Any later
						// position starts QuizActivity with no "table" extra.
						intent.putExtra("table", "jlpt_n5");
						break;
					case 1:
						intent.putExtra("table", "jlpt_n4");
						break;
					case 2:
						intent.putExtra("table", "jlpt_n3");
						break;
					case 3:
						intent.putExtra("table", "jlpt_n2");
						break;

					}
					getActivity().startActivity(intent);
				} else {
					listChapter = Util.getGroupListVocabulary();
					Intent intent = new Intent(getActivity(), VocabularyActivity.class);
					intent.putExtra("title", listChapter.get(position).getSubTitle());
					switch (position) {
					case 0:
						// Position 0 sets "daily" and position 1 sets "category". Any other
						// position leaves Util.currCategory at whatever was last written.
						Util.currCategory = "daily";
						break;

					case 1:

						Util.currCategory = "category";
						break;
					}
					getActivity().startActivity(intent);
				}
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				if (countQC % 2 == 0 && Util.isQC && mInterstitial.isLoaded())
					mInterstitial.show();
				// The counter is increased after the check, so clicks 1, 3 and 5 (counts 0, 2 and
				// 4) can show the ad once it has loaded. Util.isQC is tested first because
				// mInterstitial only exists when it is true.
				countQC++;
			}
		});
		return layout;
	}

}
