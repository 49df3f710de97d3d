/*
 * Backs a list of option rows, each a CustomItemList whose text and bitmap fill an inflated
 * item_option view. Callers add entries to the public myDatas list. Rows are recycled through a
 * ViewHolder stored in the view tag, and the shared font is applied only when a row is first
 * built.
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

import java.util.ArrayList;

public class OptionsAdapter extends BaseAdapter {
	/**
	 * Starts empty, so the list shows no rows until entries are added.
	 */
	public ArrayList<CustomItemList> myDatas = new ArrayList<CustomItemList>();
	private Context mContext;
	
	private Typeface tf;
	
	private LayoutInflater mInflater;

	public OptionsAdapter(Context c) {
		this.tf = modCommon.getTypeFace(c,c.getString(R.string.gfxlang));
		this.mContext = c;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	public int getCount() {
		return myDatas.size();
	}

	@Override
	public CustomItemList getItem(int position) {
		return myDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.item_option, null);
			
			holder = new ViewHolder();
			holder.txtText = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			
			holder.txtText.setTypeface(this.tf);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// An out-of-range position shows the localized loading text and leaves the image as the
		// recycled row had it.
		if (position >= myDatas.size()) {
			holder.txtText.setText(mContext.getString(R.string.loading));
		} else {
			CustomItemList item = myDatas.get(position);
			holder.txtText.setText(item.text);
			// A null bitmap clears the icon.
			holder.img.setImageBitmap(item.bm);
		}

		return convertView;
	}
	
	public static class ViewHolder {
		TextView txtText;
		ImageView img;
	}

}
