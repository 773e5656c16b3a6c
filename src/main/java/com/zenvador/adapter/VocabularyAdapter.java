/*
 * Binds QuestionsObject vocabulary items to expandable rows showing hiragana, kanji and English,
 * each with play and favorite buttons. A play tap plays a local audio file when SaveData finds
 * one; otherwise, if the network is up, SaveDataAsyn downloads the file and then plays it. One
 * shared mPlayer is released before each new one is created. Each item's expanded state is kept on
 * the item as a visibility value. The caller sets that value and setCurrPosition before
 * refreshing, and getView then animates only that row while other rows snap to their stored state.
 */
package com.zenvador.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.QuestionsObject;
import com.zenvador.util.SaveData;
import com.zenvador.util.Util;
import com.talrinor.zenvador.R;

import java.util.ArrayList;

public class VocabularyAdapter extends ArrayAdapter<QuestionsObject> {

	private ArrayList<QuestionsObject> listItem;
	private Activity activity;
	private MediaPlayer mPlayer ;
	/**
	 * Length in milliseconds of both the expand and the collapse animation.
	 */
	public final long DURATION = 150;
	/**
	 * Position of the row whose toggle should animate on the next bind, and -1 once an animation
	 * ends. As an int it starts at 0, so row 0 is the target until setCurrPosition is called.
	 */
	private int currPosition;
	/**
	 * Created in SaveDataAsyn.onPreExecute and dismissed when the download finishes.
	 */
	private ProgressDialog dialog;

	public VocabularyAdapter(Context context, int resource,
			ArrayList<QuestionsObject> objects) {
		super(context, resource, objects);
		this.listItem = objects;
		this.activity = (Activity) context;
	}

	/**
	 * Replaces the player that play taps release and recreate.
	 */
	public void setPlayer(MediaPlayer player) {
		this.mPlayer = player;
	}

	/**
	 * getCount and getView read the new list, while ArrayAdapter's internal storage keeps the
	 * constructor's list; the caller has to notify for a redraw.
	 */
	public void setList(ArrayList<QuestionsObject> objects) {
		this.listItem = objects;
	}

	// Counted from listItem, so a list swapped in by setList gives the count.
	@Override
	public int getCount() {
		return listItem.size();
	}

