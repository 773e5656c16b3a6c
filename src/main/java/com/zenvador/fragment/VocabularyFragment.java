/*
 * Lists vocabulary for one type index in a ListView. The words come from lists that
 * VocabularyActivity already holds, or are loaded from the database on a background task.
 * Util.currCategory chooses the source: "daily" and "category" read the activity's list at mType -
 * 1 and load from the database when that list is missing or too short. "favorites" always loads,
 * merging favourites from two tables and sorting them by English text. Tapping a row flips its
 * expanded state on the item and redraws the list.
 */
package com.zenvador.fragment;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenvador.adapter.VocabularyAdapter;
import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.QuestionsObject;
import com.zenvador.util.Util;
import com.talrinor.zenvador.R;
import com.talrinor.zenvador.VocabularyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VocabularyFragment extends Fragment {

    private ListView listView;
    private ProgressBar progressBar;
    private VocabularyAdapter adapter;
    private int mType;
    private ArrayList<QuestionsObject> listVocabulary;
    private LoadData mLoadData;
    private MediaPlayer mediaPlayer;
    public static final int FAVORITE_STYLE = 100;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vocabulary_fragment_layout, container, false);

        // The "type" argument counts from 1, since the cached lists are read at index mType - 1.
        mType = getArguments().getInt("type");
        listView = (ListView)rootView.findViewById(R.id.listView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's current visibility decides the new state, which is saved on the
                // item so the adapter keeps it when rows are redrawn.
                View layout = view.findViewById(R.id.viewExpend);
                if(layout.getVisibility() == View.GONE){
                    listVocabulary.get(position).setVisible(View.VISIBLE);
                }else{
                    listVocabulary.get(position).setVisible(View.GONE);
                }
                adapter.setCurrPosition(position);
                adapter.notifyDataSetChanged();
            }
        });


        inIt();

        return rootView;
    }

    public void inIt(){

        // For any other currCategory value nothing is loaded, and the views stay as they were
        // inflated.
        if (Util.currCategory.equals("daily") || Util.currCategory.equals("category")) {
            ArrayList<ArrayList<QuestionsObject>> listMain ;
            if(Util.currCategory.equals("category")){
                listMain = ((VocabularyActivity)getActivity()).getMainListCategory();
            }else{
                listMain = ((VocabularyActivity)getActivity()).getMainListDaily();
            }
            // mType is passed as the needed size; for example, mType 3 needs a cached list of at
            // least 3 entries before index 2 is read.
            if (!checkList(listMain, mType)) {
                mLoadData = new LoadData();
                mLoadData.execute();
            } else {
                listVocabulary = listMain.get(mType - 1);
                progressBar.setVisibility(View.GONE);
                adapter = new VocabularyAdapter(getActivity(), 1, listVocabulary);
                listView.setAdapter(adapter);
            }
        } else if(Util.currCategory.equals("favorites")){
            mLoadData = new LoadData();
            mLoadData.execute();
        }

    }
    /**
     * Returns true only for a non-null, non-empty list whose size is at least the given size;
     * null, empty or shorter lists all give false.
     */
    private boolean checkList(ArrayList<ArrayList<QuestionsObject>> list, int size){
        return !(list == null || (list != null
                && (list.size() < size || list.size() == 0)));

    }
    @Override
    public void onDestroy() {
        // cancel(true) may interrupt a running load; doInBackground also checks for a detached
        // activity on its own.
        if(mLoadData != null){
            mLoadData.cancel(true);
        }
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        super.onDestroy();
    }
    private class LoadData extends AsyncTask<Object,Object,Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // getActivity returns null once the fragment is detached; a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so the views are not touched.
            if(getActivity() == null){
                cancel(true);
            }else{
                // This runs on a worker thread and assigns listVocabulary and adapter, which
                // onPostExecute then uses on the main thread.
                DatabaseHandler db = new DatabaseHandler(getActivity().getBaseContext());
                if(Util.currCategory.equals("daily")){
                    listVocabulary = db.getDailyVocabulary(mType);
                }else if(Util.currCategory.equals("category")){
                    listVocabulary = db.getCategoryList(mType);
                }else if(Util.currCategory.equals("favorites")){
                    listVocabulary = db.getCategoryList(mType);
                    listVocabulary = db.getFavoritesByVocabylary("daily_vocabulary");
                    // Daily favourites come first and category favourites are added after them, so
                    // the combined list is sorted only after both are in.
                    listVocabulary.addAll(db.getFavoritesByVocabylary("category_vocab"));
                    Collections.sort(listVocabulary, new SortFavorites());
                }
                // Checked again because the activity can detach while the queries run.
                if(getActivity() != null){
                    adapter = new VocabularyAdapter(getActivity(), 1, listVocabulary);
                    adapter.setPlayer(mediaPlayer);
                }else{
                    cancel(true);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(o);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Cancelling here means the result goes to onCancelled, not onPostExecute.
            if(getActivity() == null){
                cancel(true);
            }
            super.onPreExecute();
        }
    }
    /**
     * Orders items by ascending String.compareTo of their English text, which is case-sensitive.
     */
    private class SortFavorites implements Comparator<QuestionsObject> {
        @Override
        public int compare(QuestionsObject old, QuestionsObject curr) {
            return old.getEnglish().compareTo(curr.getEnglish());
        }
    }
}
