/*
 * Shows one location passed in as intent extras: its text fields fill the views, its picture is
 * fetched from a URL on a background thread, and its lat and lng place a marker on a Google map.
 * The lat and lng text views are the state shared by the share button, onMapReady and the
 * info-window click, and each of these parses the views again as doubles. Tapping the marker's
 * info window starts Google Maps navigation, and tapping the header image switches the map type.
 * The options menu shares the app, opens About, asks for a rating or shows a privacy text.
 */
package com.ixvoro.gps.wisatasiak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.InputStream;
import java.net.URL;

public class Detail extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    /**
     * Tapping this image opens the map-type dialog. The downloaded picture goes to a different
     * view, R.id.imageView.
     */
    ImageView img;
    private TextView lats, lngs, names, addrs, desks, imgs;
    private CollapsingToolbarLayout collapsingToolbar;
    private GoogleMap mMap;
    private String _Id;
    /**
     * The order matches the indices used by showMapType: 0 road, 1 hybrid, 2 satellite, 3 terrain.
     */
    private final static CharSequence[] MAP_TYPE_ITEMS = { "Road Map", "Hybrid", "Satellite", "Terrain" };
    public static final String FONT = "BPreplay.otf";
    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        img = (ImageView) findViewById(R.id.img1);
        lats = (TextView) findViewById(R.id.hiddenid);
        imgs  = (TextView) findViewById(R.id.hiddenid2);
        names = (TextView) findViewById(R.id.dnmw);
        addrs  = (TextView) findViewById(R.id.dalw);
        desks  = (TextView) findViewById(R.id.dttw);
        // This second lookup rebinds lats, so lat text is shown in and read from R.id.dlat.
        lats = (TextView) findViewById(R.id.dlat);
        lngs = (TextView) findViewById(R.id.dlng);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbar.setTitle(names.getText());
        // A colour with alpha 00 makes the title invisible while the toolbar is expanded.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady, and mMap stays null until then.
        mapFragment.getMapAsync(this);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabShare);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Name = String.valueOf(names.getText());
                String coordl1 = lats.getText().toString();
                String coordl2 = lngs.getText().toString();
                // parseDouble throws NumberFormatException when the lat or lng text is empty or
                // not numeric.
                Double l1 = Double.parseDouble(coordl1);
                Double l2 = Double.parseDouble(coordl2);
                String link = Name+"\nhttp://maps.google.com/?q="+ l1 +","+ l2 +"&hl=en&gl=us";
                // createChooser lets the user pick any app that accepts plain text.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(share, "Share Location"));
            }
        });
        // showMapType uses mMap, which stays null until onMapReady has run, so a tap before that
        // does nothing.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { if (mMap != null) showMapType(); }
        });

        // The extras are put into the views only after the listeners above are set up. The
        // listeners and onMapReady read the values back from the views later, not from the intent.
        Intent objIntent = getIntent();
        names.setText(objIntent.getStringExtra("name"));
        addrs.setText(objIntent.getStringExtra("addr"));
        desks.setText(objIntent.getStringExtra("desk"));
        imgs.setText(objIntent.getStringExtra("img"));
        lats.setText(objIntent.getStringExtra("lat"));
        lngs.setText(objIntent.getStringExtra("lng"));
        setTitle(names.getText());
        String uri = String.valueOf(imgs.getText());
        // The img extra is used as a URL. The download runs off the main thread, and the result is
        // applied in onPostExecute.
        new DownloadImageTask((ImageView) findViewById(R.id.imageView)) .execute(uri);
    }

    @Override
    public void onMapReady(GoogleMap map) { mMap = map;
        // The info-window click is routed to onInfoWindowClick below, which starts navigation.
        mMap.setOnInfoWindowClickListener(this);
        String coordl1 = lats.getText().toString();
        String coordl2 = lngs.getText().toString();
        Double l1 = Double.parseDouble(coordl1);
        Double l2 = Double.parseDouble(coordl2);
        LatLng lokasi = new LatLng(l1, l2);
        // The snippet invites a tap, and showInfoWindow opens the window right away, so navigation
        // is one tap away without first selecting the marker.
        Marker lokasiwisata = mMap.addMarker(new MarkerOptions().position(lokasi)
                .title(names.getText().toString())
                .snippet("Get Direction"));
        lokasiwisata.showInfoWindow();
        // moveCamera centres on the point at once, then animateCamera zooms to level 14 on the
        // same point.
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); mMap.moveCamera(CameraUpdateFactory.newLatLng(lokasi));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lokasi, 14));
    }

    /** Controller to handle Map Tipes selection */
    private void showMapType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select Map Type");
        // index of the current map type in MAP_TYPE_ITEMS
        int checkItem;
        // Maps the current map type back to its list index so the dialog opens with it checked.
        // Any type not listed here, including normal, maps to 0.
        switch (mMap.getMapType()) {
            case GoogleMap.MAP_TYPE_HYBRID: checkItem = 1; break;
            case GoogleMap.MAP_TYPE_SATELLITE: checkItem = 2; break;
            case GoogleMap.MAP_TYPE_TERRAIN: checkItem = 3; break;
            default: checkItem = 0; break;
        }
        builder.setSingleChoiceItems(MAP_TYPE_ITEMS, checkItem,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        // The chosen index is mapped back to a GoogleMap constant, the reverse of
                        // the switch above. For example, picking Satellite gives item 2 and
                        // MAP_TYPE_SATELLITE.
                        switch (item)
                        {
                            case 1:
                                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                break;
                            case 2:
                                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                break;
                            case 3:
                                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                break;

                            default:
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                break;
                        }
                        // Dismissing on the first pick means one tap both applies the type and
                        // closes the dialog.
                        dialog.dismiss();
                    }
                });
        AlertDialog fMapTypeDialog = builder.create();
        // A tap outside closes the dialog without changing the map type.
        fMapTypeDialog.setCanceledOnTouchOutside(true);
        fMapTypeDialog.show();
    }
    /**
     Starts Google Maps navigation to this location when the info window is clicked
     */
    @Override
    public void onInfoWindowClick(Marker marker) { String coordl1 = lats.getText().toString();
        String coordl2 = lngs.getText().toString();
        Double l1 = Double.parseDouble(coordl1); Double l2 = Double.parseDouble(coordl2);
        String packageName = "com.google.android.apps.maps";
        // google.navigation:q=lat,lng asks for turn-by-turn directions to the point, for example
        // google.navigation:q=-6.9,107.6.
        String query = "google.navigation:q="+ l1 +","+ l2; Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
        // setPackage limits the intent to the Google Maps app; if that app is absent,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(packageName); startActivity(intent);
    }

    private void callMaplist() {
        Intent objIntent = new Intent(getApplicationContext(), Master.class);
        startActivity(objIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_detail, menu); return true; }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.shared) {
            // Shared
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The store link is built from the running app's package name, so it follows whatever
            // package this build uses.
            share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, "Share App Via"));
        } else if (item.getItemId() == R.id.about) {
            Intent i = new Intent(this, About.class); startActivity(i);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out); }else if (item.getItemId() == R.id.rated){
            rateApp();
        } else if (item.getItemId() == R.id.privacy){
            AlertDialog.Builder alertbox2 = new AlertDialog.Builder(this);
            alertbox2.setTitle("Privacy Policy");
            alertbox2.setIcon(R.drawable.ic_lock_outline_white_48dp);
            alertbox2.setMessage(Html.fromHtml("<html><b>1.</b> Our policy is not to collect or store any personal information about the users of our Android Applications.<br/><br/>" + "<b>2.</b> Our Applications do not collect and send any personal information to us.<br/><br/>" + "<b>3.</b> Our <u>free to use</u> Applications may display <u>admob, by Google</u> banner advertising. Our applications link to the admob advertising service, using their application interface. The collection and use of personal data by the admob service is covered by the <u>admob, by Google</u> privacy policy.  Please see their privacy policy (http://www.admob.com/home/privacy). Our Applications link with the admob service making use of a minimal interface that permits the display of banner advertising. Our Applications do not provide any of your personal information to the admob service (e.g. we do not tell admob anything about you, to enable them to target advertising based on your profile). Our applications include access permissions (e.g. internet access) in order to display the admob advertising.<br/><br/>" + "<b>4.</b> We have access to limited and anonymous statistical information about the use of our Applications from Google Play and admob by Google."
                    + "<br/><br/><b>5.</b> We may store and use for business purposes any information that is received by email, etc. We will manage this information in accordance with the ID Data Protection Act and ID law.</html>"));
            alertbox2.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            Dialog mDialog = alertbox2.create();
            // The animation style is set on the window's attributes before show, so the dialog
            // opens with the custom animation.
            mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            mDialog.show();
        } return super.onOptionsItemSelected(item);
    }
    private void rateApp() { AlertDialog.Builder alertboxRate = new AlertDialog.Builder(this); //Rating
        alertboxRate.setTitle("Give Star & Comment");
        alertboxRate.setIcon(R.drawable.ic_stars_white_48dp);
        alertboxRate.setMessage("Please give your star rating and comment for this apps....!");
        alertboxRate.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface arg0, int arg1) {
                Intent rate = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens the store app's page for this package; without a store
                // app, startActivity throws.
                rate.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rate);
            }
        });
        alertboxRate.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface arg0, int arg1) {
            }
        }); Dialog mDialog = alertboxRate.create(); //para buat animasi di dialog
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.show();
    }
    @Override
    public void onBackPressed() { super.onBackPressed(); overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish(); }
    /**
     * Holds the target view so onPostExecute, which runs on the main thread, can set the bitmap on
     * it.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> { ImageView bmImage;
        public DownloadImageTask(ImageView bmImage) { this.bmImage = bmImage; }
        /**
         * Only the first URL is used. Any failure in opening, reading or decoding is logged, and
         * the result stays null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0]; Bitmap mIcon11 = null;
            try { InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) { Log.e("Error", e.getMessage());
                e.printStackTrace(); }
            return mIcon11; }
        /**
         * A null bitmap clears the image view, and the rotation animation still plays.
         */
        protected void onPostExecute(Bitmap result) { bmImage.setImageBitmap(result);
            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
            bmImage.startAnimation(animation2);
        }
    }
}
