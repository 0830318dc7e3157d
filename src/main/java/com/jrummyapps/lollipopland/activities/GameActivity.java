/*
 * Shows the selected mascot and lays shop and difficulty screens over the game container, each
 * inflated from one shared layout and added on top. The open shop is kept in shopScreen, which
 * both a returning purchase and the shop's own selection callback use. A selection removes the
 * shop, clears the field and redraws the mascot from preferences.
 */
package com.jrummyapps.lollipopland.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jrummyapps.lollipopland.R;
import com.jrummyapps.lollipopland.views.LollipopLand;

import app.ui.DifficultySelector;
import app.ui.ShopView;
import app.util.AppUtils;

/**
 * The start: shows the selected mascot and opens the shop and the difficulty screen over it.
 */
public class GameActivity extends Activity {

    private SharedPreferences prefs;
    private ViewGroup game;
    /**
     * The open shop's screen, or null; a purchase result wraps it anew to show the coins now held.
     */
    private View shopScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        game = findViewById(R.id.game);
        showMascot();

        findViewById(R.id.open_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is set first because wrapShop reads it rather than taking the view as
                // an argument.
                shopScreen = openScreen();
                wrapShop();
            }
        });

        findViewById(R.id.open_difficulty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Final so the listener can remove this same screen; it is not kept in a field, so
                // purchase results never touch it.
                final View screen = openScreen();
                new DifficultySelector(GameActivity.this, screen).setListener(new DifficultySelector.DifficultyListener() {
                    @Override
                    public void onDifficultyChanged(LollipopLand.Difficulty level) {
                        game.removeView(screen);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code rewraps, so a cancelled purchase also redraws the shop; the null check
        // skips results that arrive after a selection has closed it.
        if (requestCode == 72 && shopScreen != null) {
            wrapShop();
        }
    }

    private void showMascot() {
        ImageView mascot = findViewById(R.id.mascot);
        AppUtils.getSelectedMascot(prefs).createView(mascot, AppUtils.dpToPx(96, getResources()));
    }

    private View openScreen() {
        // Passing game with attachToRoot false gives the screen the container's layout params
        // without adding it; the next line adds it above earlier children.
        View screen = getLayoutInflater().inflate(R.layout.screen, game, false);
        game.addView(screen);
        return screen;
    }

    private void wrapShop() {
        new ShopView(this, shopScreen).setListener(new ShopView.ShopListener() {
            @Override
            public void onSelectionChanged() {
                // Clearing the field makes onActivityResult ignore a later purchase result.
                game.removeView(shopScreen);
                shopScreen = null;
                showMascot();
            }
        });
    }
}
