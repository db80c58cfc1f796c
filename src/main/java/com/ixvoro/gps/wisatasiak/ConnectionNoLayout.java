/*
 * Runs HttpHandler's GET on a background thread through an AsyncTask and passes the text to the
 * caller's get_data callback on the UI thread. Each call to download_data_from_link starts a
 * separate task that has no link to earlier ones.
 */
package com.ixvoro.gps.wisatasiak;

import android.os.AsyncTask;

/**
 * Downloads the text behind a link off the UI thread and hands it to get_data on the UI thread.
 * A failed download hands on an empty text.
 */
public class ConnectionNoLayout {
    public interface download_complete {
        void get_data(String data);
    }

    private final download_complete caller;

    public ConnectionNoLayout(download_complete caller) {
        this.caller = caller;
    }

    public void download_data_from_link(String link) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... links) {
                String data = new HttpHandler().makeServiceCall(links[0]);
                // HttpHandler returns null when nothing was read, and this turns it into "", so
                // get_data never receives null.
                return data == null ? "" : data;
            }

            @Override
            protected void onPostExecute(String data) {
                // onPostExecute runs on the main thread, so the callback may update views
                // directly.
                caller.get_data(data);
            }
        }.execute(link);
    }
}
