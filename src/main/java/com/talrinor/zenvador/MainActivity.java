/*
 * Builds the navigation drawer with four fixed sections (Pronunciation, Daily Test, Vocabulary,
 * Favorites), a custom header, a "Grammar" subheader with one section per grammar group from the
 * database, and a bottom section that opens an intent supplied by Util. Daily Test and Vocabulary
 * both use GroupVocabularyFragment and differ only in their STYLE argument. Favorites launches
 * VocabularyActivity with extras instead of showing a fragment. init also schedules a daily alarm
 * broadcast. Back from the first section opens a dialog instead of leaving.
 */
package com.talrinor.zenvador;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.ChapterObject;
import com.zenvador.fragment.GroupFragment;
import com.zenvador.fragment.GroupVocabularyFragment;
import com.zenvador.fragment.MainPronounFragment;
import com.zenvador.fragment.PronounFragment;
import com.zenvador.receiver.AlaramReceiver;
import com.zenvador.util.Util;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends MaterialNavigationDrawer {
	/**
	 * Filled by addItem with the groups that getAllGroups returns, in that order.
	 */
	private ArrayList<ChapterObject> listGrammar;
    
    @Override
	public void init(Bundle savedInstanceState) {
		MainPronounFragment fragPronoun = new MainPronounFragment();	
		Bundle pronounBundle = new Bundle();
		// Setting an empty bundle means getArguments() in the fragment returns this bundle rather
		// than null.
		fragPronoun.setArguments(pronounBundle);

		GroupVocabularyFragment contestFragment = new GroupVocabularyFragment();
		Bundle contestBundle = new Bundle();
		// GroupVocabularyFragment.STYLE selects its mode: "contest" for Daily Test,
		// "category" for Vocabulary.
		contestBundle.putString(GroupVocabularyFragment.STYLE, "contest");
		contestFragment.setArguments(contestBundle);
		GroupVocabularyFragment catFragment = new GroupVocabularyFragment();
		Bundle categoryBundle = new Bundle();
		categoryBundle.putString(GroupVocabularyFragment.STYLE, "category");
		catFragment.setArguments(categoryBundle);
		 
		Intent favoritesIntent = new Intent(this, VocabularyActivity.class);
		// VocabularyActivity reads "state" and "title" from these extras.
		favoritesIntent.putExtra("state", "favorites");
		favoritesIntent.putExtra("title", "Favorites");
		
		addSection(newSection("Pronunciation", R.drawable.ic_record, new PronounFragment()).setSectionColor(Color.parseColor("#3F51B5")));
		addSection(newSection("Daily Test", R.drawable.ic_quiz, contestFragment).setSectionColor(Color.parseColor("#3F51B5")));
		addSection(newSection("Vocabulary", R.drawable.ic_book, catFragment).setSectionColor(Color.parseColor("#3F51B5")));
		addSection(newSection("Favorites", R.drawable.ic_favorite, favoritesIntent).setSectionColor(Color.parseColor("#3F51B5")));
		
		
		
		View vheader = getLayoutInflater().inflate(R.layout.header, null);
		setDrawerHeaderCustom(vheader);
		// The grammar sections are added after the four fixed sections and before the bottom
		// section.
		addItem();
		addBottomSection(newSection("\u00a9 MAPLE APPS",Util.getIntentMoreApp()));
		setAlarm();


	}

    public void setAlarm() {
        // set time to Alaram
        Calendar calendar = Calendar.getInstance();
        // Sets today's 09:00:00 in local time and leaves the milliseconds unchanged. If that time
        // has already passed, AlarmManager fires once right away and then every day.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(this, AlaramReceiver.class);

        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every launch, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }
    
    public void addItem()
    {
    	DatabaseHandler db = new DatabaseHandler(this);
    	listGrammar = db.getAllGroups();
    	//add subheader to divide sections
		addSubheader("Grammar");
		// Adds one drawer section per group row, labelled with getNameGroup and using a fresh
		// GroupFragment.
		for (int i = 0; i<listGrammar.size() ; i++)
		{
			ChapterObject object= listGrammar.get(i);
			android.support.v4.app.Fragment fragment = new GroupFragment();
			Bundle b = new Bundle();
			// Each grammar section's fragment receives its group through the GROUP_ID argument.
			b.putInt(GroupFragment.GROUP_ID, object.getGroupId());
			fragment.setArguments(b);
			addSection(newSection(object.getNameGroup(), R.drawable.ic_main_book, fragment).setSectionColor(Color.parseColor("#3F51B5")));
		}
    }
	
	public void showDialog()
	{
		AlertDialog.Builder dialog = null;
		// Uses the Material dialog theme above KitKat and the Holo light theme otherwise.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			dialog = new AlertDialog.Builder(MainActivity.this,
					  android.R.style.Theme_Material_Light_Dialog);
		} else {
			dialog = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		}
		View view = getLayoutInflater().inflate(R.layout.popup_quit_layout, null);
		Button ok = (Button) view.findViewById(R.id.ok);
		Button cancel = (Button)view.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK opens the rate intent and leaves the dialog open. Cancel finishes the
				// activity.
				Intent intent =Util.getIntentRate();
				startActivity(intent);
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Init Dialog
		dialog.setView(view);
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}
	

	@Override
	public void onBackPressed() {
        // Compares by reference. Only the first section in the drawer's list shows the dialog, and
        // every other section uses the drawer's default back behaviour.
        if (getCurrentSection() == getSectionList().get(0))
        {
            showDialog();
        } else {
            super.onBackPressed();
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
