/*
 * Drives MainActivity under Robolectric and checks what its views show: the empty board at launch,
 * one throw of three coins becoming a row, six throws ending in a reading and a restart prompt,
 * and the two menu items starting view intents. Each test starts from a fresh activity built in
 * setUp, and helpers read a view's text or the resource id its drawable came from. A throw runs in
 * two steps: tap() starts it and idling the main looper lets the queued work finish, so a test
 * that stops between the two sees the throw still running.
 */
package net.torvono.chinadiv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Answer rows in throw order, so the nth throw fills ROWS[n-1].
     */
    private static final int[] ROWS = {R.id.ivAnswer1, R.id.ivAnswer2, R.id.ivAnswer3,
            R.id.ivAnswer4, R.id.ivAnswer5, R.id.ivAnswer6};
    private static final int[] COINS = {R.id.avCoin1, R.id.avCoin2, R.id.avCoin3};

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private CharSequence text(int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    private int shownRes(int id) {
        // Works only when the image was set from a resource id, which Robolectric records on the
        // drawable's shadow.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The main looper is not idled here, so the throw started by the click stays unfinished until
     * a test idles it.
     */
    private void tap() {
        activity.findViewById(R.id.button).performClick();
    }

    /** Taps and lets the throw finish. */
    private void toss() {
        tap();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertBoardEmpty() {
        assertEquals("0/6", text(R.id.srowText).toString());
        assertEquals(activity.getString(R.string.explaine_text), text(R.id.explaineText).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.explaineText).getVisibility());
        assertEquals(activity.getString(R.string.drop_coins), text(R.id.button).toString());
        for (int row : ROWS) {
            assertEquals(R.drawable.emptycoin, shownRes(row));
        }
    }

    @Test
    public void launchShowsEmptyBoardFullScreen() {
        assertBoardEmpty();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        for (int row : ROWS) {
            // Integer division, so on a 1080-pixel-wide screen each of the six rows is 180 pixels
            // wide.
            assertEquals(size.x / 6, activity.findViewById(row).getLayoutParams().width);
        }
        for (int coin : COINS) {
            assertEquals(View.GONE, activity.findViewById(coin).getVisibility());
        }
        int flags = activity.getWindow().getAttributes().flags;
        // Masking keeps only this flag, so other window flags set by the activity don't affect the
        // check.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void launchShowsOneBanner() {
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.admob_banner_layout)).getChildCount());
    }

    @Test
    public void tapRecordsMajorityAsOneRowAndBlocksSecondTap() {
        tap();
        int trues = 0;
        for (int coin : COINS) {
            // Counts the coins showing the anim drawable, read before the throw finishes.
            trues += shownRes(coin) == R.drawable.anim ? 1 : 0;
        }
        Object firstFaces = ((ImageView) activity.findViewById(R.id.avCoin1)).getDrawable();
        tap();
        // The same drawable object after a second tap means that a tap during a running throw was
        // ignored and did not toss again.
        assertSame(firstFaces, ((ImageView) activity.findViewById(R.id.avCoin1)).getDrawable());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1/6", text(R.id.srowText).toString());
        // Majority rule: two or three anim faces give coin14, and none or one gives coin11.
        assertEquals(trues >= 2 ? R.drawable.coin14 : R.drawable.coin11, shownRes(R.id.ivAnswer1));
        assertEquals(R.drawable.emptycoin, shownRes(R.id.ivAnswer2));
    }

    @Test
    public void sixThrowsShowTheReading() throws Exception {
        // Coin faces for six throws, reaching each branch of the majority rule.
        Iterator<Boolean> faces = Arrays.asList(true, true, true, false, false, false,
                true, false, false, false, true, true, true, false, true, false, true, false)
                .iterator();
        // Swaps the private mRandom for scripted faces, three nextBoolean calls per throw, so the
        // 18 values cover six throws and a seventh call would throw NoSuchElementException.
        Field random = MainActivity.class.getDeclaredField("mRandom");
        random.setAccessible(true);
        random.set(activity, new Random() {
            @Override
            public boolean nextBoolean() {
                return faces.next();
            }
        });
        int[] lines = new int[6];
        for (int i = 0; i < 6; i++) {
            toss();
            lines[i] = shownRes(ROWS[i]) == R.drawable.coin14 ? 1 : 0;
        }
        // Traced: TTT (3 true) gives 1, FFF (0) gives 0, TFF (1) gives 0, FTT (2) gives 1, TFT (2)
        // gives 1 and FTF (1) gives 0.
        assertArrayEquals(new int[]{1, 0, 0, 1, 1, 0}, lines);
        assertEquals("6/6", text(R.id.srowText).toString());
        String[] readings = activity.getResources().getStringArray(R.array.answers_array);
        // Answer numbers run from 1, so the reading sits at number minus one, and the view adds
        // three newlines after it.
        assertEquals(readings[answers.getAnswerNumber(lines) - 1] + "\n\n\n",
                text(R.id.explaineText).toString());
        assertEquals(activity.getString(R.string.start_again), text(R.id.button).toString());
    }

    @Test
    public void tapAfterSixLinesAsksToRestart() {
        for (int i = 0; i < 6; i++) {
            toss();
        }
        // Once all six rows are filled, a tap asks before clearing instead of throwing again.
        tap();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.are_you_shure),
                shadowOf(dialog).getMessage().toString());
        // Declining keeps all six rows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6/6", text(R.id.srowText).toString());

        tap();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Each tap builds a new dialog rather than reusing the earlier one.
        assertNotSame(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertBoardEmpty();
    }

    @Test
    public void menuOpensStorePages() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(activity.getString(R.string.vote), menu.findItem(1).getTitle().toString());
        assertEquals(activity.getString(R.string.more_apps), menu.findItem(2).getTitle().toString());

        // clickMenuItem goes through the activity's item handling, and each known item starts an
        // ACTION_VIEW intent.
        shadowOf(activity).clickMenuItem(1);
        Intent vote = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vote.getAction());
        assertEquals("market://details?id=net.torvono.chinadiv", vote.getDataString());

        shadowOf(activity).clickMenuItem(2);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Rhomb+Apps",
                more.getDataString());

        // An item id the activity does not know is reported as not handled.
        assertFalse(shadowOf(activity).clickMenuItem(99));
    }
}
