/*
 * Shows a grid of symbols taken from one of three Util lists, chosen with a spinner in a custom
 * action bar, and plays each tapped symbol's mp3 from the app assets. The LoadData AsyncTask
 * builds the list and its adapter. While it runs, the grid is hidden behind a progress bar and the
 * controls are disabled until onPostExecute attaches the adapter. The action bar's custom view
 * stays invisible until the grid's fade-in starts. A single mediaPlayer field is reused: each tap
 * releases the previous player, and completion or onDestroy releases the current one.
 */
package com.zenvador.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvador.adapter.PronounAdapter;
import com.zenvador.entity.SymbolObject;
import com.zenvador.util.DismissThread;
import com.zenvador.util.Util;
import com.talrinor.zenvador.ActionbarManager;
import com.talrinor.zenvador.MainActivity;
import com.talrinor.zenvador.R;

import java.util.ArrayList;

/**
 * This fragment shows the kana symbol grid and plays the pronunciation of a tapped symbol.
 */
public class PronounFragment extends Fragment {
	public static String POSITION = "position";

	private Activity activity;

	private PronounAdapter adapter;
	private ArrayList<SymbolObject> listSymbol;
	public static final String ARG_GRAMMAR_ID = "grammar_id";
	/**
	 * Because this is static, its value is shared by every instance; clickListener flips it.
	 */
	public static boolean isKanji = true;

	private GridView gridView;
	private ProgressBar mProgressBar;
	private DismissThread dismissThread;
	private ActionBar actionBar;
	private Spinner mSpinner;
	private TextView txtType;

	private LoadData mLoadData;

	private int mPosition;
	private ProgressDialog progressDialog;

	private boolean isCreate = false;

