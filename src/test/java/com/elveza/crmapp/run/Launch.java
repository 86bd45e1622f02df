/*
 * Runs the application's launcher activity under Robolectric as a program. main hands the class to
 * JUnitCore, whose runner executes the one test method inside Robolectric's Android environment.
 * That method starts StandIns, then resolves and builds the launcher activity and lets background
 * work settle. It then prints the visible texts and renders the window to a PNG. The exit code is
 * 1 on any failure, with each failure's trace on stderr.
 */
package com.elveza.crmapp.run;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.crmapp.StandIns;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test: surefire skips it, its name does not end in Test):
 * mvn -B test-compile exec:exec@launch
 * starts the stand-in servers, runs the app's launcher activity under Robolectric, prints the text
 * of the visible views and writes the screen to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StandIns.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // A null result stops the run, naming the package.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        if (ri == null) {
            throw new IllegalStateException("no launcher activity in " + pkg);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
        // setup() takes the activity through create, start, post-create, resume and visible, all
        // with the launch intent.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // the public key request of the sign-in form runs on a background thread
        for (int i = 0; i < 50; i++) {
            // Fifty 20 ms sleeps give the worker about one second. Each pass idles the paused main
            // looper, so the results it posted run before the views are read.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("started " + cls.getName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "");

        // Measuring and laying out at exactly 480 by 800 matches the bitmap, so the whole window
        // is drawn. NATIVE graphics mode makes draw produce real pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /** The visible views that show text, with their id names. */
    private static void print(View v, String indent) {
        // A hidden or gone view ends the walk for its whole subtree, since children are reached
        // only through this call.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // Any TextView subclass counts. The hint is shown only while the text is empty, so a
            // filled field shows just its text.
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + v.getClass().getSimpleName() + idName(v) + ": \"" + text + "\""
                        + (text.length() == 0 && hint != null ? " (hint \"" + hint + "\")" : ""));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // The indent is passed on unchanged, so the output is a flat list in child order.
                print(g.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            // An id missing from the resource table, such as one made at run time, makes the
            // lookup throw Resources.NotFoundException, which yields no name.
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
