/*
 * Sets up an activity's action bar with a custom view inflated from a layout, pinned to the right
 * and vertically centred, on a common background colour, and attaches a click listener to one view
 * inside it. initActionBar works on the platform bar taken from the held activity. initActionBarV7
 * works on a support bar the caller passes in. Only initActionBarV7 reads showDisplayHome, so
 * setShowDisplayHome must be called before it to have any effect.
 */
package com.talrinor.zenvador;

import android.app.ActionBar;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class ActionbarManager {
	private Activity mActivity;
	/**
	 * Defaults to true. When false, initActionBarV7 leaves the up arrow as it was.
	 */
	private boolean showDisplayHome = true;
	public ActionbarManager(Activity context) {
		mActivity = context;
	}

	public void setShowDisplayHome(boolean show)
	{
		showDisplayHome = show;
	}
	public void initActionBar(int layout, int txtId,
								 View.OnClickListener listener) {
		// This is null when the activity's theme has no action bar, and then the whole setup is
		// skipped.
		ActionBar actionBar = mActivity.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			View view = mActivity.getLayoutInflater().inflate(layout, null);
			// Adds DISPLAY_SHOW_CUSTOM with a bitwise OR so the display flags already set are
			// kept.
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setBackgroundDrawable(mActivity.getResources().getDrawable(
					R.color.color_common));
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
							  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
							  Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			layoutParams.rightMargin = (mActivity.getResources().getDimensionPixelSize(R.dimen.margin_right_actionbar));
			view.setLayoutParams(layoutParams);
			// txtId must name a view inside the inflated layout, or findViewById returns null and
			// the next line throws NullPointerException.
			View txtView = view.findViewById(txtId);
			txtView.setOnClickListener(listener);
            if (actionBar != null) {
    			actionBar.setCustomView(view);
            }
		}
	}
	
	/**
	 * Init ActionBar
	 * @param actionBar
	 *            support ActionBar to set up
	 * @param layout
	 *            View for ActionBar
	 * @param txtId
	 *            TextView ID
	 * @param listener
	 *            Click listener for TextView
	 */
	public void initActionBarV7(android.support.v7.app.ActionBar actionBar, int layout, int txtId,
			View.OnClickListener listener) {
		if (actionBar != null) {
			if (showDisplayHome)
			{
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			View view = mActivity.getLayoutInflater().inflate(layout, null);
			actionBar.setDisplayOptions(actionBar.getDisplayOptions()
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setBackgroundDrawable(mActivity.getResources().getDrawable(
					R.color.color_common));
			android.support.v7.app.ActionBar.LayoutParams layoutParams = new android.support.v7.app.ActionBar.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// This uses a different right-margin dimension from initActionBar.
			layoutParams.rightMargin = (mActivity.getResources()
					.getDimensionPixelSize(R.dimen.margin_right_pronoun_actionbar));
			View txtView = view.findViewById(txtId);
			txtView.setOnClickListener(listener);

			// Here the layout params go straight to setCustomView instead of being set on the view
			// first.
			actionBar.setCustomView(view, layoutParams);
			actionBar.setDisplayShowCustomEnabled(true);
		}
	}

	/**
	 * Returns null under the same condition as in initActionBar.
	 */
	public ActionBar getActionBar() {
		return mActivity.getActionBar();
	}
}
