/*
 * Robolectric tests of ListWisataSiak and Detail. A per-test Served server holds the category JSON
 * files and the image, the screens are opened with explicit intents carrying their extras, and the
 * results are read from views, toasts, dialogs and started intents. The map view is read as a
 * TextView whose text describes the map type, the camera, the marker and the info window.
 */
package com.ixvoro.gps.wisatasiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 12: the place list, its menu, and the place screen with its map. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Two place objects with the six string fields that the list passes on to Detail. Every value
     * is a string, including lat and lng.
     */
    private static final String PLACES = "[{\"name\":\"Istana Siak\",\"addr\":\"Jl. Sultan\",\"desk\":\"Palace\","
            + "\"lat\":\"0.79\",\"lng\":\"102.05\",\"img\":\"http://wisata.example/img/istana.png\"},"
            + "{\"name\":\"Danau Zamrud\",\"addr\":\"Dayun\",\"desk\":\"Lake\","
            + "\"lat\":\"0.8\",\"lng\":\"101.9\",\"img\":\"http://wisata.example/img/danau.png\"}]";
    private Served served;

    @Before
    public void serve() throws Exception {
        served = new Served();
    }

    @After
    public void stop() {
        served.stop();
    }

    private ListWisataSiak openList(String link) {
        // The "link" extra names the category, which ListWisataSiak turns into the file it
        // downloads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListWisataSiak.class).putExtra("link", link);
        return Robolectric.buildActivity(ListWisataSiak.class, intent).setup().get();
    }

    @Test
    public void listFillsFromTheCategoryFileAndATapOpensThePlace() throws Exception {
        // ListWisataSiak reads dboard/folder/data/<link>.txt, here Alam.txt.
        served.put("dboard/folder/data/Alam.txt", PLACES);
        final ListWisataSiak list = openList("Alam");
        // The activity title is the link extra as given.
        assertEquals("Alam", list.getTitle());
        // Waits until both rows are laid out, because the rows appear only after the background
        // download.
        Served.waitUntil(() -> list.list.getChildCount() == 2);
        assertFalse(list.dialog.isShowing());
        View cell = list.list.getChildAt(1);
        assertEquals("Danau Zamrud", ((TextView) cell.findViewById(R.id.name2)).getText().toString());
        assertEquals("Dayun", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        // The code2 view in each row is hidden.
        assertEquals(View.GONE, cell.findViewById(R.id.code2).getVisibility());

        // Clicking row 1 must pass that row's six fields on to Detail as string extras.
        list.list.performItemClick(cell, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        String[][] extras = { { "name", "Danau Zamrud" }, { "addr", "Dayun" }, { "desk", "Lake" },
                { "lat", "0.8" }, { "lng", "101.9" }, { "img", "http://wisata.example/img/danau.png" } };
        for (String[] extra : extras) {
            assertEquals(extra[1], detail.getStringExtra(extra[0]));
        }

        list.findViewById(R.id.fab).performClick();
        assertEquals("Fab No Action", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedDataShowsTheGoodRowsClosesTheDialogAndSaysSo() throws Exception {
        // The second object has only a name, so parsing stops at its missing addr. The first row
        // is still shown and the error message is toasted.
        served.put("dboard/folder/data/Budaya.txt", "[{\"name\":\"Tari Zapin\",\"addr\":\"Siak\",\"desk\":\"\","
                + "\"lat\":\"0.7\",\"lng\":\"102\",\"img\":\"http://wisata.example/img/zapin.png\"},{\"name\":\"Broken\"}]");
        final ListWisataSiak list = openList("Budaya");
        Served.waitUntil(() -> list.list.getChildCount() == 1);
        assertFalse(list.isFinishing());
        assertFalse(list.dialog.isShowing());
        assertEquals("Json parsing error: No value for addr", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listMenuSharesAboutAndRates() {
        ListWisataSiak list = openList("Alam");
        // The share item opens a chooser whose text is the app's store page link.
        shadowOf(list).clickMenuItem(R.id.shared);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvoro.gps.wisatasiak",
                sharedText(chooser));

        shadowOf(list).clickMenuItem(R.id.about);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(list.getString(R.string.app_about), message.getText().toString());

        // The rate item shows a support AlertDialog, and its positive button opens the app's
        // market: URI.
        shadowOf(list).clickMenuItem(R.id.rated);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click handling before the started intent is read.
        shadowOf(list.getMainLooper()).idle();
        assertEquals("market://details?id=com.ixvoro.gps.wisatasiak",
                shadowOf(list).getNextStartedActivity().getDataString());
    }

    /**
     * Builds the same six extras that the list passes, so Detail can be opened without the list.
     */
    private static Intent place() {
        return new Intent(RuntimeEnvironment.getApplication(), Detail.class)
                .putExtra("name", "Istana Siak").putExtra("addr", "Jl. Sultan").putExtra("desk", "Palace")
                .putExtra("lat", "0.79").putExtra("lng", "102.05").putExtra("img", "http://wisata.example/img/istana.png");
    }

    private Detail openDetail() {
        Detail detail = Robolectric.buildActivity(Detail.class, place()).setup().get();
        // Runs the work posted during setup, including the map setup, before the checks read the
        // map.
        shadowOf(detail.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void placeScreenShowsThePlaceItsImageAndItsMarker() throws Exception {
        // The served bytes are not a valid PNG, yet an animation must start and a drawable must be
        // set.
        served.put("img/istana.png", "not really an image");
        final Detail detail = openDetail();
        assertEquals("Istana Siak", detail.getTitle().toString());
        assertEquals("Istana Siak", ((CollapsingToolbarLayout) detail.findViewById(R.id.toolbar_layout)).getTitle().toString());
        int[] ids = { R.id.dnmw, R.id.dalw, R.id.dttw, R.id.dlat, R.id.dlng };
        String[] texts = { "Istana Siak", "Jl. Sultan", "Palace", "0.79", "102.05" };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) detail.findViewById(ids[i])).getText().toString());
        }
        // The map is normal type at zoom 14 with one marker at the place, and the marker's info
        // window shows the name and "Get Direction".
        assertEquals("Normal map at 0.79,102.05, zoom 14.0\nMarker at 0.79,102.05\nIstana Siak\nGet Direction",
                mapText(detail));
        final ImageView image = (ImageView) detail.findViewById(R.id.imageView);
        Served.waitUntil(() -> !shadowOf(image).getAnimations().isEmpty());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void shareTapOnInfoWindowAndMapTypeChooser() {
        // Only create() has run, so the map is not ready yet and the map type button must show no
        // dialog.
        Detail early = Robolectric.buildActivity(Detail.class, place()).create().get();
        early.findViewById(R.id.img1).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Detail detail = openDetail();
        detail.findViewById(R.id.fabShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The shared text is the place name, then a map link built from lat and lng.
        assertEquals("Istana Siak\nhttp://maps.google.com/?q=0.79,102.05&hl=en&gl=us",
                sharedText(chooser));

        // Clicking the map view stands for tapping the info window, which starts navigation to
        // lat,lng in a fixed maps package.
        detail.findViewById(R.id.map).performClick();
        Intent navigate = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        assertEquals("google.navigation:q=0.79,102.05", navigate.getDataString());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());

        detail.findViewById(R.id.img1).performClick();
        AlertDialog chooserDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Map Type", shadowOf(chooserDialog).getTitle().toString());
        // The chooser starts on item 0, normal. Picking item 2 switches to satellite, and the next
        // chooser shows 2 as checked.
        assertEquals(0, chooserDialog.getListView().getCheckedItemPosition());
        shadowOf(chooserDialog).clickOnItem(2);
        assertTrue(mapText(detail).startsWith("Satellite map"));
        detail.findViewById(R.id.img1).performClick();
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void placeMenuSharesAboutRatesAndShowsPrivacy() {
        Detail detail = openDetail();
        shadowOf(detail).clickMenuItem(R.id.shared);
        assertEquals("http://play.google.com/store/apps/details?id=com.ixvoro.gps.wisatasiak",
                sharedText(shadowOf(detail).getNextStartedActivity()));
        shadowOf(detail).clickMenuItem(R.id.about);
        // In Detail, the about item opens the About screen instead of a dialog.
        assertEquals(About.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        shadowOf(detail).clickMenuItem(R.id.rated);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // Both the rate dialog and the privacy dialog use the DialogAnimation window style.
        assertEquals(R.style.DialogAnimation, rate.getWindow().getAttributes().windowAnimations);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(detail.getMainLooper()).idle();
        assertEquals("market://details?id=com.ixvoro.gps.wisatasiak",
                shadowOf(detail).getNextStartedActivity().getDataString());

        shadowOf(detail).clickMenuItem(R.id.privacy);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy Policy", shadowOf(privacy).getTitle().toString());
        assertNotNull(privacy.getWindow());
        assertEquals(R.style.DialogAnimation, privacy.getWindow().getAttributes().windowAnimations);
    }

    /** The text that a share chooser hands on. */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the actual send intent in EXTRA_INTENT, and that intent holds the text.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String mapText(Detail detail) {
        return ((TextView) detail.findViewById(R.id.map)).getText().toString();
    }
}
