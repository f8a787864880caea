package com.bridadex.stm.webradiostudiogxlxnqvvonh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.RadioPanel;

/**
 * Starts the app as Robolectric hosts it, with the radio panel stand-in up: the manifest's launcher
 * activity runs until it opens the next screen, that screen opens with the intent it was sent, and
 * the text it shows is printed. `mvn test -Dtest=Start`; the tests use its steps too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        RadioPanel panel = new RadioPanel();
        try {
            Intent next = awaitStarted(launch());
            // Builds the next screen with the same intent, as the launch would have delivered it.
            print(Robolectric.buildActivity(classOf(next), next).setup().get().getWindow().getDecorView());
        } finally {
            panel.stop();
        }
    }

    /** The manifest's launcher activity, created, started and resumed. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** The intent that the activity starts next, or null when it starts none within 10 s. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued so that getNext can take it. Both give null if nothing
        // started within the wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper, its clock going on with the real one, until done or 10 s pass. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make about 10 s. On timeout the loop just ends, so callers assert
        // afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The real sleep lets the server and background threads answer. idleFor then runs the
            // main-looper tasks due in those 50 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(View view) {
        // Invisible views and all their children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
