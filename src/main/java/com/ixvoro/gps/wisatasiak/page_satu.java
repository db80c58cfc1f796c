/*
 * Builds a menu screen of twelve image buttons, each of which opens another screen with the same
 * left-slide animation. On creation it asks DataBase to create its database, then binds the
 * buttons from the layout and attaches a click listener to each. Eight buttons open ListWisataSiak
 * and pass a category string under the extra key "link", so one list screen serves several
 * categories. The other four open their own screens with no extras. setContentView has to run
 * before the findViewById calls, or every lookup returns null.
 */
package com.ixvoro.gps.wisatasiak;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import java.io.IOException;

public class page_satu extends AppCompatActivity {

    /**
     * These stay null until onCreate assigns them.
     */
    private ImageButton im1, im2, im3, im4, im5,
            im6, im7, im8, im9, im10, im11, im12;

    /**
     * Built when the activity object is constructed, before onCreate runs. Only createDataBase is
     * called on it here.
     */
    DataBase controller = new DataBase(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first because the button lookups below search this view
        // hierarchy.
        setContentView(R.layout.activity_page_satu);

    // database wisata
        try {
            // Runs every time the activity is created, including when it is recreated after a
            // configuration change.
            controller.createDataBase();
        } catch (IOException e) {
            // A failure is only printed. The menu still loads and all buttons keep working.
            e.printStackTrace();
        }

        // Each cast assumes the id refers to an ImageButton, otherwise a ClassCastException is
        // thrown. An id missing from the layout yields null, and the later setOnClickListener call
        // then throws a NullPointerException.
        im1 = (ImageButton) findViewById(R.id.im_1);
        im2 = (ImageButton) findViewById(R.id.im_2);
        im3 = (ImageButton) findViewById(R.id.im_3);
        im4 = (ImageButton) findViewById(R.id.im_4);
        im5 = (ImageButton) findViewById(R.id.im_5);
        im6 = (ImageButton) findViewById(R.id.im_6);
        im7 = (ImageButton) findViewById(R.id.im_7);
        im8 = (ImageButton) findViewById(R.id.im_8);
        im9 = (ImageButton) findViewById(R.id.im_9);
        im10 = (ImageButton) findViewById(R.id.im_10);
        im11 = (ImageButton) findViewById(R.id.im_11);
        im12 = (ImageButton) findViewById(R.id.im_12);


    // event klik gambar
        // profil menu wisata siak
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the target screen with no extras. This activity stays on the back stack,
                // so Back returns here.
                Intent i = new Intent(page_satu.this,ProfilWisata.class);
                startActivity(i);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // wisata siak silabus
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(page_satu.this,page_dua.class);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // kalender
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no import, this resolves to a CalendarView class in this package, not the
                // android.widget one.
                Intent i = new Intent(page_satu.this,CalendarView.class);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // rumah ibadah
        im4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons that open ListWisataSiak differ only in this string. It must match what
                // that screen reads from the "link" extra.
                String link_uri = "Rumah_Ibadah";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                // Intent extras are copied into the Intent's bundle, so the local string is not
                // needed after this call.
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // penginapan
        im5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link_uri = "Penginapan";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // spbu klik gambar
        im6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same list screen as above, but with the "Spbu" category.
                String link_uri = "Spbu";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // profil
        im7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the first three buttons, this one opens a dedicated screen and passes no
                // category.
                Intent i = new Intent(page_satu.this,About.class);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // atm
        im8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category value for the ATM button.
                String link_uri = "Atm";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // kuliner
        im9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link_uri = "Kuliner";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // pemerintahan
        im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category value for the government offices button.
                String link_uri = "Pemerintahan";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // transportasi
        im11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link_uri = "Transportasi";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });

        // pelayanan publik
        im12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces in multi-word category values are written as underscores, as in
                // "Rumah_Ibadah" above.
                String link_uri = "Pelayanan_Publik";
                Intent i = new Intent(page_satu.this,ListWisataSiak.class);
                i.putExtra("link",link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
            }
        });
    }
}
