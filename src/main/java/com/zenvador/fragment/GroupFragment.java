/*
 * Lists the chapters of one group, read from DatabaseHandler by the group id in the fragment
 * arguments. Tapping a chapter serializes it to JSON with Gson and opens GrammarActivity with a
 * slide transition. When Util.isQC is set, an interstitial ad is loaded once and shown on some
 * clicks, counted by countQC. Each time the view is created, Util.currCategory is reset to "N/A".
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
import com.talrinor.zenvador.R;

import java.util.ArrayList;

public class GroupFragment extends Fragment {
	private int countQC = 0;
	private InterstitialAd mInterstitial;
	public static final String GROUP_ID = "group_id";
	private ArrayList<ChapterObject> listChapter;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.group_grammar_layout, container, false);
		// The arguments bundle must be set and carry GROUP_ID before the fragment is shown.
		final int groupID = getArguments().getInt(GROUP_ID);
		listView = (ListView) layout.findViewById(R.id.listView);
		DatabaseHandler db = new DatabaseHandler(getActivity());
		listChapter = db.getChaptersByGroupId(groupID);
		GroupGrammarAdapter adapter = new GroupGrammarAdapter(getActivity(), R.layout.pronoun_list, listChapter);
		listView.setAdapter(adapter);

		Util.currCategory = "N/A";
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), GrammarActivity.class);
				intent.putExtra(GrammarActivity.ARG_GRAMMAR_ID, new Gson().toJson(listChapter.get(position), ChapterObject.class));
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				// show an interstitial on every third click
				if (countQC % 3 == 0 && Util.isQC && mInterstitial.isLoaded())
					mInterstitial.show();
				// countQC is increased only after the check, so clicks 1, 4 and 7 (counts 0, 3 and
				// 6) can show the ad. Util.isQC is tested before isLoaded() because mInterstitial
				// is only created when Util.isQC is true.
				countQC++;
			}
		});
		if (Util.isQC) {
			mInterstitial = new InterstitialAd(getActivity());
			Util.loadFullQC(getActivity(), mInterstitial);
		}
		return layout;
	}

}
