/*
 * Loads every row of the location table once in onCreate and shows each row's "name" as a list
 * entry. A tap looks up the same row by its position and passes its fields on as string extras to
 * Detail.
 */
package com.ixvoro.gps.wisatasiak;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the places stored in locdata by name; a tap opens Detail with that place.
 */
public class Master extends ListActivity {
    /**
     * Created in a field initializer, so it gets the activity as its context before onCreate has
     * run.
     */
    DataBase controller = new DataBase(this);
    ArrayList<HashMap<String, String>> places;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter shows this same list, so a list position equals an index into places in
        // onListItemClick.
        places = controller.getAllLocData();
        setListAdapter(new SimpleAdapter(this, places, android.R.layout.simple_list_item_1,
                new String[] { "name" }, new int[] { android.R.id.text1 }));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        HashMap<String, String> place = places.get(position);
        Intent objIntent = new Intent(this, Detail.class);
        // Copies these six keys only. A key that is missing from the row is passed on as a null
        // extra.
        for (String key : new String[] { "name", "addr", "desk", "lat", "lng", "img" }) {
            objIntent.putExtra(key, place.get(key));
        }
        startActivity(objIntent);
    }
}
