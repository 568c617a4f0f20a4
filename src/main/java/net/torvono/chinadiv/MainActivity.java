/*
 * Runs a coin-toss reading. Each tap animates three coins rising from the bottom of the screen,
 * and when the last coin's animation ends, the majority face of the three fills the next of six
 * result coins. After the sixth row, answers.getAnswerNumber turns the six stored 0/1 values into
 * a number from 1 to 64 that picks an explanation string, and the next tap asks whether to start
 * over. State is shared through fields: mSrows counts filled rows, mTotal holds their values,
 * mTouckBlock ignores taps during an animation, and mRestart sends taps to the restart dialog.
 */
package net.torvono.chinadiv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class MainActivity extends Activity {

    private admob mAdmob;

    /**
     * mIndex is a field used as the loop counter by onCreate, startApp, runAnim and the
     * animation-end listener; each loop resets it, and the listener runs in a later frame after
     * runAnim's loop has returned. mSrows runs from 0 to 6.
     */
    private int mIndex = 0, mSrows = 0, mScreenWidth, mScreenHeight;
    /**
     * Holds one 0/1 value per filled row, indexed by mSrows. Only the first six slots are written
     * or read, and a restart does not clear them because every slot is overwritten before the
     * sixth row triggers getAnswerNumber.
     */
    private int[] mTotal = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * mTouckBlock is true from a tap until the third coin's animation ends. mRestart is true from
     * the sixth row until startApp runs again.
     */
    private boolean mTouckBlock = false, mRestart = false;
    /**
     * Faces of the three coins in the current toss, drawn in runAnim and read by the end listener
     * to choose the row's value.
     */
    private boolean[] mAnswer = {false, false, false};

    /**
     * mIvAnswer holds the six result coins, filled from index 0 upward; mIvCoin holds the three
     * tossed coins.
     */
    private ImageView[] mIvAnswer, mIvCoin;
    private String[] mTextAnswer;
    /**
     * Layout params of the tossed coins, fetched again from the views before each change.
     */
    private RelativeLayout.LayoutParams[] mRLparams;
    private TextView mTVSrow, mTVExplaine;
    private Button mButton;
    private Animation mFadeOutAnimation;
    private Random mRandom;

    private DialogInterface.OnClickListener dialogClickListener;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 must match the cases in onOptionsItemSelected; the first also gets
        // numeric shortcut 5 and letter shortcut x.
        menu.add(0, 1, 0, getString(R.string.vote))
                .setShortcut('5', 'x');
        menu.add(0, 2, 0, getString(R.string.more_apps));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Id 1 opens this app's store page and id 2 the developer's app list, both through
        // ACTION_VIEW; any other id returns false so the system can handle it.
        switch (item.getItemId()) {
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=net.torvono.chinadiv"));
                startActivity(intent);
                break;
            case 2:
                Intent rhombApps = new Intent(Intent.ACTION_VIEW);
                rhombApps.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Rhomb+Apps"));
                startActivity(rhombApps);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screen always turn on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView must come after requestWindowFeature, which Android rejects once content
        // has been added.
        setContentView(R.layout.activity_main);

        Point size = new Point();
        // Display size in pixels. The width sets every coin size and the height sets the coins'
        // resting position, so both are read before startApp runs.
        getWindowManager().getDefaultDisplay().getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;

        //массив строк с объяснениями ответов
        mTextAnswer = getResources().getStringArray(R.array.answers_array);

        //массив одноцветных монет
        mIvAnswer = new ImageView[6];
        // The listener fills indices 0 to 5 in row order, so the order here fixes which view shows
        // which row.
        mIvAnswer[0] = findViewById(R.id.ivAnswer1);
        mIvAnswer[1] = findViewById(R.id.ivAnswer2);
        mIvAnswer[2] = findViewById(R.id.ivAnswer3);
        mIvAnswer[3] = findViewById(R.id.ivAnswer4);
        mIvAnswer[4] = findViewById(R.id.ivAnswer5);
        mIvAnswer[5] = findViewById(R.id.ivAnswer6);
        //массив монет для анимации
        mIvCoin = new ImageView[3];
        mIvCoin[0] = findViewById(R.id.avCoin1);
        mIvCoin[1] = findViewById(R.id.avCoin2);
        mIvCoin[2] = findViewById(R.id.avCoin3);
        //параметры размещения монет
        mRLparams = new RelativeLayout.LayoutParams[3];

        //установить размеры одноцветных монет по ширине экрана
        for (mIndex = 0; mIndex < 6; mIndex++) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) mIvAnswer[mIndex].getLayoutParams();
            // Each result coin is square and one sixth of the screen width, e.g. 180 px on a 1080
            // px screen, so six side by side take at most the full width.
            lp.height = mScreenWidth / 6;
            lp.width = mScreenWidth / 6;
            mIvAnswer[mIndex].setLayoutParams(lp);
        }

        //srow TextView
        mTVSrow = findViewById(R.id.srowText);
        //Explaine
        mTVExplaine = findViewById(R.id.explaineText);
        //Button drop coins
        mButton = findViewById(R.id.button);
        //анимация исчезновения монет
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.dissap);

        //диалоговое окно сообщение перезапуска приложения
        dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both dialog buttons share this listener. Only the positive one calls startApp;
                // the negative one just closes the dialog and leaves mRestart set, so the next tap
                // asks again.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startApp();
                }
            }
        };

        // One generator supplies both the coin faces and the rise heights.
        mRandom = new Random();

        //добавляем админмоб объект и показываем баннер
        mAdmob = new admob();
        // Must run after setContentView, because the banner is added to a view in this layout.
        // loadActivity must come before startBannerAds.
        mAdmob.loadActivity(this);
        mAdmob.startBannerAds();

        startApp();
    }


    /**
     * Resets the board for a new reading and is called from onCreate and from the restart dialog;
     * afterwards taps are accepted again.
     */
    private void startApp() {
        //размещаю монеты в ряд внизу экрана
        for (mIndex = 0; mIndex < 3; mIndex++) {
            //отключаю видимость монет
            mIvCoin[mIndex].setVisibility(View.GONE);
            //параметры монет
            mRLparams[mIndex] = (RelativeLayout.LayoutParams) mIvCoin[mIndex].getLayoutParams();
            // Worked sizes for a 1080 x 1920 display: each tossed coin is 270 px square, and the
            // left margins are 67, 404 and 741 px (a w/16 gap, then one coin plus one gap per
            // step). The top margin of 1920 - 270 = 1650 puts each coin's bottom edge at the
            // measured display height.
            mRLparams[mIndex].height = mScreenWidth / 4;
            mRLparams[mIndex].width = mScreenWidth / 4;
            mRLparams[mIndex].leftMargin =
                    mScreenWidth / 16 + mIndex * (mScreenWidth / 16 + mScreenWidth / 4);
            mRLparams[mIndex].bottomMargin = 0;
            //размещаю внизу слева в ряд
            mRLparams[mIndex].topMargin = mScreenHeight - mScreenWidth / 4;
            mIvCoin[mIndex].setLayoutParams(mRLparams[mIndex]);
        }

        //снимаю блокировку по клику
        mTouckBlock = false;
        //признак ожидания перезапуска приложения
        mRestart = false;
        //счетчик строк приложения
        mSrows = 0;

        // The intro text comes back, replacing the reading from the last round.
        mTVExplaine.setVisibility(View.VISIBLE);
        mTVExplaine.setText(getResources().getString(R.string.explaine_text));
        mTVSrow.setText("0/6");
        mButton.setText(getResources().getString(R.string.drop_coins));

        // All six result coins go back to the empty image; their mTotal values are left to be
        // overwritten.
        for (mIndex = 0; mIndex < 6; mIndex++) {
            //ставлю изображение пустых монет (одноцветных)
            mIvAnswer[mIndex].setImageDrawable(getResources().getDrawable(R.drawable.emptycoin));
        }
    }

    //анимация
    public void runAnim(View v) {

        // Tap handler. When a reading is complete it asks before restarting; otherwise, unless an
        // animation is running, it tosses the three coins. Taps during an animation are ignored.
        if (mRestart) {
            //задаю диалоговое окно
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.are_you_shure))
                    .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener)
                    .show();
        }
        else if (!mTouckBlock) {

            //блокирую повторные нажатия до конца анимации
            mTouckBlock = true;

            // анимация трех монет
            for (mIndex = 0; mIndex < 3; mIndex++) {
                // Each toss first snaps the coin back to its resting top margin, so it starts
                // again from the bottom.
                mRLparams[mIndex] =
                        (RelativeLayout.LayoutParams) mIvCoin[mIndex].getLayoutParams();
                mRLparams[mIndex].topMargin = mScreenHeight - mScreenWidth / 4;
                mIvCoin[mIndex].setLayoutParams(mRLparams[mIndex]);

                // This coin's face for the toss; true counts toward row value 1.
                mAnswer[mIndex] = mRandom.nextBoolean();

                mRLparams[mIndex].bottomMargin = mScreenHeight / 2;
                // Made visible here; the end listener hides all three again.
                mIvCoin[mIndex].setVisibility(View.VISIBLE);

                // The set's 2000 ms duration is pushed to both child animations, and fill-after
                // keeps each coin at its raised, scaled end state until the listener hides it.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                animationSet.setDuration(2000);

                // Moves the coin straight up by w/4 plus a random 0 to w/4 - 1 pixels, e.g. 270 to
                // 539 px on a 1080 px wide screen.
                TranslateAnimation transAnim = new TranslateAnimation(
                        0,
                        0,
                        0,
                        -(mScreenWidth / 4 + mRandom.nextInt(mScreenWidth / 4)));
                // Only the third coin gets an end listener. All three start in this loop with the
                // same duration, so its end marks the end of the toss.
                if (mIndex == 2) {

                    transAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // The intro text is hidden once the first toss lands.
                            mTVExplaine.setVisibility(View.INVISIBLE);
                            for (mIndex = 0; mIndex < 3; mIndex++) {
                                mIvCoin[mIndex].setVisibility(View.GONE);
                            }

                            if (mSrows < 6) {
                                // Picks the majority face of the three coins. If coin 0 matches
                                // either other coin, it is the majority; otherwise coins 1 and 2
                                // agree and the majority is the opposite of coin 0. E.g. true,
                                // false, false goes to the else branch and gives value 0 with
                                // image coin11.
                                if (mAnswer[0] == mAnswer[1] || mAnswer[0] == mAnswer[2]) {
                                    if (mAnswer[0]) {
                                        mIvAnswer[mSrows].setImageDrawable(
                                                getResources().getDrawable(R.drawable.coin14));
                                        mTotal[mSrows] = 1;
                                    }
                                    else {
                                        mIvAnswer[mSrows].setImageDrawable(
                                                getResources().getDrawable(R.drawable.coin11));
                                        mTotal[mSrows] = 0;
                                    }
                                }
                                else {
                                    if (!mAnswer[0]) {
                                        mIvAnswer[mSrows].setImageDrawable(
                                                getResources().getDrawable(R.drawable.coin14));
                                        mTotal[mSrows] = 1;
                                    }
                                    else {
                                        mIvAnswer[mSrows].setImageDrawable(
                                                getResources().getDrawable(R.drawable.coin11));
                                        mTotal[mSrows] = 0;
                                    }
                                }

                                // Advances to the next row and accepts taps again.
                                mSrows += 1;
                                mTVSrow.setText(mSrows + "/6");
                                mTouckBlock = false;

                                // After the sixth row the button switches to restart, and the
                                // explanation view shows the text chosen from the six values.
                                // getAnswerNumber returns 1 to 64, hence the -1 to index the
                                // string array.
                                if (mSrows == 6) {
                                    for (mIndex = 0; mIndex < 3; mIndex++) {
                                        mIvCoin[mIndex].startAnimation(mFadeOutAnimation);
                                    }
                                    mRestart = true;
                                    mButton.setText(getResources().getString(R.string.start_again));
                                    mTVExplaine.setText(
                                            mTextAnswer[answers.getAnswerNumber(mTotal) - 1]+
                                                    "\n\n\n");
                                    mTVExplaine.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                animationSet.addAnimation(transAnim);

                // Shrinks the coin from 1.2x to normal size around its own centre while it rises.
                animationSet.addAnimation
                        (new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                ScaleAnimation.RELATIVE_TO_SELF, 0.5f));

                // Face images: anim for true and anim2 for false, each played once. The cast
                // requires these drawables to be frame animations.
                if (mAnswer[mIndex]) {
                    AnimationDrawable ad =
                            (AnimationDrawable) getResources().getDrawable(R.drawable.anim);
                    mIvCoin[mIndex].setImageDrawable(ad);
                    ad.setOneShot(true);
                    ad.start();
                }
                else {
                    AnimationDrawable ad =
                            (AnimationDrawable) getResources().getDrawable(R.drawable.anim2);
                    mIvCoin[mIndex].setImageDrawable(ad);
                    ad.setOneShot(true);
                    ad.start();
                }

                // Starts each coin's move and scale. The loop returns at once, and the listener
                // finishes the row later.
                mIvCoin[mIndex].startAnimation(animationSet);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner; DestroyADS does nothing when no banner was created.
        mAdmob.DestroyADS();
    }
}
