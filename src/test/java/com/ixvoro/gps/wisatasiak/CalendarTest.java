/*
 * Robolectric tests of CalendarView and UpdateEvent. Each test starts with a fresh Served server
 * and its proxy settings, fills the event table directly or through served JSON, and then checks
 * the heading, the event text, the date icons, the toasts, and the activity that reopens. Row 1 of
 * the event table holds the dates and row 2 holds the matching texts, which is the shape events
 * builds. Asynchronous downloads are awaited with Served.waitUntil, which also runs the main
 * looper.
 */
package com.ixvoro.gps.wisatasiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 15: the event calendar and the two ways of updating its events. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Formatted once per test instance, in the same yyyy-MM-dd form that CalendarAdapter uses for
     * its cells.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    private Served served;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that the event table exists before any row is written or read.
        new DataBase(context).createDataBase();
        // A new server per test, which also points the JVM's HTTP proxy at it.
        served = new Served();
    }

    @After
    public void stop() {
        served.stop();
    }

    /** Kegiatan.txt with row 1 (event dates) and row 2 (event text). */
    private static String events(String date, String text) {
        // For example, events(d, t) gives
        // {"Eventy":[{"id":"1","ev1":"d","ev2":"",...,"ev25":""},{"id":"2","ev1":"t","ev2":"",...}]}.
        // Only ev1 has a value, and ev2 to ev25 are empty strings.
        StringBuilder json = new StringBuilder("{\"Eventy\":[");
        for (int id = 1; id <= 2; id++) {
            json.append(id == 1 ? "{" : ",{").append("\"id\":\"").append(id).append('"');
            for (int ev = 1; ev <= 25; ev++) {
                json.append(",\"ev").append(ev).append("\":\"").append(ev > 1 ? "" : id == 1 ? date : text).append('"');
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String heading(CalendarView calendar) {
        return ((TextView) calendar.findViewById(R.id.title)).getText().toString();
    }

    private static View cell(CalendarView calendar, String date) {
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        // indexOf returns -1 for a date that is not in the grid, so callers must pass a date the
        // current grid contains.
        return grid.getAdapter().getView(CalendarAdapter.dayString.indexOf(date), null, grid);
    }

    @Test
    public void calendarShowsMonthMovesMarksEventsAndToastsTappedDay() throws Exception {
        // The same map is stored twice with ID and ev1 changed in between: row 1 gets today's date
        // and row 2 gets the event text with its markup.
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("ID", "1");
        row.put("ev1", today);
        new DataBase(context).recEvent(row);
        row.put("ID", "2");
        row.put("ev1", "<b>Festival Siak</b>");
        new DataBase(context).recEvent(row);

        CalendarView calendar = Robolectric.setupActivity(CalendarView.class);
        // Runs the work posted to the main looper during setup, so the event text and the grid are
        // filled before the checks.
        shadowOf(calendar.getMainLooper()).idle();
        assertEquals("Jadwal Event", calendar.getTitle().toString());
        Calendar month = Calendar.getInstance();
        assertEquals(android.text.format.DateFormat.format("MMMM yyyy", month).toString(), heading(calendar));
        // The stored "<b>Festival Siak</b>" must appear without its tags at the start of the text
        // view.
        assertTrue(((TextView) calendar.findViewById(R.id.txtx)).getText().toString().startsWith("Festival Siak"));
        assertEquals(View.VISIBLE, cell(calendar, today).findViewById(R.id.date_icon).getVisibility());

        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar firstCell = Calendar.getInstance();
        // The first cell must fall on the locale's first day of the week.
        firstCell.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(CalendarAdapter.dayString.get(0)));
        assertEquals(firstCell.getFirstDayOfWeek(), firstCell.get(Calendar.DAY_OF_WEEK));
        // Day 1 lies in the first row, the grid is whole weeks, and fewer than 7 cells follow the
        // month's last day.
        int first = CalendarAdapter.dayString.indexOf(today.substring(0, 8) + "01");
        assertTrue(first < 7);
        assertEquals(0, CalendarAdapter.dayString.size() % 7);
        assertTrue(CalendarAdapter.dayString.size() - first - days < 7);
        // Picks a day of this month that is not today: the second-to-last day, or day 1 when the
        // second-to-last day is today. That day must have no icon.
        String other = CalendarAdapter.dayString.get(first + days - 2).equals(today)
                ? CalendarAdapter.dayString.get(first) : CalendarAdapter.dayString.get(first + days - 2);
        assertEquals(View.INVISIBLE, cell(calendar, other).findViewById(R.id.date_icon).getVisibility());

        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        // Tapping a day in the shown month toasts its yyyy-MM-dd text.
        grid.performItemClick(cell(calendar, today), CalendarAdapter.dayString.indexOf(today), 0);
        assertEquals(today, ShadowToast.getTextOfLatestToast());

        calendar.findViewById(R.id.previous).performClick();
        // Setting day 1 before subtracting a month keeps, for example, March 31 from becoming
        // March 3 instead of a February date.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        assertEquals(android.text.format.DateFormat.format("MMMM yyyy", month).toString(), heading(calendar));
        // a neighbour month's day: move next until the grid starts with the month before's last days
        while (CalendarAdapter.dayString.get(0).endsWith("-01")) {
            calendar.findViewById(R.id.next).performClick();
            month.add(Calendar.MONTH, 1);
        }
        String before = CalendarAdapter.dayString.get(0);
        // Tapping that neighbour-month day must move the calendar back one month and toast the
        // tapped date.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        month.add(Calendar.MONTH, -1);
        assertEquals(android.text.format.DateFormat.format("MMMM yyyy", month).toString(), heading(calendar));
        assertEquals(before, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateButtonStoresServedEventsAndReopensTheCalendar() throws Exception {
        // The update button reads data/Kegiatan.txt. The proxy sends the request to this server
        // whatever host the app uses.
        served.put("data/Kegiatan.txt", events(today, "Pacu Jalur: 10 Mei"));
        final CalendarView calendar = Robolectric.setupActivity(CalendarView.class);
        calendar.findViewById(R.id.btn_evn).performClick();
        // Waits for the success toast, because the download runs off the main thread.
        Served.waitUntil(() -> "Event Berhasil diUpdate".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount());
        // After a successful update, CalendarView starts itself again and finishes the current
        // instance.
        Intent reopened = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CalendarView.class.getName(), reopened.getComponent().getClassName());
        assertTrue(calendar.isFinishing());

        // Builds the new instance from the exact intent that was started, so any extras in it are
        // kept.
        CalendarView updated = Robolectric.buildActivity(CalendarView.class, reopened).setup().get();
        shadowOf(updated.getMainLooper()).idle();
        // The colon in "Pacu Jalur: 10 Mei" must become a line break, and two more line breaks
        // follow the entry.
        assertTrue(((TextView) updated.findViewById(R.id.txtx)).getText().toString().startsWith("Pacu Jalur:\n10 Mei\n\n"));
        assertEquals(View.VISIBLE, cell(updated, today).findViewById(R.id.date_icon).getVisibility());
    }

    @Test
    public void updateWithoutDataOrWithBadJsonToastsOnlyTheError() throws Exception {
        final CalendarView calendar = Robolectric.setupActivity(CalendarView.class);
        calendar.findViewById(R.id.btn_evn).performClick();
        // Nothing is served yet, so the download comes back empty and only the no-data toast is
        // shown.
        waitForTheUpdate();
        assertEquals("Couldn't get json from server. Check LogCat for possible errors!", ShadowToast.getTextOfLatestToast());

        // Row 1 has no ev1 key, so the JSON parse fails and the exception's message is appended to
        // the toast.
        served.put("data/Kegiatan.txt", "{\"Eventy\":[{\"id\":\"1\"}]}");
        calendar.findViewById(R.id.btn_evn).performClick();
        waitForTheUpdate();
        assertEquals("Json parsing error: No value for ev1", ShadowToast.getTextOfLatestToast());
        // Both failures show only their error toast: no activity is started and the calendar stays
        // open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(calendar).getNextStartedActivity());
        assertFalse(calendar.isFinishing());

        // UpdateEvent starts its download on creation. It reads a different path from the button,
        // so this file is not found and it toasts the no-data message too.
        Robolectric.setupActivity(UpdateEvent.class);
        waitForTheUpdate();
        assertEquals("Couldn't get json from server. Check LogCat for possible errors!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /** Waits until the update's progress dialog has closed. */
    private static void waitForTheUpdate() throws InterruptedException {
        // ShadowDialog.getLatestDialog is the update's progress dialog. It is closed once the
        // download has been handled, whether it succeeded or failed.
        Served.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateScreenStoresServedEvents() throws Exception {
        // UpdateEvent's path is dboard/folder/data, not data/ as the calendar button uses.
        served.put("dboard/folder/data/Kegiatan.txt", events("2026-08-17", "Jam:08:00"));
        Robolectric.setupActivity(UpdateEvent.class);
        Served.waitUntil(() -> "Event Berhasil di update".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2026-08-17", new DataBase(context).getEvent("1").get("ev1"));
        // On this path every colon is followed by a line break and four spaces, so "Jam:08:00" is
        // stored as "Jam:\n    08:\n    00".
        assertEquals("Jam:\n    08:\n    00", new DataBase(context).getEvent("2").get("ev1"));
    }
}