	public void setCurrPosition(int position) {
		this.currPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		final QuestionsObject object = listItem.get(position);
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.vocabulary_item_layout,
					parent, false);
			holder.expandView = convertView.findViewById(R.id.viewExpend);
			holder.txtHana = (TextView) convertView.findViewById(R.id.txtHana);
			holder.txtKanji = (TextView) convertView.findViewById(R.id.txtKanji);
			holder.txtEnglish = (TextView) convertView
					.findViewById(R.id.txtEnglish);
			holder.btnPlay = (ImageView) convertView
					.findViewById(R.id.btnPlay);
			holder.btnArrow = (ImageView) convertView
					.findViewById(R.id.imgArrow);
			holder.imgFavorite = (ImageView) convertView
					.findViewById(R.id.imgFavorite);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The listener is rebuilt on each bind so a recycled row plays the item now at this
		// position.
		holder.btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String table = object.getTable();
				String folder = null;
				String fileName = null;
				// Items from "daily_vocabulary" use folder "daily" with the kanji as file name.
				// Any other table, including null or empty, uses "category" with the hiragana.
				if (table != null && !table.equals("") && table.equals("daily_vocabulary")) {
					folder = "daily";
					fileName = object.getKanji();
				} else {
					folder = "category";
					fileName = object.getHiragana();
				}
				boolean isExits = SaveData.isExitsFile(folder, fileName);
				if (isExits) {
					// The previous player is released first so only one player holds audio
					// resources. MediaPlayer.create returns null when it cannot prepare the
					// source, hence the null check.
					if (mPlayer != null) {
						mPlayer.release();
					}
					mPlayer = MediaPlayer.create(activity,
							Uri.parse(SaveData.getPath(folder, fileName)));
					if (mPlayer != null) {
						mPlayer.start();
					}
				} else {
					// Without a connection a toast is shown and no download starts.
					if (Util.isNetworkConnected(activity)) {
						new SaveDataAsyn(folder, fileName).execute(object);
					} else {
						Util.showToastNetworkFail(activity);
					}
				}
			}
		});
		holder.imgFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new flag is saved to the item's own table, so items from different tables
				// update their own rows.
				holder.imgFavorite.setEnabled(false);
				if (object.isFravorite()) {
					holder.imgFavorite
							.setImageResource(R.drawable.ic_favorite_sao_xam);
					object.setFravorite(false);
				} else {
					holder.imgFavorite
							.setImageResource(R.drawable.ic_favorite_sao);
					object.setFravorite(true);
				}
				DatabaseHandler db = new DatabaseHandler(activity);
				db.updateFavorite(object.getTable(), object.getId(),
						object.isFravorite());
				holder.imgFavorite.setEnabled(true);
			}
		});
		// The star is set on every bind because a recycled row may show another item's star.
		if (listItem.get(position).isFravorite()) {
			holder.imgFavorite.setImageResource(R.drawable.ic_favorite_sao);
		} else {
			holder.imgFavorite.setImageResource(R.drawable.ic_favorite_sao_xam);
		}
		// -1 means the panel was never toggled, so it shows collapsed. Any other value is a View
		// visibility constant, where View.VISIBLE means expanded.
		int visible = listItem.get(position).getVisible();
		// Only the row at currPosition animates. For example, if row 3 has VISIBLE and
		// currPosition is 3, it grows from 0 to its measured height with an up arrow. Other rows
		// with VISIBLE appear at full height without animation.
		if (visible != -1 && currPosition == position) {

			if (visible == View.VISIBLE) {
				holder.expandView.setVisibility(visible);
				expandView(holder.expandView, position);
				holder.btnArrow.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.arrow_up));
			} else {
				// The panel must stay visible while it shrinks; collapseView's end listener hides
				// it.
				holder.expandView.setVisibility(View.VISIBLE);
				collapseView(holder.expandView, position);
				holder.btnArrow.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.arrow_down));
			}
		} else {
			if (visible != -1) {
				holder.expandView.setVisibility(visible);
				if (visible == View.VISIBLE) {
					// A recycled row may keep the height an animation left, e.g. 0 after a collapse.
					ViewGroup.LayoutParams layoutParams = holder.expandView.getLayoutParams();
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					holder.expandView.setLayoutParams(layoutParams);
					holder.btnArrow.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.arrow_up));
				} else {
					holder.btnArrow.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.arrow_down));

				}
			} else {
				// An item that was never toggled shows collapsed with a down arrow.
				holder.expandView.setVisibility(View.GONE);
				holder.btnArrow.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.arrow_down));
			}
		}
		holder.txtHana.setText(listItem.get(position).getHiragana());
		holder.txtKanji.setText(listItem.get(position).getKanji());
		holder.txtEnglish.setText(listItem.get(position).getEnglish());
		return convertView;
	}

	/**
	 * Measures the panel with UNSPECIFIED specs to get its full content height, saves that height
	 * on the item for collapseView, then animates the height from 0 up to it.
	 */
	private void expandView(View view, int position) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		listItem.get(position).setHeightExpand(view.getMeasuredHeight());
		ValueAnimator mAnimator = slideAnimator(0, view.getMeasuredHeight(),
				view);
		mAnimator.setDuration(DURATION);
		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// Clearing currPosition keeps later rebinds, such as while scrolling, from
				// replaying the animation.
				currPosition = -1;
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationStart(Animator animator) {
			}
		});
		mAnimator.start();
	}

	/**
	 * Shrinks the panel from the height expandView saved on the item down to 0.
	 */
	private void collapseView(final View view, int position) {
		// The pixel height saved by expandView.
		int heightExpand = listItem.get(position).getHeightExpand();
		ValueAnimator mAnimator = slideAnimator(heightExpand, 0, view);
		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// Hiding the panel at the end removes it from layout; the item still holds the
				// collapsed visibility for later binds.
				view.setVisibility(View.GONE);
				currPosition = -1;
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationStart(Animator animator) {
			}
		});
		mAnimator.setDuration(DURATION);
		mAnimator.start();

	}

	/**
	 * Each frame writes the animated int into the view's layout height and reapplies the params to
	 * trigger a relayout, e.g. 0 to 120 over 150 ms gives heights rising to 120.
	 */
	private ValueAnimator slideAnimator(int start, int end, final View view) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = value;
				view.setLayoutParams(layoutParams);

			}
		});
		return animator;
	}

	/**
	 * Class download voice file from Server
	 * 
	 * 
	 */
	private class SaveDataAsyn extends AsyncTask {

		/**
		 * folder and fileName locate both the download on the server and the local path played
		 * afterwards.
		 */
		private String folder = null;
		private String fileName = null;

		public SaveDataAsyn(String folder, String fileName) {
			this.folder = folder;
			this.fileName = fileName;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// params[0] is the item passed to execute; it is returned as the result.
			QuestionsObject obj = (QuestionsObject) params[0];
			boolean isSuccess = SaveData
					.SaveFile("http://voice.example/mobile/ljp/voice/" + folder + "/", folder, fileName);
			// On failure the toast is posted to the UI thread because doInBackground runs on a
			// background thread. cancel(true) makes AsyncTask skip onPostExecute, so nothing is
			// played.
			if (!isSuccess) {
				dialog.dismiss();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, "Load data fail",
								Toast.LENGTH_SHORT).show();
					}
				});
				cancel(true);
			}
			return obj;
		}

		@Override
		protected void onPostExecute(Object result) {
			// After a successful download, the new file is played the same way as a local one.
			dialog.dismiss();
			if (mPlayer != null) {
				mPlayer.release();
			}

			mPlayer = MediaPlayer.create(activity,
					Uri.parse(SaveData.getPath(folder, fileName)));
			if (mPlayer != null) {
				mPlayer.start();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work starts, so the dialog exists when
			// the later steps dismiss it.
			dialog = ProgressDialog.show(activity, "", "Loading....");
			super.onPreExecute();
		}

	}
	/**
	 * Child views of one row, found once at inflate time and reused when the row is recycled.
	 */
	private class Holder {

		private TextView txtKanji;
		private TextView txtHana;
		private TextView txtEnglish;
		private ImageView btnArrow;
		private View expandView;
		private ImageView btnPlay;
		private ImageView imgFavorite;

	}
}
