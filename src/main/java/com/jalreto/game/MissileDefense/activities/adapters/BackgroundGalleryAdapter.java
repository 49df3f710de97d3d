/*
 * Feeds a gallery-style widget from an array of GameBackground entries, inflating one
 * title-plus-image row per entry and reusing rows through a ViewHolder stored in the view tag. The
 * shared font and the styled gallery background resource are resolved once in the constructor.
 * myDatas must be assigned before the widget asks for a count.
 */
package com.jalreto.game.MissileDefense.activities.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.modCommon;

public class BackgroundGalleryAdapter extends BaseAdapter {
	/**
	 * Public so the caller can fill it after construction; getCount and getItem read it directly.
	 */
	public GameBackground[] myDatas = null;
	private Context mContext;
	
	private Typeface tf;
	
	private LayoutInflater mInflater;
	
	int mGalleryItemBackground;

	public BackgroundGalleryAdapter(Context c) {
		this.tf = modCommon.getTypeFace(c,c.getString(R.string.gfxlang));
		this.mContext = c;
		this.mInflater = LayoutInflater.from(this.mContext);
		
		// Reads the first attribute of the Gallery1 styleable; a missing attribute yields 0, which
		// getView treats as no frame.
		TypedArray a = mContext.obtainStyledAttributes(R.styleable.Gallery1);
		this.mGalleryItemBackground = a.getResourceId(0, 0);
		a.recycle();
	}

	@Override
	public int getCount() {
		return myDatas.length;
	}

	@Override
	public GameBackground getItem(int position) {
		return myDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are built once and then recycled; the holder saves repeated findViewById lookups,
		// and the font is set only when a row is created.
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.item_background, null);
			
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtMapGalleryTitle);
			holder.img = (ImageView) convertView.findViewById(R.id.itmMapGalleryImage);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.LinearGalleryItem);
			
			holder.txtTitle.setTypeface(this.tf);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Positions past the end of the array show a placeholder title and no image.
		if (position >= myDatas.length) {
			holder.txtTitle.setText("Loading...");
			holder.img.setImageBitmap(null);
		} else {
			GameBackground item = myDatas[position];

			holder.txtTitle.setText(item.title);
			holder.img.setImageBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), item.DrawableResID));
			if (this.mGalleryItemBackground > 0) {
				holder.img.setBackgroundResource(this.mGalleryItemBackground);
			}
		}

		return convertView;
	}
	
	public static class ViewHolder {
		TextView txtTitle;
		ImageView img;
		LinearLayout linear;
	}

}
