/*
 * Drives GameActivity under Robolectric through its shop, difficulty and coin purchase screens by
 * dispatching touch events and idling the main looper, then reads results back from views and
 * default preferences. Helpers find the open screen by its grid's list id, so a null lookup means
 * no screen is open.
 */
package com.jrummyapps.lollipopland.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jrummyapps.lollipopland.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.billing.Billing;
import app.character.Mascot;
import app.util.AppUtils;
import app.util.PulseController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private SharedPreferences prefs;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // answerPaid sets a static field that outlives a test, so it is reset to unpaid after each
        // one.
        Billing.answerPaid(false);
    }

    private void start() {
        // setup() runs the activity through create, start and resume, so its views exist and take
        // clicks.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    private static void idle() {
        // Two seconds lets presses, pulses and other posted work finish before a test reads views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void touch(View view, int action) {
        // The event lands at (1, 1), inside any view more than one pixel wide and high, so the
        // release counts as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idle();
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    private View open(int button) {
        game.findViewById(button).performClick();
        idle();
        return game.findViewById(android.R.id.list);
    }

    private View cell(int position) {
        GridView grid = (GridView) game.findViewById(android.R.id.list);
        // Only visible rows have child views, so the adapter position is shifted by the first
        // visible one.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private String balance() {
        return ((TextView) game.findViewById(R.id.coin_count)).getText().toString();
    }

    @Test
    public void startShowsBugdroidAndBothButtons() {
        start();
        View mascot = game.findViewById(R.id.mascot);
        assertTrue(mascot.getBackground().getColorFilter() != null);
        assertEquals("Shop", ((TextView) game.findViewById(R.id.open_shop)).getText().toString());
        assertEquals("Difficulty", ((TextView) game.findViewById(R.id.open_difficulty)).getText().toString());
    }

    @Test
    public void shopUnlocksThenSelectsBirkAndPressPulses() {
        AppUtils.setCoins(prefs, 30);
        start();
        GridView grid = (GridView) open(R.id.open_shop);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("30", balance());

        View birk = cell(1);
        touch(birk, MotionEvent.ACTION_DOWN);
        // While pressed the cell shrinks to about 0.925 of its size, and release restores it.
        assertEquals(0.925f, birk.getScaleX(), 0.005f);
        touch(birk, MotionEvent.ACTION_UP);
        assertEquals(1f, birk.getScaleX(), 0.005f);
        assertTrue(Mascot.Birk.isUnlocked(prefs));
        // 30 coins cover Birk's price, so the click unlocks it and charges 25, leaving 5.
        assertEquals("5", balance());

        // Tapping an unlocked mascot selects it, closing the shop and redrawing the start mascot
        // as Birk's animation.
        tap(cell(1));
        assertNull(game.findViewById(android.R.id.list));
        assertEquals(Mascot.Birk, AppUtils.getSelectedMascot(prefs));
        assertTrue(game.findViewById(R.id.mascot).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void pulseRunsAfterGcAndSurvivesACallWithNoViews() {
        View view = new View(RuntimeEnvironment.getApplication());
        PulseController.pulse(1, view);
        System.gc();
        idle();
        // Even after a garbage collection the pulse runs to its end, leaving the view at half
        // scale.
        assertEquals(0.5f, view.getScaleX(), 0.005f);

        PulseController.pulse(0, view);
        // A call with no views must not throw.
        PulseController.pulse(0);
        idle();
    }

    @Test
    public void shopBackLeavesAndReleaseOffCellIsNoClick() {
        AppUtils.setCoins(prefs, 30);
        start();
        open(R.id.open_shop);
        View birk = cell(1);
        touch(birk, MotionEvent.ACTION_DOWN);
        // A release at (-5, -5) is outside the cell, so it is no click and Birk stays locked.
        birk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -5, -5, 0));
        idle();
        assertFalse(Mascot.Birk.isUnlocked(prefs));

        tap(game.findViewById(R.id.back));
        assertNull(game.findViewById(android.R.id.list));
    }

    @Test
    public void purchaseUnpaidAddsNothingPaidCoinsReachTheShop() {
        start();
        open(R.id.open_shop);
        // With no coins, tapping a locked mascot starts PurchaseCoinsActivity for request 72
        // instead of unlocking it.
        tap(cell(1));
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(72, request.requestCode);
        controller.pause();
        assertEquals(PurchaseCoinsActivity.class.getName(), request.intent.getComponent().getClassName());

        PurchaseCoinsActivity purchase = Robolectric.buildActivity(PurchaseCoinsActivity.class, request.intent).setup().get();
        purchase.findViewById(R.id.buy).performClick();
        assertEquals(0, AppUtils.getCoins(prefs));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        // Billing answers unpaid until told otherwise: no coins are added, the result stays
        // cancelled and the dialog stays open.
        assertFalse(purchase.isFinishing());

        Billing.answerPaid(true);
        purchase.findViewById(R.id.buy).performClick();
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        // Handing the result back makes onActivityResult see request 72 with the shop open and
        // wrap it again, so the balance reads 100.
        shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        controller.resume();
        idle();
        assertEquals("100", balance());
        tap(cell(1));
        assertTrue(Mascot.Birk.isUnlocked(prefs));
        // 100 coins cover Birk's 25, leaving 75.
        assertEquals("75", balance());
    }

    @Test
    public void difficultyChoiceIsStoredAndBackCloses() {
        start();
        GridView grid = (GridView) open(R.id.open_difficulty);
        // The difficulty screen hides the coin count.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.mycoins).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        tap(cell(2));
        // Cell 2 is HARD, stored by its ordinal, 2, under difficulty_level; the choice also closes
        // the screen.
        assertEquals(2, prefs.getInt("difficulty_level", -1));
        assertNull(game.findViewById(android.R.id.list));

        open(R.id.open_difficulty);
        assertEquals("HARD", ((TextView) cell(2).findViewById(R.id.num_coins)).getText().toString());
        tap(game.findViewById(R.id.back));
        assertNull(game.findViewById(android.R.id.list));
        // Leaving by back keeps the stored level.
        assertEquals(2, prefs.getInt("difficulty_level", -1));
    }
}
