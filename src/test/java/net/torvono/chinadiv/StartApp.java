/*
 * Launches MainActivity through Robolectric's full create, start and resume cycle and prints the
 * counter, the explanation text, the button label and whether the banner container holds a child,
 * so the start screen can be read without a device.
 */
package net.torvono.chinadiv;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity as a launcher does and prints what the screen shows. Not part of
 * the plain test run; `mvn -q test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("counter: " + ((TextView) activity.findViewById(R.id.srowText)).getText());
        System.out.println("text:    " + ((TextView) activity.findViewById(R.id.explaineText)).getText());
        System.out.println("button:  " + ((TextView) activity.findViewById(R.id.button)).getText());
        // Present only means the container holds a child view, whatever that child shows.
        System.out.println("banner:  " + (((ViewGroup) activity.findViewById(R.id.admob_banner_layout))
                .getChildCount() > 0 ? "present" : "absent"));
    }
}