	private MediaPlayer mediaPlayer;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.pronoun_list, container, false);
		gridView = (GridView) layout.findViewById(R.id.listView);
		mProgressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
		create();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
				view.setSelected(true);
				final SymbolObject object = listSymbol.get(position);
				try {
					// Releasing the old player before creating a new one stops any sound still
					// playing, so taps never overlap.
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					mediaPlayer = new MediaPlayer();
					// The asset name is the english value with surrounding spaces trimmed, so "a "
					// becomes "pronoun/a.mp3". A missing file throws, and the catch below only
					// prints the error.
					AssetFileDescriptor descriptor = activity.getAssets()
							.openFd("pronoun/" + object.getEnglish().trim() + ".mp3");
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
							descriptor.getLength());
					descriptor.close();

					// prepare() is synchronous on the UI thread, so the tap handler waits until
					// the file is ready before starting playback.
					mediaPlayer.prepare();
					mediaPlayer.start();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// Clearing the field after release means the next tap and onDestroy
							// skip it.
							if (mediaPlayer != null) {
								mediaPlayer.release();
								mediaPlayer = null;
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		return layout;
	}

	public void create() {
		activity = getActivity();
		ActionbarManager actionbarManager = new ActionbarManager(getActivity());
		if (actionbarManager != null) {
			actionbarManager.setShowDisplayHome(false);
			actionBar = ((MainActivity) getActivity()).getSupportActionBar();
			actionbarManager.initActionBarV7(actionBar, R.layout.pronoun_actionbar_layout, R.id.txtType, clickListener);
			txtType = (TextView) actionBar.getCustomView().findViewById(R.id.txtType);
			mSpinner = (Spinner) actionBar.getCustomView().findViewById(R.id.spinner);
			// The custom view starts hidden; runAnimation makes it visible once the grid's fade-in
			// starts.
			actionBar.getCustomView().setVisibility(View.INVISIBLE);
			// This local ArrayAdapter fills the spinner with titles and is separate from the
			// PronounAdapter field used by the grid.
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_layout,
					Util.listPronoun());

			mSpinner.setAdapter(adapter);
			mSpinner.setOnItemSelectedListener(spinnerListener);

		}

		mLoadData = new LoadData();
		// Passing false makes LoadData use getSeionList without reading the spinner position.
		mLoadData.execute(false);
		mediaPlayer = new MediaPlayer();
		isCreate = true;
	}

	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The view is null when a restored selection is reported before layout.
				if (view != null)
					((TextView) view).setTextColor(Color.WHITE);
				// Position 2, which checkList maps to getYouonList, gets 3 columns; every other
				// position gets 5.
				if (position == 2) {
					gridView.setNumColumns(3);
				} else
					gridView.setNumColumns(5);
				runAnimation(gridView);
				// the first selection fires during setup, when data is already loading
				if (isCreate == true) {
					isCreate = false;
				} else {

					// A cancelled AsyncTask does not reach onPostExecute, so an older load cannot
					// attach its adapter over the newer one.
					mLoadData.cancel(true);

					mLoadData = new LoadData();
					mLoadData.execute(true);
				}
			} catch (Exception e) {

			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shows ア while isKanji is true and あ while it is false, then has the grid adapter
			// redraw its cells.
			if (isKanji == false) {
				isKanji = true;
				txtType.setText("ア");
			} else {
				isKanji = false;
				txtType.setText("あ");
			}
			adapter.notifyDataSetChanged();
		}
	};

	private void checkList() {
		// Spinner index 0, 1 and 2 select getSeionList, getDakuonList and getYouonList. Any other
		// index leaves listSymbol unchanged. This method runs on LoadData's background thread.
		switch (mSpinner.getSelectedItemPosition()) {
		case 0:
			listSymbol = Util.getSeionList();
			break;

		case 1:
			listSymbol = Util.getDakuonList();
			break;
		case 2:
			listSymbol = Util.getYouonList();
			break;
		default:
			break;
		}
	}

	public void runAnimation(View view) {
		Animation animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		animFadein.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation anim) {
				// The Handler posts to the looper of the thread that starts the animation, and
				// shows the custom view 100 ms after the fade-in begins.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						if (actionBar != null)
							actionBar.getCustomView().setVisibility(View.VISIBLE);
					}
				}, 100);
			}

			@Override
			public void onAnimationRepeat(Animation anim) {

			}

			@Override
			public void onAnimationEnd(Animation anim) {

			}
		});
		// The animation is attached with setAnimation rather than started directly, so it runs the
		// next time the grid is drawn.
		view.setAnimation(animFadein);
	}

	private class LoadData extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// If the fragment is already detached, the task cancels itself, which skips building
			// the list and onPostExecute.
			if (getActivity() == null)
				cancel(true);
			else {

				// params[0] must be a Boolean: true reads the list for the spinner position, and
				// false uses getSeionList.
				boolean fromSpinner = (Boolean) params[0];
				if (fromSpinner == true)
					checkList();
				else
					listSymbol = Util.getSeionList();
				// The adapter field is replaced on the background thread but only attached to the
				// grid in onPostExecute.
				adapter = new PronounAdapter(getActivity(), R.layout.pronoun_list, listSymbol);

			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			if (getActivity() == null)
				cancel(true);
			else {
				// The controls are disabled so that no new selection or toggle arrives while the
				// list is being rebuilt.
				mSpinner.setEnabled(false);
				txtType.setEnabled(false);
				mProgressBar.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				super.onPreExecute();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			if (getActivity() == null)
				cancel(true);
			else {
				gridView.setAdapter(adapter);

				mProgressBar.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				mSpinner.setEnabled(true);
				txtType.setEnabled(true);
				super.onPostExecute(result);
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isCreate = false;
		// Cancelling keeps a pending load from reaching onPostExecute after the fragment is
		// destroyed.
		if (mLoadData != null)
			mLoadData.cancel(true);
		try{
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}catch(Exception e){}
		
		// Hides the custom action bar view that create() installed.
		actionBar.setDisplayShowCustomEnabled(false);

	}

}
