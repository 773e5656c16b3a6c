/*
 * Stand-in for the MaterialNavigationDrawer library (served by no registry): an AppCompatActivity
 * over the support library's DrawerLayout with the members MainActivity calls. The drawer holds a
 * custom header, the sections and subheaders in the order added, and the bottom sections; the
 * first section is shown at start, a fragment section's tap shows its fragment and an intent
 * section's tap starts its intent.
 */
package it.neokree.materialnavigationdrawer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class MaterialNavigationDrawer extends AppCompatActivity {
	private DrawerLayout layout;
	private LinearLayout drawer;
	private LinearLayout bottom;
	private int contentId;
	private final List<MaterialSection> sectionList = new ArrayList<MaterialSection>();
	private MaterialSection currentSection;

	public abstract void init(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new DrawerLayout(this);
		FrameLayout content = new FrameLayout(this);
		contentId = View.generateViewId();
		content.setId(contentId);
		layout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		ScrollView scroll = new ScrollView(this);
		drawer = new LinearLayout(this);
		drawer.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(drawer);
		panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		bottom = new LinearLayout(this);
		bottom.setOrientation(LinearLayout.VERTICAL);
		panel.addView(bottom);
		int width = (int) (280 * getResources().getDisplayMetrics().density);
		layout.addView(panel, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
		setContentView(layout);

		init(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		for (MaterialSection section : sectionList) {
			if (section.getTargetFragment() != null) {
				setSection(section);
				break;
			}
		}
	}

	public MaterialSection newSection(String title, int icon, Fragment target) {
		return new MaterialSection(title, icon, target, null);
	}

	public MaterialSection newSection(String title, int icon, Intent target) {
		return new MaterialSection(title, icon, null, target);
	}

	public MaterialSection newSection(String title, Intent target) {
		return new MaterialSection(title, 0, null, target);
	}

	public void addSection(MaterialSection section) {
		sectionList.add(section);
		drawer.addView(sectionView(section));
	}

	public void addBottomSection(MaterialSection section) {
		bottom.addView(sectionView(section));
	}

	public void addSubheader(String title) {
		TextView view = new TextView(this);
		view.setText(title);
		view.setTextColor(Color.GRAY);
		view.setPadding(32, 24, 32, 8);
		drawer.addView(view);
	}

	public void setDrawerHeaderCustom(View view) {
		drawer.addView(view, 0);
	}

	public MaterialSection getCurrentSection() {
		return currentSection;
	}

	public List<MaterialSection> getSectionList() {
		return sectionList;
	}

	private View sectionView(final MaterialSection section) {
		TextView view = new TextView(this);
		view.setText(section.getTitle());
		view.setTextColor(section.getSectionColor() != 0 ? section.getSectionColor() : Color.BLACK);
		view.setCompoundDrawablesWithIntrinsicBounds(section.getIcon(), 0, 0, 0);
		view.setCompoundDrawablePadding(32);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setPadding(32, 24, 32, 24);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.closeDrawers();
				if (section.getTargetFragment() != null) {
					setSection(section);
				} else {
					startActivity(section.getTargetIntent());
				}
			}
		});
		return view;
	}

	private void setSection(MaterialSection section) {
		currentSection = section;
		setTitle(section.getTitle());
		getSupportFragmentManager().beginTransaction().replace(contentId, section.getTargetFragment()).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			layout.openDrawer(Gravity.START);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (layout.isDrawerOpen(Gravity.START)) {
			layout.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}
}
