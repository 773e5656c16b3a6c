package com.talrinor.viewpagertab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs, one per page of a ViewPager, with an indicator under the selected tab. A tab
 * tap selects its page; paging selects its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/** Gives the indicator colour for the tab at a position. */
	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private final TabStrip mTabStrip;
	private ViewPager mViewPager;
	private boolean mDistributeEvenly;
	private int mTabViewLayoutId;
	private int mTabViewTextViewId;
	private int mTabTextColorId;
	private int mTabDrawableId;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	/** Each tab is inflated from layoutResId and titled through its TextView textViewId. */
	public void setCustomTabView(int layoutResId, int textViewId) {
		mTabViewLayoutId = layoutResId;
		mTabViewTextViewId = textViewId;
	}

	public void setCustomTabColorizer(TabColorizer colorizer) {
		mTabStrip.mColorizer = colorizer;
		mTabStrip.invalidate();
	}

	/** The indicator takes these colours in turn, tab by tab. */
	public void setSelectedIndicatorColors(final int... colors) {
		setCustomTabColorizer(new TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return colors[position % colors.length];
			}
		});
	}

	/** A colour state list resource for the tab titles; selected tabs take its selected state. */
	public void setCustomTabTextColor(int colorResId) {
		mTabTextColorId = colorResId;
	}

	/** A drawable resource for the tab backgrounds; selected tabs take its selected state. */
	public void setCustomTabDrawable(int drawableResId) {
		mTabDrawableId = drawableResId;
	}

	public void setViewPager(ViewPager viewPager) {
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		populateTabStrip();
	}

	/** Colours the background of the tab at position. */
	public void setColorSelectedTabView(int position, int color) {
		mTabStrip.getChildAt(position).setBackgroundColor(color);
	}

	private void populateTabStrip() {
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView;
			TextView title;
			if (mTabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
				title = (TextView) tabView.findViewById(mTabViewTextViewId);
			} else {
				title = new TextView(getContext());
				title.setGravity(Gravity.CENTER);
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
						getResources().getDisplayMetrics());
				title.setPadding(padding, padding, padding, padding);
				title.setTextColor(Color.WHITE);
				tabView = title;
			}
			if (mTabTextColorId != 0) {
				title.setTextColor(getResources().getColorStateList(mTabTextColorId));
			}
			if (mTabDrawableId != 0) {
				tabView.setBackgroundResource(mTabDrawableId);
			}
			title.setText(adapter.getPageTitle(i));
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			LinearLayout.LayoutParams params = mDistributeEvenly
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			mTabStrip.addView(tabView, params);
		}
		selectTab(mViewPager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			mTabStrip.getChildAt(i).setSelected(i == position);
		}
		mTabStrip.mSelectedPosition = position;
		mTabStrip.invalidate();
		View selected = mTabStrip.getChildAt(position);
		if (selected != null) {
			smoothScrollTo(selected.getLeft(), 0);
		}
	}

	/** The row of tabs; it draws the indicator under the selected one. */
	private static class TabStrip extends LinearLayout {
		private final Paint mPaint = new Paint();
		private final int mThickness;
		private TabColorizer mColorizer;
		private int mSelectedPosition;

		TabStrip(Context context) {
			super(context);
			setWillNotDraw(false);
			mThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
					getResources().getDisplayMetrics());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View selected = getChildAt(mSelectedPosition);
			if (selected != null) {
				mPaint.setColor(mColorizer != null ? mColorizer.getIndicatorColor(mSelectedPosition) : Color.WHITE);
				canvas.drawRect(selected.getLeft(), getHeight() - mThickness, selected.getRight(), getHeight(), mPaint);
			}
		}
	}
}
