/*
 * Binds ChapterObject items to group_grammar_item rows, each showing the item's subtitle and one
 * icon. When setFavorites(true) is in effect, the icon shows the item's favorite flag. Tapping it
 * flips that flag and writes it to the "chapters" table through DatabaseHandler. Otherwise the
 * icon depends only on whether Util.currCategory is "contest". Rows are recycled through a Holder
 * kept in each view's tag.
 */
package com.zenvador.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvador.database.DatabaseHandler;
import com.zenvador.entity.ChapterObject;
import com.zenvador.util.Util;
import com.talrinor.zenvador.R;

import java.util.ArrayList;

public class GroupGrammarAdapter extends ArrayAdapter<ChapterObject> {

	private ArrayList<ChapterObject> listItem;
	private Activity activity;
	private boolean isKana = false;
	private boolean favorite = false;

	public GroupGrammarAdapter(Context context, int resource,
			ArrayList<ChapterObject> objects) {
		super(context, resource, objects);
		this.listItem = objects;
		// The context must be an Activity or this cast throws; the activity is later used for the
		// inflater and for DatabaseHandler.
		this.activity = (Activity) context;
	}

	public void setKana(boolean isKana) {
		this.isKana = isKana;
	}
	/**
	 * getView reads this flag on every bind, so a change shows on rows drawn after it is set.
	 */
	public void setFavorites(boolean favorites){
		this.favorite = favorites;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Holder holder;
		final ChapterObject object = listItem.get(position);
		// Only new rows are inflated and searched for child views; a recycled row reuses the
		// Holder saved in its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.group_grammar_item, parent,
					false);
			holder.txtJP = (TextView) convertView.findViewById(R.id.txtText);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgBook);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if(favorite){
			holder.imageView.setImageResource(R.drawable.ic_favorite_do);
			// The listener is replaced on each bind so a recycled row toggles the object now at
			// this position, not the one it showed before.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.imageView.setEnabled(false);
					// The flag flips in memory first and then the new value is saved, e.g. an item
					// with false shows ic_favorite_do and updateFavorite receives true.
					if(object.isFravorite()){
						holder.imageView.setImageResource(R.drawable.ic_favorite_vang);
						object.setFravorite(false);
					}else{
						holder.imageView.setImageResource(R.drawable.ic_favorite_do);
						object.setFravorite(true);
					}
					DatabaseHandler db = new DatabaseHandler(activity);
					db.updateFavorite("chapters",object.getId(), object.isFravorite());
					holder.imageView.setEnabled(true);
				}
			});
		}
		
		holder.txtJP.setText(object.getSubTitle());
		// The icon is set on every bind because a recycled row may still show another item's icon.
		if(favorite){
			if(object.isFravorite()){
				holder.imageView.setImageResource(R.drawable.ic_favorite_do);
			}else{
				holder.imageView.setImageResource(R.drawable.ic_favorite_vang);
			}
		}else {
			if(Util.currCategory.equals("contest")){
				holder.imageView.setImageResource(R.drawable.ic_test);
			}else{
				holder.imageView.setImageResource(R.drawable.ic_book_bg);
			}
		}
		return convertView;
	}
	private class Holder {

		private TextView txtJP;
		private ImageView imageView;

	}

}
