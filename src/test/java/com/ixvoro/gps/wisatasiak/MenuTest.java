/*
 * Robolectric tests of the splash screen, the two menus, the profile and the about screen. Each
 * one builds an activity, clicks its buttons or presses back, and reads the next started intent
 * and the pending transition from the activity's shadow. assertOpens checks a table of button id,
 * target class and "link" extra, so the menus are verified row by row.
 */
package com.ixvoro.gps.wisatasiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 4 and 16: splash, main menu, tourism categories, profile, about. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void splashShowsNameInItsFontThenOpensMainMenu() throws Exception {
        final SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        TextView text = (TextView) splash.findViewById(R.id.text_app);
        assertEquals("Wisata Siak", text.getText().toString());
        // The typeface must come from the BPreplay.otf asset, not a system font.
        assertEquals("BPreplay.otf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertTrue(splash.findViewById(R.id.img_scre).isShown());
        // Nothing is started right away: the splash waits before opening the menu.
        assertNull(shadowOf(splash).getNextStartedActivity());

        final Intent[] next = new Intent[1];
        // The lambda can only write to an array element, so next[0] keeps the intent that ends the
        // wait. The wait lasts at most 10 s.
        Served.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The intent is resolved through the package manager, so it must match page_satu even if
        // it names no component.
        assertEquals(page_satu.class.getName(), next[0].resolveActivity(splash.getPackageManager()).getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashBackFadesAndOpensNothingAfterwards() throws Exception {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Pressing back must use the fade animations and cancel the delayed start.
        splash.onBackPressed();
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        // Sleeps past the splash delay, so a start that was still pending would show up in the
        // check below.
        Thread.sleep(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainMenuCopiesDatabaseOnceAndEachButtonOpensItsScreen() {
        page_satu menu = Robolectric.setupActivity(page_satu.class);
        // The database file is copied into place when page_satu is created.
        assertTrue(menu.getDatabasePath("dbloc.db").isFile());
        HashMap<String, String> place = new HashMap<String, String>();
        place.put("lat", "0.7");
        place.put("name", "Istana");
        place.put("addr", "Siak");
        place.put("desk", "");
        // One inserted row must survive a second page_satu creation, which shows the copy does not
        // overwrite an existing database.
        new DataBase(menu).insertLocData(place);
        Robolectric.setupActivity(page_satu.class);
        assertEquals(1, new DataBase(menu).getAllLocData().size());

        // Each row holds the button id, the screen it must open, and the expected "link" extra.
        // The category buttons pass the file name that ListWisataSiak loads.
        Object[][] buttons = {
                { R.id.im_1, ProfilWisata.class, null }, { R.id.im_2, page_dua.class, null },
                { R.id.im_3, CalendarView.class, null }, { R.id.im_7, About.class, null },
                { R.id.im_4, ListWisataSiak.class, "Rumah_Ibadah" }, { R.id.im_5, ListWisataSiak.class, "Penginapan" },
                { R.id.im_6, ListWisataSiak.class, "Spbu" }, { R.id.im_8, ListWisataSiak.class, "Atm" },
                { R.id.im_9, ListWisataSiak.class, "Kuliner" }, { R.id.im_10, ListWisataSiak.class, "Pemerintahan" },
                { R.id.im_11, ListWisataSiak.class, "Transportasi" },
                { R.id.im_12, ListWisataSiak.class, "Pelayanan_Publik" } };
        assertOpens(menu, buttons);
    }

    @Test
    public void categoriesOpenThePlaceListAndBackSlidesRight() {
        page_dua categories = Robolectric.setupActivity(page_dua.class);
        assertOpens(categories, new Object[][] {
                { R.id.wb1, ListWisataSiak.class, "Sejarah" }, { R.id.wb2, ListWisataSiak.class, "Alam" },
                { R.id.wb3, ListWisataSiak.class, "Buatan" }, { R.id.wb4, ListWisataSiak.class, "Budaya" },
                { R.id.wb5, ListWisataSiak.class, "Agrowisata" } });
        // Back must slide in from the right and finish the activity.
        categories.onBackPressed();
        assertEquals(R.anim.trans_right_in, shadowOf(categories).getPendingTransitionEnterAnimationResourceId());
        assertTrue(categories.isFinishing());
    }

    @Test
    public void profileHasItsToolbarAsActionBar() {
        ProfilWisata profile = Robolectric.setupActivity(ProfilWisata.class);
        // Setting the support action bar's title must change the toolbar's title, which shows the
        // toolbar was installed as the action bar.
        profile.getSupportActionBar().setTitle("Profil");
        assertEquals("Profil", ((Toolbar) profile.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void aboutShowsTheAboutText() {
        About about = Robolectric.setupActivity(About.class);
        // The first child of the content frame is the root of lay_about. Here it is the text view
        // itself.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_about), text.getText().toString());
    }

    /** Each row: button id, the screen it opens, the link extra it passes (or null). */
    private static void assertOpens(Activity screen, Object[][] buttons) {
        for (Object[] button : buttons) {
            screen.findViewById((Integer) button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each button's click is
            // checked on its own.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            assertEquals(button[2], started.getStringExtra("link"));
            assertEquals(R.anim.trans_left_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
