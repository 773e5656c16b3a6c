/*
 * Runs a 15-question test from the database table named in the "table" extra, with one ViewPager
 * page per question and numbered sliding tabs. The questions live in the public static mListQuest,
 * which is set in create and cleared in onDestroy along with Util.checkChoice. The action bar's
 * play button starts SaveDataAsyn for the current question. SaveDataAsyn downloads the audio file
 * only if it is not already stored, then plays it behind a progress dialog. Back asks for
 * confirmation until setShow(true) is called.
 */
package com.talrinor.zenvador;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.zenvador.adapter.ViewPagerAdapter;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.QuestionsObject;
import com.zenvador.util.SaveData;
import com.zenvador.util.Util;
import com.talrinor.viewpagertab.SlidingTabLayout;

import java.io.IOException;
import java.util.ArrayList;

public class QuizActivity extends FragmentActivity{

    private Activity activity;
    private String[] mListTitles;
    /**
     * Usable only while an instance is alive: create assigns it and onDestroy sets it to null.
     */
    public static ArrayList<QuestionsObject> mListQuest;
    /**
     * While false, back opens the quit confirmation instead of finishing.
     */
    private boolean isShowDialog = false;
    private ActionbarManager actionbarManager;
    private SaveDataAsyn mSaveDataAsyn;
    private AdView mAdView;
    LinearLayout viewAD;
    private String table;
    SlidingTabLayout tabs;
    ViewPager pager;
    ViewPagerAdapter adapter;
    ProgressDialog progressDialog;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_main_layout);
        // The table name drives both the question query and the audio folder. If the extra is
        // missing, the SaveDataAsyn constructor throws on trim().
        table = getIntent().getStringExtra("table");
        // Initiate Pager and Tab
        pager = (ViewPager)findViewById(R.id.pager);
        tabs = (SlidingTabLayout)findViewById(R.id.tabs);
        setTitle(getIntent().getStringExtra("title"));

        Util.currCategory = "contest";

        // Must run before setAdapter, because it builds the adapter.
        create();

        pager.setAdapter(adapter);
        // Every page is kept, so a question revisited later shows the choices it was answered on.
        pager.setOffscreenPageLimit(adapter.getCount());
        tabs.setDistributeEvenly(true);

        // Customize tab layout
        tabs.setCustomTabView(R.layout.slide_tab_layout, R.id.title);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.GREEN;
            }
        });

        tabs.setSelectedIndicatorColors( Color.RED);
        tabs.setViewPager(pager);

        viewAD = (LinearLayout) findViewById(R.id.view_ad);
        mAdView = (AdView) viewAD.findViewById(R.id.adView);

        if (Util.isQC)
        {
        	// The banner loads only when isQC is set, but onPause and onResume call mAdView either
        	// way.
        	Util.loadBanerQC(this,mAdView,viewAD);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void create()
    {
        activity = this;
        Util.setStatusBarColor(this);
        DatabaseHandler db = new DatabaseHandler(this);
        try {
            // An IOException from createDatabase is only logged, and the query below still runs.
            db.createDatabase();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The count 15 appears in the title array, the query, the adapter and the reset of
        // Util.checkChoice in onDestroy, so all of them must change together.
        mListTitles = new String[15];

        mListQuest = db.getJPNQuestion(15,table);
        // tab titles
        for (int i = 1; i <= 15; i++)
        {
            // Tab titles run from "1" to "15" for pages 0 to 14.
            mListTitles[(i-1)] = i + "";
        }
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), mListTitles, 15, mListQuest);
        actionbarManager = new ActionbarManager(this);
        // The play button is R.id.btnPlay inside contest_actionbar_layout.
        actionbarManager.initActionBar(R.layout.contest_actionbar_layout,
                R.id.btnPlay, clickPlay);
    }

    private View.OnClickListener clickPlay = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
        	// Uses the pager's current page index as the index into mListQuest.
        	int position = pager.getCurrentItem();
            QuestionsObject object = mListQuest.get(position);
            // Each tap starts a new task. The field keeps only the latest one, and that is the one
            // onDestroy cancels.
            mSaveDataAsyn = new SaveDataAsyn();
            mSaveDataAsyn.execute(object);
        }
    };

    public void showDialogConfirmFinish()
    {
        AlertDialog.Builder dialog = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            dialog = new AlertDialog.Builder(QuizActivity.this,
                    android.R.style.Theme_Material_Light_Dialog);
        } else {
            dialog = new AlertDialog.Builder(QuizActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        }
        View view = getLayoutInflater().inflate(R.layout.popup_quit_layout, null);
        View txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.GONE);
        TextView txt = (TextView)view.findViewById(R.id.txtContent);
        txt.setText("Are you sure want to quit this test?");
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button cancel = (Button)view.findViewById(R.id.cancel);
        ok.setText("OK");
        cancel.setText("CANCEL");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog.setView(view);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        // Attached after create so the listener can capture the created dialog and dismiss it.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * One player for the whole activity. Each playback releases the previous player first.
     */
    MediaPlayer medPlayer;
    private class SaveDataAsyn extends AsyncTask<Object, Void , Object> {
        private String folder;
        public SaveDataAsyn() {
            super();
            // Trims, upper-cases, then turns spaces into underscores. For example, "Lesson one "
            // becomes "LESSON_ONE".
            this.folder = table.trim().toUpperCase().replace(" ", "_");
        }

        @Override
        protected Object doInBackground(Object... params) {
            QuestionsObject object=(QuestionsObject) params[0];
            // Downloads only when no file exists for this folder and the question's hiragana text.
            if(!SaveData.isExitsFile(folder, object.getHiragana())) {
                if (!SaveData.SaveFile("http://media-host.example/mobile/ljp/voice/"+folder+"/", folder, object.getHiragana())) {

                    progressDialog.dismiss();
                    activity.runOnUiThread(new Runnable() {
                          public void run()
                          {
                            Toast.makeText(activity, "Load data fail", Toast.LENGTH_SHORT).show();
                          }
                    });
                  // cancel(true) makes the task skip onPostExecute, so the object returned below
                  // is not played.
                  cancel(true);
                }
            }
            return object;
        }

        @Override
        protected void onPostExecute(Object result) {
            QuestionsObject object=(QuestionsObject) result;
            progressDialog.dismiss();
            if(medPlayer!=null) {
                medPlayer.release();
            }

            // MediaPlayer.create returns null when the file cannot be opened or prepared, and the
            // check below handles that.
            medPlayer = MediaPlayer.create(activity, Uri.parse(SaveData.getPath(folder, object.getHiragana())));
            if (medPlayer != null) {
                medPlayer.start();
            }
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download. The dialog is dismissed in onPostExecute,
            // on a failed download, or in onDestroy.
            progressDialog = ProgressDialog.show(activity, "", "Loading....");
            super.onPreExecute();
        }
    }


    /**
     * setShow(true) lets back leave without the confirmation dialog.
     */
    public void setShow(boolean show) {
        isShowDialog = show;
    }

    /**
     * Recolours the tab at the given position through the sliding tab layout.
     */
    public void setTabColor(int position, int color) {
        tabs.setColorSelectedTabView(position, color);
    }

    @Override
    public void onBackPressed() {

        if (isShowDialog) {
            super.onBackPressed();
        } else {
            showDialogConfirmFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null)
        {
            mAdView.destroy();
        }
        if (mSaveDataAsyn != null) {
            mSaveDataAsyn.cancel(true);
            // A cancelled task skips onPostExecute, so its dialog is dismissed here.
            progressDialog.dismiss();
        }
        // Replaces the shared answer array with 15 new false entries for the next test.
        Util.checkChoice = new boolean[15];
        if (medPlayer != null)
        {
            medPlayer.release();
        }
        // Clears the static list so it does not hold this test's questions after the activity is
        // gone.
        mListQuest = null;
        if (actionbarManager != null)
        {
            actionbarManager = null;
        }
    }

    @Override
    protected void onPause() {
      mAdView.pause();
      super.onPause();
    }

    @Override
    protected void onResume() {
      mAdView.resume();
      super.onResume();
    }
}
