/*
 * Downloads a JSON event list from a fixed address and writes each event as a row through
 * DataBase.recEvent. onCreate starts a GetContacts task. Its onPreExecute shows a blocking dialog
 * on the UI thread. doInBackground fetches and parses off the UI thread and sends any error toast
 * back with runOnUiThread. onPostExecute closes the dialog and reports success only when the
 * stored flag was set. The activity's pDialog field is shared between the pre- and post-execute
 * steps.
 */
package com.ixvoro.gps.wisatasiak;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEvent extends Activity {

    // URL to get events JSON
    private static String url = "http://wisata.example/dboard/folder/data/Kegiatan.txt";
    private ListView lv;
    private ProgressDialog pDialog;
    /**
     * Rows are written through this from doInBackground, so recEvent runs on the task's worker
     * thread.
     */
    DataBase controller = new DataBase(this);
    private String TAG = UpdateEvent.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_about);
        // Each creation of this activity starts a fresh download and store pass.
        new GetContacts().execute();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {
        /**
         * Starts false and is set true only after the loop has stored every event without an
         * exception. onPostExecute reads it to decide whether to show the success message.
         */
        private boolean stored;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(UpdateEvent.this);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it on every outcome.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            // The whole response is logged, including a null when nothing was received.
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The response must be an object whose "Eventy" key holds an array. Each
                    // element needs "id" and "ev1" through "ev25", and getString throws
                    // JSONException on any missing key. That ends the loop: events already passed
                    // to recEvent stay written, and stored stays false.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("Eventy");

                    // looping through all events
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        String id = c.getString("id");
                        // Each colon is followed by a line break and four spaces, so "A:B" becomes
                        // "A:\n    B". This applies to every colon in the value, so "10:30" is
                        // split across two lines as well.
                        String evs1 = c.getString("ev1").replace(":",":\n    ");
                        String evs2 = c.getString("ev2").replace(":",":\n    ");
                        String evs3 = c.getString("ev3").replace(":",":\n    ");
                        String evs4 = c.getString("ev4").replace(":",":\n    ");
                        String evs5 = c.getString("ev5").replace(":",":\n    ");
                        String evs6 = c.getString("ev6").replace(":",":\n    ");
                        String evs7 = c.getString("ev7").replace(":",":\n    ");
                        String evs8 = c.getString("ev8").replace(":",":\n    ");
                        String evs9 = c.getString("ev9").replace(":",":\n    ");
                        String evs10 = c.getString("ev10").replace(":",":\n    ");
                        String evs11 = c.getString("ev11").replace(":",":\n    ");
                        String evs12 = c.getString("ev12").replace(":",":\n    ");
                        String evs13 = c.getString("ev13").replace(":",":\n    ");
                        String evs14 = c.getString("ev14").replace(":",":\n    ");
                        String evs15 = c.getString("ev15").replace(":",":\n    ");
                        String evs16 = c.getString("ev16").replace(":",":\n    ");
                        String evs17 = c.getString("ev17").replace(":",":\n    ");
                        String evs18 = c.getString("ev18").replace(":",":\n    ");
                        String evs19 = c.getString("ev19").replace(":",":\n    ");
                        String evs20 = c.getString("ev20").replace(":",":\n    ");
                        String evs21 = c.getString("ev21").replace(":",":\n    ");
                        String evs22 = c.getString("ev22").replace(":",":\n    ");
                        String evs23 = c.getString("ev23").replace(":",":\n    ");
                        String evs24 = c.getString("ev24").replace(":",":\n    ");
                        String evs25 = c.getString("ev25").replace(":",":\n    ");

                        // tmp hash map for a single event row
                        HashMap<String, String> queryValues = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        queryValues.put("ID", id);
                        // The id is stored under the key "ID" while the event texts keep their
                        // JSON key names.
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
                        // Each element is written before the next one is parsed, so a failure
                        // partway through leaves a partial set written.
                        controller.recEvent(queryValues);
                    }
                    // Reached only when every element parsed and was passed to recEvent.
                    stored = true;
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the UI thread, and doInBackground runs on a worker
                    // thread. The final e lets the posted runnable read the message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {
                // No rows are written in this branch, and stored stays false, so onPostExecute
                // shows no success message.
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            // The task's result type is Void, so null is the only value it can return.
            return null;
        }

        /**
         * This runs after every outcome of doInBackground; the update message is shown only when
         * every event was stored, as each error branch has shown its own toast.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (stored)
                Toast.makeText(getApplicationContext(), "Event Berhasil di update",
                        Toast.LENGTH_LONG).show();
        }

    }

}
