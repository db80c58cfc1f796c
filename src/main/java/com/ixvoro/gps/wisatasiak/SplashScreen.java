package com.ixvoro.gps.wisatasiak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreen extends Activity  {
    public static final String FONT = "BPreplay.otf";
    TextView TextApp;
    ImageView imgSplash;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scre);
        TextApp = (TextView) findViewById(R.id.text_app);
        // The font file must exist in assets under exactly this name, or createFromAsset fails.
        Typeface Face =Typeface.createFromAsset(SplashScreen.this.getAssets(), FONT);
        TextApp.setTypeface(Face);
        TextApp.setVisibility(View.VISIBLE);
        imgSplash = (ImageView) findViewById(R.id.img_scre);
        Thread splashTread = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(3 * 1000);
                } catch (InterruptedException e) {
                    return;
                } finally {
                    // finally also runs after the return in catch, so the next screen opens even
                    // when the wait is interrupted, unless back has already closed the splash. The
                    // action string needs a matching intent filter.
                    if (!isFinishing()) startActivity(new Intent("com.ixvoro.gps.wisatasiak.page_satu"));
                    finish();
                }
            }
        };
        splashTread.start();
    }
    /**
     * Pressing back closes the splash, and the thread then starts no next screen when its three
     * seconds end.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
