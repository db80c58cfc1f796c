/*
 * Menu screen with five image buttons, each tied to one category name. A tap opens ListWisataSiak
 * with that name in the "link" extra. ListWisataSiak shows the name as its title and downloads the
 * data file of the same name. Forward taps slide in from the left and back slides out to the
 * right, so the two screens animate as a pair.
 */
package com.ixvoro.gps.wisatasiak;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class page_dua extends AppCompatActivity {
    /**
     * Each button maps to one fixed category: wb1 Sejarah, wb2 Alam, wb3 Buatan, wb4 Budaya and
     * wb5 Agrowisata.
     */
    private ImageButton wbx1,wbx2,wbx3,wbx4,wbx5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_dua);
        wbx1 = (ImageButton)findViewById(R.id.wb1);
        wbx2 = (ImageButton)findViewById(R.id.wb2);
        wbx3 = (ImageButton)findViewById(R.id.wb3);
        wbx4 = (ImageButton)findViewById(R.id.wb4);
        wbx5 = (ImageButton)findViewById(R.id.wb5);

        // Tapping this button sends "Sejarah", so ListWisataSiak fetches the file "Sejarah.txt"
        // from its base address. The other four buttons differ only in the name they send.
        wbx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link_uri = "Sejarah";
                Intent i = new Intent(page_dua.this,ListWisataSiak.class);
                i.putExtra("link", link_uri);
                startActivity(i);
                // Placed right after startActivity, this sets the opening animation of the list
                // screen.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        wbx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link_uri = "Alam";
                Intent i = new Intent(page_dua.this,ListWisataSiak.class);
                i.putExtra("link", link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        wbx3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link_uri = "Buatan";
                Intent i = new Intent(page_dua.this,ListWisataSiak.class);
                i.putExtra("link", link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        wbx4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link_uri = "Budaya";
                Intent i = new Intent(page_dua.this,ListWisataSiak.class);
                i.putExtra("link", link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        wbx5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link_uri = "Agrowisata";
                Intent i = new Intent(page_dua.this,ListWisataSiak.class);
                i.putExtra("link", link_uri);
                startActivity(i);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }
}
