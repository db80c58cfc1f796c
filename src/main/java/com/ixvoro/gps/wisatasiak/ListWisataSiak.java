/*
 * Downloads a list of places as JSON text and shows it in a grid, then opens a detail screen for
 * the tapped cell. The "link" extra picks the file: onCreate builds the address from it, starts a
 * ConnectionNoLayout download with this activity as its download_complete listener, and shows a
 * progress dialog. The download calls get_data, which parses the text into JsonNoLayout rows in
 * dataparse, refreshes the adapter and closes the dialog. A tap reads six strings back from the
 * tapped cell's views and passes them to Detail as extras. The menu offers share, about and rate
 * actions.
 */
package com.ixvoro.gps.wisatasiak;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListWisataSiak extends AppCompatActivity
        implements ConnectionNoLayout.download_complete{
    public GridView list;
    public AdapterSiak adapter;
    private TextView txlink,txlink2,txlink3,txcode,info,imguri;
    /**
     * get_data adds one JsonNoLayout for each parsed array element, and this class only ever
     * appends, so a second get_data call would add to the rows already held.
     */
    public ArrayList<JsonNoLayout> dataparse = new ArrayList<JsonNoLayout>();
    ProgressDialog dialog;
    /**
     * satu and dua wrap the category name into a file address, so a link of "Alam" asks for the
     * base address followed by "Alam.txt".
     */
    String satu = "http://wisata.example/dboard/folder/data/";
    String dua = ".txt";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utama);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getBaseContext(), "Fab No Action", Toast.LENGTH_SHORT).show();
            }
        });
        list = (GridView)findViewById(R.id.list);
        adapter = new AdapterSiak(this);
        list.setAdapter(adapter);
        // If the extra is absent, the concatenation on the download line turns the null into the
        // text "null", giving a file named "null.txt".
        String link_js = getIntent().getStringExtra("link");
        setTitle(link_js);
        // The activity is passed as the download_complete implementation, so the downloaded text
        // arrives at get_data below.
        ConnectionNoLayout download_data = new ConnectionNoLayout(ListWisataSiak.this);
        download_data.download_data_from_link(satu+link_js+dua);
        dialog = new ProgressDialog(ListWisataSiak.this);
        dialog.setMessage("Loading, please wait");
        dialog.show();
        // The dialog can be dismissed with back, which is why get_data checks isShowing before
        // dismissing it.
        dialog.setCancelable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // Values come from the tapped row's own views, so each cell must carry all six
                // ids. The mapping is name2 to "name", name to "addr", code to "desk", code2 to
                // "lat", code3 to "lng" and imgs to "img".
                txlink = (TextView)convertView.findViewById(R.id.code);
                txlink2 = (TextView)convertView.findViewById(R.id.code2);
                txlink3 = (TextView)convertView.findViewById(R.id.code3);
                txcode = (TextView)convertView.findViewById(R.id.name2);
                info = (TextView)convertView.findViewById(R.id.name);
                imguri = (TextView)convertView.findViewById(R.id.imgs);
                String JudulIntent = txcode.getText().toString();
                String TvLink = txlink.getText().toString();
                String Info = info.getText().toString();
                String TvLink2 = txlink2.getText().toString();
                String TvLink3 = txlink3.getText().toString();
                String ImageIntent = imguri.getText().toString();
                Intent objIntent = new Intent(ListWisataSiak.this, Detail.class);
                objIntent.putExtra("name",JudulIntent);
                objIntent.putExtra("addr",Info);
                objIntent.putExtra("desk",TvLink);
                objIntent.putExtra("lat",TvLink2);
                objIntent.putExtra("lng",TvLink3);
                objIntent.putExtra("img",ImageIntent);
                startActivity(objIntent);
            }
        });
    }

    @Override
    public void get_data(String data) {
        try {
            // The data must be a top-level array whose elements all have the six keys. getString
            // throws on a missing key. Rows parsed before the bad element stay in dataparse and
            // are shown; the dialog closes and a toast names the error.
            JSONArray data_array = new JSONArray(data);
            for(int i = 0; i<data_array.length(); i++){
                JSONObject obj = new JSONObject(data_array.get(i).toString());
                JsonNoLayout add = new JsonNoLayout();
                add.judul = obj.getString("name");
                add.info = obj.getString("addr");
                add.link_tv = obj.getString("desk");
                add.link_tv2 = obj.getString("lat");
                add.link_tv3 = obj.getString("lng");
                add.image_url = obj.getString("img");
                dataparse.add(add);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(ListWisataSiak.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // This runs after both a full parse and a failed one, so the grid shows every row parsed
        // before any error.
        adapter.notifyDataSetChanged();
        if(dialog.isShowing()) dialog.dismiss();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.shared) {
            shareApp();
        } else if(item.getItemId() == R.id.about) {
            aboutApp();
        } else if(item.getItemId() == R.id.rated) {
            rateApps();
        }
        // Handled and unmatched ids both fall through to super, and its result is what the method
        // returns.
        return super.onOptionsItemSelected(item);
    }
    private void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the store page address built from this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
        startActivity(Intent.createChooser(share, "Share App Via"));
    }

    private void rateApps() {
        AlertDialog.Builder alertboxRate = new AlertDialog.Builder(this);
        alertboxRate.setTitle("Give Star & Comment");
        alertboxRate.setMessage("Please give your star rating and comment for this apps....!");
        alertboxRate.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent rate = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens the store app at this package's page.
                rate.setData(Uri.parse("market://details?id="+getPackageName()));
                startActivity(rate);
            }
        });
        alertboxRate.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            // Not Now only closes the dialog.
            public void onClick(DialogInterface dialog, int which) {}
        });
        Dialog mDialog = alertboxRate.create();
        mDialog.show();
    }

    private void aboutApp() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle("About");
        alertbox.setMessage(R.string.app_about);
        alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {}
        });
        Dialog mDialog = alertbox.create();
        mDialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, this sets the closing animation to the right-slide
        // pair, the reverse of the left-slide pair page_dua uses to open this screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }
}
