/*
 * Fills a list view from the activity's dataparse list, with one row per entry. The first time a
 * row is built it is inflated from json_id, and its six text views and one image view are cached
 * in a ViewHolderItem stored as the row's tag. A reused row gets its holder back from that tag.
 * Every getView call then writes the entry's strings into the text views and has Picasso load the
 * entry's image_url into the image view. The adapter reads main.dataparse on every call and keeps
 * no copy, so it always shows that list's current state.
 */
package com.ixvoro.gps.wisatasiak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class AdapterSiak extends BaseAdapter {
    ListWisataSiak main;
    private Context mContext;

    AdapterSiak(ListWisataSiak main) {

        this.main = main;
    }

    @Override
    public int getCount() {

        // The row count is read live from main.dataparse, so an empty list shows no rows.
        return main.dataparse.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position, not the data entry, so callers that need the entry must
        // index dataparse themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolderItem ViewItem = new ViewHolderItem();
        // A null view means there is no recycled row, so inflation and the findViewById lookups
        // happen only when a row is first created.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.json_id, null);
            ViewItem.judul = (TextView) view.findViewById(R.id.name2);
            ViewItem.info = (TextView) view.findViewById(R.id.name);
            ViewItem.link_tv = (TextView) view.findViewById(R.id.code);
            ViewItem.link_tv2 = (TextView) view.findViewById(R.id.code2);
            ViewItem.link_tv3 = (TextView) view.findViewById(R.id.code3);
            ViewItem.image_url = (TextView) view.findViewById(R.id.imgs);
            ViewItem.ImageList = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(ViewItem);
        } else {
            // A recycled row carries the holder that was attached to it when it was created.
            ViewItem = (ViewHolderItem) view.getTag();
        }
        ViewItem.judul.setText(main.dataparse.get(position).judul);
        ViewItem.info.setText(main.dataparse.get(position).info);
        ViewItem.link_tv.setText(main.dataparse.get(position).link_tv);
        ViewItem.link_tv2.setText(main.dataparse.get(position).link_tv2);
        ViewItem.link_tv3.setText(main.dataparse.get(position).link_tv3);
        ViewItem.image_url.setText(main.dataparse.get(position).image_url);
        // The launcher icon is set as the background, so something shows behind the image view
        // until Picasso's image arrives.
        ViewItem.ImageList.setBackgroundResource(R.mipmap.ic_launcher);
        Picasso.with(main).load(main.dataparse.get(position).image_url).into(ViewItem.ImageList);
        return view;
    }

    static class ViewHolderItem {

        TextView link_tv, info, judul,link_tv2, link_tv3,image_url;
        ImageView ImageList;
    }
}
