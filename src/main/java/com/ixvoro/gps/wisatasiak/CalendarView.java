/*
 * Shows a month grid and a block of event text, both read from a local DataBase. onCreate builds a
 * CalendarAdapter over `month` and posts calendarUpdater, which fills the adapter's items from
 * event record e1. It also renders record e2's 25 fields as HTML into txevent. The previous/next
 * controls and taps on out-of-month days shift `month` and call refreshCalendar, which rebuilds
 * the days and posts the updater again. The button starts GetContacts, which downloads JSON off
 * the main thread and stores each entry through recEvent. After a full success it restarts this
 * activity, so the stored records are read again.
 */
package com.ixvoro.gps.wisatasiak;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarView extends Activity {
    public Calendar month;
    public CalendarAdapter adapter;
    public Handler handler;
    public ArrayList<String> items;
    public Calendar itemmonth;
    /**
     * Built with this activity as context; both getEvent reads and recEvent writes go through this
     * one instance.
     */
    DataBase controller = new DataBase(this);
    TextView txevent;
    Button butonEvent;
    private ProgressDialog pDialog;
    /**
     * The tag is taken from UpdateEvent's class name, so log lines from this activity appear under
     * that name.
     */
    private String TAG = UpdateEvent.class.getSimpleName();
    private static String url = "http://events.example/data/Kegiatan.txt";
    private View view;
    private HashMap ev1;
    /**
     * e1 and e2 are the keys passed to getEvent: e1's record feeds the grid items and e2's record
     * feeds the text block.
     */
    String e1 ="1";
    String e2 ="2";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        butonEvent = (Button) findViewById(R.id.btn_evn);
        CalendarView.this.setTitle("Jadwal Event");
        month = Calendar.getInstance();
        // itemmonth is a separate copy, so calendarUpdater can move it forward day by day without
        // changing the month that is displayed.
        itemmonth = (Calendar) month.clone();
        //item array adapter
        items = new ArrayList<String>();
        adapter = new CalendarAdapter(CalendarView.this, month);
        txevent =(TextView)findViewById(R.id.txtx);GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        handler = new Handler();
        // The handler belongs to the main thread, so the updater runs after onCreate returns, once
        // the grid already has its adapter.
        handler.post(calendarUpdater);
        TextView title = (TextView) findViewById(R.id.title);
        // Formats as the full month name followed by a four-digit year.
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });
        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // Only the third part of the split day string is used: for example, a day part of
                // "05" loses its leading zero to give "5", which parses to 5.
                String selectedGridDate = CalendarAdapter.dayString.get(position);
                String[] separatedTime = selectedGridDate.split("-");
                String gridvalueString = separatedTime[2].replaceFirst("^0*", "");// taking day only
                int gridvalue = Integer.parseInt(gridvalueString);
                // Positions 0 to 7 lie in the grid's first row, where days above 10 can only be
                // trailing days of the previous month. For example, tapping day 30 at position 2
                // steps back one month.
                if (gridvalue > 10 && (position < 8)) {// date picked is in the previous month display
                    setPreviousMonth();
                    refreshCalendar();
                } else if (gridvalue < 7 && (position > 28)) {// date picked is in the next month towards display
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                showToast(selectedGridDate);
            }
        });
        HashMap<String, String> List = controller.getEvent(e2);
        // An empty map means there is no stored record, so the text view keeps its layout text.
        // Otherwise the 25 fields are joined with blank lines, and each newline becomes <br>
        // because Html.fromHtml would otherwise collapse it. A key that is absent from the map is
        // printed as the word "null".
        if (List.size() != 0)
        {txevent.setText(Html.fromHtml((List.get("ev1")+"\n\n"+List.get("ev2")+"\n\n"+List.get("ev3")+"\n\n"+List.get("ev4")+"\n\n"+List.get("ev5")+"\n\n"+List.get("ev6")+"\n\n"+List.get("ev7")+"\n\n"+List.get("ev8")+"\n\n"+List.get("ev9")+"\n\n"+List.get("ev10")+"\n\n"+List.get("ev11")+"\n\n"+List.get("ev12")+"\n\n"+List.get("ev13")+"\n\n"+List.get("ev14")+"\n\n"+List.get("ev15")+"\n\n"+List.get("ev16")+"\n\n"+List.get("ev17")+"\n\n"+List.get("ev18")+"\n\n"+List.get("ev19")+"\n\n"+List.get("ev20")+"\n\n"+List.get("ev21")+"\n\n"+List.get("ev22")+"\n\n"+List.get("ev23")+"\n\n"+List.get("ev24")+"\n\n"+List.get("ev25")+"\n\n").replace("\n", "<br>")));}
        butonEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task object is made on every click, because an AsyncTask instance can be
                // executed only once.
                new CalendarView.GetContacts().execute();
            }
        });
    }
    /**
     * When the month is the calendar's last one, it wraps to the first month of the next year, day
     * 1. For example, month 11 becomes year+1, month 0. Any other month is simply incremented.
     */
    protected void setNextMonth() {
        if (month.get(Calendar.MONTH)== month.getActualMaximum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
        } else {
            month.set(Calendar.MONTH,month.get(Calendar.MONTH) + 1);
        }
    }
    /**
     * This mirrors setNextMonth: the first month wraps to the last month of the previous year, day
     * 1, and any other month is decremented.
     */
    protected void setPreviousMonth() {
        if (month.get(Calendar.MONTH)== month.getActualMinimum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            month.set(Calendar.MONTH,month.get(Calendar.MONTH) - 1);
        }
    }
    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
    /**
     * The days are rebuilt before notifyDataSetChanged so the grid redraws the new month. The
     * updater is then queued again to reload items, and the title is brought in line with `month`.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }
    /**
     * Clears items and loops seven times. Each pass advances itemmonth by one day and appends all
     * 25 fields of record e1, so items ends with 7 × 25 = 175 entries. itemmonth therefore moves
     * forward seven days on every run and is never reset here.
     */
    protected Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String itemvalue;
            for (int i = 0; i < 7; i++) {
                itemvalue = df.format(itemmonth.getTime());
                itemmonth.add(Calendar.DATE, 1);
                HashMap<String, String> List = controller.getEvent(e1);
                items.add(List.get("ev1"));items.add(List.get("ev2"));items.add(List.get("ev3"));items.add(List.get("ev4"));items.add(List.get("ev5"));
                items.add(List.get("ev6"));items.add(List.get("ev7"));items.add(List.get("ev8"));items.add(List.get("ev9"));items.add(List.get("ev10"));
                items.add(List.get("ev11"));items.add(List.get("ev12"));items.add(List.get("ev13"));items.add(List.get("ev14"));items.add(List.get("ev15"));
                items.add(List.get("ev16"));items.add(List.get("ev17"));items.add(List.get("ev18"));items.add(List.get("ev19"));items.add(List.get("ev20"));
                items.add(List.get("ev21"));items.add(List.get("ev22"));items.add(List.get("ev23"));items.add(List.get("ev24"));items.add(List.get("ev25"));
            }
            // The list is handed over first and the grid is notified afterwards, so the redraw
            // sees the new items.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Three steps run in order: onPreExecute shows a progress dialog on the main thread,
     * doInBackground fetches, parses and stores on a worker thread, and onPostExecute closes the
     * dialog and, if the update succeeded, reloads the activity.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {
        /**
         * Stays false unless every entry of the array was parsed and stored, so a parse error or a
         * null response leaves it false.
         */
        private boolean stored;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(CalendarView.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog cannot be dismissed while entries are still being
            // written.
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("Eventy");
                    // Entries are stored one at a time. If a later entry is missing an id or ev
                    // field, getString throws and the loop stops, but entries already passed to
                    // recEvent stay stored.
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        String id = c.getString("id");
                        // Each colon is followed by a newline and four spaces, so "Time:10"
                        // becomes "Time:\n    10". onCreate later turns that newline into a line
                        // break.
                        String evs1 = c.getString("ev1").replace(":", ":\n    ");
                        String evs2 = c.getString("ev2").replace(":", ":\n    ");
                        String evs3 = c.getString("ev3").replace(":", ":\n    ");
                        String evs4 = c.getString("ev4").replace(":", ":\n    ");
                        String evs5 = c.getString("ev5").replace(":", ":\n    ");
                        String evs6 = c.getString("ev6").replace(":", ":\n    ");
                        String evs7 = c.getString("ev7").replace(":", ":\n    ");
                        String evs8 = c.getString("ev8").replace(":", ":\n    ");
                        String evs9 = c.getString("ev9").replace(":", ":\n    ");
                        String evs10 = c.getString("ev10").replace(":", ":\n    ");
                        String evs11 = c.getString("ev11").replace(":", ":\n    ");
                        String evs12 = c.getString("ev12").replace(":", ":\n    ");
                        String evs13 = c.getString("ev13").replace(":", ":\n    ");
                        String evs14 = c.getString("ev14").replace(":", ":\n    ");
                        String evs15 = c.getString("ev15").replace(":", ":\n    ");
                        String evs16 = c.getString("ev16").replace(":", ":\n    ");
                        String evs17 = c.getString("ev17").replace(":", ":\n    ");
                        String evs18 = c.getString("ev18").replace(":", ":\n    ");
                        String evs19 = c.getString("ev19").replace(":", ":\n    ");
                        String evs20 = c.getString("ev20").replace(":", ":\n    ");
                        String evs21 = c.getString("ev21").replace(":", ":\n    ");
                        String evs22 = c.getString("ev22").replace(":", ":\n    ");
                        String evs23 = c.getString("ev23").replace(":", ":\n    ");
                        String evs24 = c.getString("ev24").replace(":", ":\n    ");
                        String evs25 = c.getString("ev25").replace(":", ":\n    ");
                        // One map per entry, holding "ID" and ev1 to ev25, is handed to recEvent.
                        HashMap<String, String> queryValues = new HashMap<String, String>();
                        queryValues.put("ID", id);
                        queryValues.put("ev1", evs1);
                        queryValues.put("ev2", evs2);
                        queryValues.put("ev3", evs3);
                        queryValues.put("ev4", evs4);
                        queryValues.put("ev5", evs5);
                        queryValues.put("ev6", evs6);
                        queryValues.put("ev7", evs7);
                        queryValues.put("ev8", evs8);
                        queryValues.put("ev9", evs9);
                        queryValues.put("ev10", evs10);
                        queryValues.put("ev11", evs11);
                        queryValues.put("ev12", evs12);
                        queryValues.put("ev13", evs13);
                        queryValues.put("ev14", evs14);
                        queryValues.put("ev15", evs15);
                        queryValues.put("ev16", evs16);
                        queryValues.put("ev17", evs17);
                        queryValues.put("ev18", evs18);
                        queryValues.put("ev19", evs19);
                        queryValues.put("ev20", evs20);
                        queryValues.put("ev21", evs21);
                        queryValues.put("ev22", evs22);
                        queryValues.put("ev23", evs23);
                        queryValues.put("ev24", evs24);
                        queryValues.put("ev25", evs25);
                        controller.recEvent(queryValues);
                    }
                    stored = true;
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the main thread, and doInBackground runs on a worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Couldn't get json from server. Check LogCat for possible errors!",Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The isShowing check means the dialog is dismissed only if it is still on screen.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Only a complete update is reported and reopens the calendar; each error branch has
            // shown its own toast.
            if (!stored) return;
            Toast.makeText(getApplicationContext(), "Event Berhasil diUpdate", Toast.LENGTH_LONG).show();
            // A fresh CalendarView is started and this one finishes, so onCreate runs again and
            // reads the newly stored records.
            callHomeActivity(view);
            finish();
        }
        private void callHomeActivity(View view){
            Intent objIntent = new Intent(getApplicationContext(),CalendarView.class);
            CalendarView.this.startActivity(objIntent);
            // A fade animation replaces the default transition into the restarted activity.
            CalendarView.this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }
}
