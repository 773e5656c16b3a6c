/*
 * Binds SymbolObject items to pronoun_item rows that show the English text and one Japanese form.
 * The static PronounFragment.isKanji is read on each bind to pick getKana or getHira, so a change
 * to it shows on the next redraw. setList swaps the list that getCount and getView read, while
 * ArrayAdapter's own storage keeps the constructor's list.
 */
package com.zenvador.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvador.entity.SymbolObject;
import com.zenvador.fragment.PronounFragment;
import com.talrinor.zenvador.R;

import java.util.ArrayList;

public class PronounAdapter extends ArrayAdapter<SymbolObject> {

	private ArrayList<SymbolObject> listItem;
	private Activity activity;
	private boolean isKana = false;

	public PronounAdapter(Context context, int resource,
			ArrayList<SymbolObject> objects) {
		super(context, resource, objects);
		this.listItem = objects;
		this.activity = (Activity) context;
	}

	public void setKana(boolean isKana) {
		this.isKana = isKana;
	}

	/**
	 * getCount comes from this list from now on.
	 */
	public void setList(ArrayList<SymbolObject> list) {
		this.listItem = list;
	}

	@Override
	public int getCount() {
		// Overrides ArrayAdapter's count so the row count follows listItem; an empty list shows no
		// rows.
		return listItem.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.pronoun_item, parent, false);
			holder.txtJP = (TextView) convertView.findViewById(R.id.txtJp);
			holder.txtEN = (TextView) convertView.findViewById(R.id.txtEn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.txtEN.setText(listItem.get(position).getEnglish());
		// true shows getKana, false shows getHira.
		if (PronounFragment.isKanji) {
			holder.txtJP.setText(listItem.get(position).getKana());
		} else {
			holder.txtJP.setText(listItem.get(position).getHira());
		}
		return convertView;
	}

	private class Holder {

		private TextView txtJP;
		private TextView txtEN;
	}

}
