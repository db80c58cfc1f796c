/*
 * Starts the app the way a launcher would: it opens the manifest's LAUNCHER activity, waits for
 * the intent that activity starts, and opens that screen from the same intent. It then prints the
 * shown texts and the clickable view ids of that screen, lays it out at 480×800, and writes the
 * drawing to a PNG. NATIVE graphics mode makes drawing produce real pixels.
 */
package com.ixvoro.gps.wisatasiak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the LAUNCHER activity, lets the splash's 3 s pass, follows the
 * intent it starts, prints what that screen shows and saves it to target/main-menu.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the LAUNCHER activity's component, which open needs.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Activity splash = open(launch);
        System.out.println("Started " + splash.getLocalClassName() + ", waiting for the splash");
        final Intent[] next = new Intent[1];
        // Waits at most 10 s for the splash to start its next screen.
        Served.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The started intent may not name a component, so it is resolved through the package
        // manager. The result is set on a copy so that open can load the class.
        Intent resolved = new Intent(next[0]).setComponent(next[0].resolveActivity(context.getPackageManager()));
        Activity screen = open(resolved);
        System.out.println("Screen " + screen.getLocalClassName() + " (" + screen.getTitle() + ") shows:");
        View root = screen.getWindow().getDecorView();
        print(root);
        // The decor view has not been attached to a real window, so it is measured and laid out by
        // hand. Without this it would have zero size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project folder,
        // so it ends up in target/.
        File png = new File("target/main-menu.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Throws if the intent has no component, and asSubclass throws if the class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // Prints shown text views with their text, and other shown clickable views that have an id
        // by their resource name. The bracketed ids use print without a newline, so the next
        // output continues on the same line.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && view.isClickable() && view.isShown()) {
            System.out.print("  [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        // Walks the whole tree depth first, so the output follows the layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
