/*
 * Checks, under Robolectric, the place store in DataBase and the screens that read it. Each test
 * starts after createDataBase and fills places through insert, whose fixed fields let the asserts
 * name exact values. The tests cover Master's sorted list and the intent a tap sends to Detail,
 * then the store's insert, read, update, delete, label and event calls, then the icon each
 * WhosNextAdapter row shows.
 */
package com.ixvoro.gps.wisatasiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 17 to 19: the stored places, the place store, the icon rows. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DataBase store;

    @Before
    public void setUp() throws Exception {
        new DataBase(context).createDataBase();
        store = new DataBase(context);
    }

    /**
     * Builds a place keyed by lat, the value the store's reads, updates and deletes take; lng is
     * always 102.0, desk is "desk " plus the name, and img ends in lat, so lat 0.7 gives
     * .../img/0.7.png.
     */
    private void insert(String lat, String name, String addr) {
        HashMap<String, String> place = new HashMap<String, String>();
        place.put("lat", lat);
        place.put("lng", "102.0");
        place.put("name", name);
        place.put("addr", addr);
        place.put("desk", "desk " + name);
        place.put("img", "http://wisata.example/img/" + lat + ".png");
        store.insertLocData(place);
    }

    @Test
    public void storedPlacesAreListedByNameAndATapOpensThePlace() {
        // These are inserted out of name order, so row 0 being Istana Siak shows that Master lists
        // places by name, not by insertion.
        insert("0.8", "Masjid Syahabuddin", "Siak");
        insert("0.7", "Istana Siak", "Jl. Sultan");
        Master master = Robolectric.setupActivity(Master.class);
        ListView list = master.getListView();
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Istana Siak", row.getText().toString());

        // The tap at position 0 must carry all six fields of that place to Detail as string
        // extras.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(master).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Istana Siak", detail.getStringExtra("name"));
        assertEquals("Jl. Sultan", detail.getStringExtra("addr"));
        assertEquals("desk Istana Siak", detail.getStringExtra("desk"));
        assertEquals("0.7", detail.getStringExtra("lat"));
        assertEquals("102.0", detail.getStringExtra("lng"));
        assertEquals("http://wisata.example/img/0.7.png", detail.getStringExtra("img"));
    }

    @Test
    public void placeStoreInsertsReadsSortedUpdatesAndDeletesByLat() {
        // The %% in the name and address are read back as commas, and Danau comes first though it
        // was inserted second.
        insert("0.9", "Tugu%%Siak", "Jl. A%%B");
        insert("0.5", "Danau", "Dayun");
        ArrayList<HashMap<String, String>> all = store.getAllLocData();
        assertEquals("Danau", all.get(0).get("name"));
        assertEquals("Tugu,Siak", all.get(1).get("name"));
        assertEquals("Jl. A,B", store.getLocData("0.9").get("addr"));
        // insert never sets label, so it reads as null.
        assertNull(store.getLocData("0.9").get("label"));

        HashMap<String, String> changed = store.getLocData("0.5");
        changed.put("name", "Danau Zamrud");
        // The changed map still holds lat 0.5, and the 1 means one row was changed.
        assertEquals(1, store.updateLocData(changed));
        assertEquals("Danau Zamrud", store.getLocData("0.5").get("name"));

        store.deleteLocData("0.5");
        // A lat with no row gives an empty map rather than null.
        assertTrue(store.getLocData("0.5").isEmpty());
        assertEquals(1, store.getAllLocData().size());
    }

    @Test
    public void labelsFilterAndEventsUpdateOnlyExistingRows() {
        insert("0.9", "Tugu", "Siak");
        // insert has no label field, so the label is set with raw SQL on locdata before the second
        // place is added.
        store.getWritableDatabase().execSQL("UPDATE locdata SET label = ? WHERE lat = ?", new Object[] { "Sejarah", "0.9" });
        insert("0.5", "Danau", "Dayun");
        assertEquals(1, store.getLabel("Sejarah").size());
        assertEquals("Tugu", store.getLabel("Sejarah").get(0).get("name"));

        HashMap<String, String> event = new HashMap<String, String>();
        event.put("ID", "2");
        event.put("ev3", "Festival");
        // recEvent only changes rows that already exist: ID 2 gives 1, while ID 3 gives 0 and adds
        // nothing, so the prepared store must already hold event ID 2.
        assertEquals(1, store.recEvent(event));
        assertEquals("Festival", store.getEvent("2").get("ev3"));
        event.put("ID", "3");
        assertEquals(0, store.recEvent(event));
        assertTrue(store.getEvent("3").isEmpty());
    }

    @Test
    public void iconRowsShowKulinerAndMasjid() {
        // Rows with style 1 and 2, in that order, match the icons array below by index.
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "style" });
        cursor.addRow(new Object[] { 1, 1 });
        cursor.addRow(new Object[] { 2, 2 });
        ListView list = new ListView(context);
        list.setAdapter(new WhosNextAdapter(context, cursor, false));
        int[] icons = { R.drawable.kuliner, R.drawable.masjid };
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.image_list);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
