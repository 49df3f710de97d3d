/*
 * Shows leaderboard entries held in a ScoreItem array, each row holding a user name, a score and a
 * profile icon. getView links a recycled ViewHolder and an item in both directions, with item.tag
 * pointing at the holder and holder.item at the item. update then redraws the row only while that
 * link still holds.
 */
package com.jalreto.game.MissileDefense.activities.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.engine.ScoreItem;

public class ScoreloopScoresAdapter extends BaseAdapter {
	private ScoreItem[] apiData = null;
	private Context mContext = null;
	private LayoutInflater mInflater;
	private Typeface tf;
	public ScoreloopScoresAdapter(Context c) {
		this.tf = modCommon.getTypeFace(c,c.getString(R.string.gfxlang));
		this.mContext = c;
		this.mInflater = LayoutInflater.from(this.mContext);
	}
	
	/**
	 * Replaces the array by reference; this method does not notify the adapter's observers.
	 */
	public void setData(ScoreItem[] data) {
		this.apiData = data;
	}
	
	@Override
	public int getCount() {
		// A null array counts as empty, so the list can be attached before any data is set.
		return this.apiData == null ? 0 : this.apiData.length;
	}

	@Override
	public ScoreItem getItem(int position) {
		return apiData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.itemlst_scoreloopscore, null);
			
			holder = new ViewHolder();
			holder.user = (TextView) convertView.findViewById(R.id.txtUser);
	        holder.score = (TextView) convertView.findViewById(R.id.txtScore);
	        holder.img = (ImageView) convertView.findViewById(R.id.imgProfil);


	        holder.user.setTypeface(this.tf);
	        holder.score.setTypeface(this.tf);
	        
	        convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ScoreItem item = this.apiData[position];
		
		// The item previously bound to this recycled holder keeps its tag, but holder.item no
		// longer matches it, so update ignores that old item.
		item.tag = holder;
		holder.item = item;
		this.update(item);
		
		return convertView;
	}
	
	public void update(ScoreItem item) {
		ViewHolder holder = (ViewHolder) item.tag;
		// Guards against writing into a row that has since been recycled for a different item.
		if (holder != null && holder.item == item) {
			holder.user.setText(item.user);
			holder.score.setText(""+item.score);
			
			// The player's own score gets a distinct icon.
			if (item.mine) {
				holder.img.setImageBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.good32));
			} else {
				holder.img.setImageBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.slprofil32));
			}
		}
	}
	
	public static class ViewHolder {
		TextView user;
		TextView score;
		ImageView img;
		Object item;
	}
	
	public static class ViewHolderLoading {
		TextView txtTitle;
	}

}
