/*
 * Lists starting levels for a roller-style picker, padding the level list with one blank row
 * before it and one after it. Each real row shows a formatted start-from-level caption and an
 * unlock or lock icon, chosen by comparing the level with the best level stored in modPreferences.
 */
package com.jalreto.game.MissileDefense.activities.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.modCommon;
import com.jalreto.game.MissileDefense.modPreferences;

import java.util.ArrayList;

public class LevelsAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private ArrayList<Integer> lvls;
	private Typeface tf;
	private Context mContext;
	
	public LevelsAdapter(Context context, ArrayList<Integer> _lvls) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.tf = modCommon.getTypeFace(context, context.getString(R.string.gfxlang));
		this.lvls = _lvls;
	}
	
	@Override
	public int getCount() {
		// Two extra rows: for lvls [1, 5, 10] the count is 5, positions 1 to 3 map to the levels,
		// and positions 0 and 4 are blank.
		return lvls.size()+2;
	}

	@Override
	public Integer getItem(int position) {
		// Padding positions return 0 rather than an index into lvls.
		return (position == 0 || position > lvls.size()) ? Integer.valueOf(0) : lvls.get(position-1); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder {
		TextView txtText;
		ImageView img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_roller, null);
			
			holder = new ViewHolder();
			holder.txtText = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtText.setTypeface(tf);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		if (position >= getCount()) {
			holder.txtText.setText(mContext.getString(R.string.loading));
		} else {
			int item = getItem(position);
			
			// Excludes the first and last padding rows.
			if (position != 0 && position < getCount()-1) {
				holder.txtText.setText(String.format(mContext.getString(R.string.start_from_level), item));
				// Level 1 is always open; any other level unlocks once prefPalierBest reaches it,
				// so a best of 5 unlocks 1 and 5 but locks 10.
				if (modPreferences.prefPalierBest >= item || item == 1) holder.img.setImageResource(R.drawable.icon32); else holder.img.setImageResource(R.drawable.lock24);
			} else {
				holder.txtText.setText("");
				holder.img.setImageBitmap(null);
			}
		}
		
		return convertView;
	}
}
