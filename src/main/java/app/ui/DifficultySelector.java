/*
 * Shows each difficulty level as a grid cell, highlights the current one, and saves a tapped level
 * to default shared preferences as its enum ordinal under "difficulty_level". The constructor
 * reads the stored level, wires the back control, and builds the adapter only once the grid has a
 * width. LevelTouchListener shares the current level and the animating flag with the adapter. A
 * change is saved and then reported to the DifficultyListener after a short delay, and leaving
 * through back reports the current level too.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PorterDuff.Mode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrummyapps.lollipopland.R;
import com.jrummyapps.lollipopland.views.LollipopLand;

import app.animation.PressListener;
import app.util.PulseController;

/**
 * Screen with a {@link GridView} of difficulty levels; the chosen level is stored in the preferences.
 */
public class DifficultySelector extends BaseScreen {
    private DifficultyListener listener;
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    private GridView grid;
    /**
     * True from a cell's press to its release; presses that arrive meanwhile are ignored, so only
     * one cell pulses at a time.
     */
    private boolean animating;
    private LollipopLand.Difficulty difficulty;

    public DifficultySelector(Activity context, View rootView) {
        super(context, rootView);
        int level = prefs.getInt("difficulty_level", LollipopLand.Difficulty.EASY.ordinal());
        // The stored value is an ordinal, so reordering the enum changes which level it names, and
        // an ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        difficulty = LollipopLand.Difficulty.values()[level];
        grid = findView(android.R.id.list);

        findView(R.id.mycoins).setVisibility(View.INVISIBLE);

        final LinearLayout back = findView(R.id.back);
        back.getChildAt(0).getBackground().setColorFilter(0xFF263238, Mode.SRC_ATOP);
        back.setOnTouchListener(new PressListener() {
            @Override
            public void onPressed(View v) {
                PulseController.pulse(0.2, v);
                // While pressed, the container takes the tint the child has at rest and the child
                // takes 0xFFFFFFFF, swapping the pair; onReleased clears the container and
                // restores the child.
                v.getBackground().setColorFilter(0xFF263238, Mode.SRC_ATOP);
                back.getChildAt(0).getBackground().setColorFilter(0xFFFFFFFF, Mode.SRC_ATOP);
            }

            @Override
            public void onReleased(View v, boolean clicked) {
                PulseController.pulse(0, v);
                v.getBackground().clearColorFilter();
                back.getChildAt(0).getBackground().setColorFilter(0xFF263238, Mode.SRC_ATOP);
                // Reports the level held at release even when it did not change, so the listener
                // learns the level when the screen is left.
                if (clicked && listener != null) listener.onDifficultyChanged(difficulty);
            }
        });

        // getWidth() is 0 before layout, so the width is read in a runnable posted to the grid,
        // letting the pending layout run first.
        grid.post(new Runnable() {
            @Override
            public void run() {
                // Fits as many 120dp cells as the width allows, rounded down: a 1080-pixel grid at
                // 320 dpi gives 1080 / 240 = 4 columns.
                int columns = grid.getWidth() / toPx(120);
                grid.setAdapter(new DifficultyAdapter());
                grid.setNumColumns(columns);
                grid.setVerticalSpacing(toPx(10));
                grid.setHorizontalSpacing(toPx(0));
            }
        });
    }

    public DifficultySelector setListener(DifficultyListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Adapter listing the difficulty levels
     */
    private class DifficultyAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(DifficultySelector.this);

        @Override
        public int getCount() {
            return LollipopLand.Difficulty.values().length;
        }

        @Override
        public Object getItem(int position) {
            return LollipopLand.Difficulty.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.player, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.container.setClickable(true);

            final LollipopLand.Difficulty level = LollipopLand.Difficulty.values()[position];

            holder.container.setOnTouchListener(new LevelTouchListener(level));
            holder.player.setVisibility(View.VISIBLE);
            holder.player.setBackgroundResource(level.drawableRes);

            // The current level's cell gets 0xFFFFFFFF and all others 0xFF757575; a release that
            // changes nothing restores the same pair.
            if (difficulty == level) {
                holder.container.getBackground().setColorFilter(0xFFFFFFFF, Mode.SRC_ATOP);
            } else {
                holder.container.getBackground().setColorFilter(0xFF757575, Mode.SRC_ATOP);
            }

            holder.coins.setVisibility(View.VISIBLE);
            holder.coins.setText(level.toString());
            holder.coins.setTextSize(12);
            // The shared cell layout includes a coin icon, which difficulty cells hide because
            // they show only the level name.
            holder.coinIcon.setVisibility(View.GONE);

            return convertView;
        }

        private class LevelTouchListener extends PressListener {

            private LollipopLand.Difficulty level;

            private LevelTouchListener(final LollipopLand.Difficulty level) {
                this.level = level;
            }

            @Override
            public void onPressed(View view) {
                if (animating || view == null) return;
                animating = true;
                PulseController.pulse(0.15, view);
                view.getBackground().setColorFilter(0xFF757575, Mode.SRC_ATOP);
            }

            @Override
            public void onReleased(View view, boolean clicked) {
                if (view == null) return;
                PulseController.pulse(0, view);
                // Only a completed tap on a different level is saved; apply() writes
                // asynchronously, and the listener runs 100 ms later on the handler, reading
                // difficulty at that moment.
                if (clicked && level != difficulty) {
                    difficulty = level;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("difficulty_level", level.ordinal());
                    editor.apply();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDifficultyChanged(difficulty);
                        }
                    }, 100);
                } else {
                    // A cancelled touch, or a tap on the level already chosen, puts back the tint
                    // getView gives that cell.
                    view.getBackground().setColorFilter(
                            difficulty == level ? 0xFFFFFFFF : 0xFF757575, Mode.SRC_ATOP);
                }
                // Cleared so the next press is accepted; a release with a null view returns early
                // and leaves it set.
                animating = false;
            }
        }

        /**
         * Holds the views of one grid cell
         */
        private class ViewHolder {
            private LinearLayout container;
            private ImageView player, coinIcon;
            private TextView coins;

            private ViewHolder(View view) {
                container = cast(view.findViewById(R.id.main));
                player = cast(view.findViewById(R.id.player));
                coins = cast(view.findViewById(R.id.num_coins));
                coinIcon = cast(view.findViewById(R.id.coin));
            }
        }
    }

    /**
     * Receives the chosen difficulty level
     */
    public interface DifficultyListener {

        void onDifficultyChanged(LollipopLand.Difficulty level);
    }
}
