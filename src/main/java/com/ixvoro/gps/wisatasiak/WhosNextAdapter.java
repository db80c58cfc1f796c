/*
 * Binds rows from a database cursor to list items. newView inflates row_list, and bindView chooses
 * the row's icon from the integer "style" column.
 */
package com.ixvoro.gps.wisatasiak;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;

public class WhosNextAdapter extends CursorAdapter {

	public WhosNextAdapter(Context context, Cursor cursor, boolean autoRequery) {
		// autoRequery is handed straight to CursorAdapter, which decides whether the cursor is
		// requeried when its data changes.
		super(context, cursor, autoRequery);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list attaches the returned view itself. Passing parent
		// still lets the row use the layout parameters defined in its layout.
		return LayoutInflater.from(context).inflate(R.layout.row_list, parent, false);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		int style = cursor.getInt(cursor.getColumnIndex("style"));
		
		ImageView img = (ImageView) view.findViewById(R.id.image_list);
		
		// Only styles 1 and 2 set an image. Any other value leaves the ImageView unchanged, so a
		// recycled row keeps the icon of the row it showed before.
		switch (style) {
		case 1:
			img.setImageResource(R.drawable.kuliner);
			break;
		case 2:
			img.setImageResource(R.drawable.masjid);
			break;
		}
	}	
}
