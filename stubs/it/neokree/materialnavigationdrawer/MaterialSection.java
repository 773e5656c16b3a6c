/*
 * Stand-in for the MaterialNavigationDrawer library's section (the library is served by no
 * registry): a drawer row that shows a fragment or starts an intent.
 */
package it.neokree.materialnavigationdrawer;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class MaterialSection {
	private final String title;
	private final int icon;
	private final Fragment targetFragment;
	private final Intent targetIntent;
	private int sectionColor;

	MaterialSection(String title, int icon, Fragment targetFragment, Intent targetIntent) {
		this.title = title;
		this.icon = icon;
		this.targetFragment = targetFragment;
		this.targetIntent = targetIntent;
	}

	public MaterialSection setSectionColor(int color) {
		sectionColor = color;
		return this;
	}

	public String getTitle() {
		return title;
	}

	int getIcon() {
		return icon;
	}

	int getSectionColor() {
		return sectionColor;
	}

	public Fragment getTargetFragment() {
		return targetFragment;
	}

	public Intent getTargetIntent() {
		return targetIntent;
	}
}
