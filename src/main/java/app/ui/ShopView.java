/*
 * Lets the player pick a mascot from a grid or spend coins to unlock one, showing the coin balance
 * read from default shared preferences. The constructor starts the coin animation, shows the
 * balance, wires the back control and the balance control that opens PurchaseCoinsActivity, and
 * builds the adapter once the grid has a width. ShopAdapter draws each Mascot as unlocked or
 * locked. ShopTouchListener shares prefs and the animating flag with it and unlocks, selects, or
 * sends the player to buy coins. ShopListener is told about a new selection and about leaving
 * through back.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.jrummyapps.lollipopland.activities.GameActivity;
import com.jrummyapps.lollipopland.activities.PurchaseCoinsActivity;

import java.text.NumberFormat;
import java.util.Locale;

import app.animation.PressListener;
import app.character.Mascot;
import app.util.AppUtils;
import app.util.PulseController;

/**
 * Shop screen showing a {@link GridView} of mascots. Unlocked mascots can be selected, locked ones
 * can be bought with coins.
 */
public class ShopView extends BaseScreen {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    GridView grid;

    ImageView spinningCoin;
    TextView coinCount;

    ShopListener listener;

    /**
     * True from a cell's press to its release; presses that arrive meanwhile are ignored, so only
     * one cell pulses at a time.
     */
    boolean animating;

    public ShopView(Activity context, View rootView) {
        super(context, rootView);
        grid = findView(android.R.id.list);

        // The background must be an AnimationDrawable; it is started at once so the coin spins
        // while the screen is shown.
        spinningCoin = findView(R.id.spinning_coin);
        ((AnimationDrawable) spinningCoin.getBackground()).start();

        coinCount = findView(R.id.coin_count);
        // Locale.US groups digits with commas whatever the device locale, so 12345 coins shows as
        // "12,345".
        coinCount.setText(NumberFormat.getNumberInstance(Locale.US).format(AppUtils.getCoins(prefs)));

        final LinearLayout back = findView(R.id.back);
        back.getChildAt(0).getBackground().setColorFilter(0xFF263238, Mode.SRC_ATOP);
        back.setOnTouchListener(new PressListener() {
            @Override
            public void onPressed(View v) {
                PulseController.pulse(0.2f, v);
                v.getBackground().setColorFilter(0xFF263238, Mode.SRC_ATOP);
                back.getChildAt(0).getBackground().setColorFilter(0xFFFFFFFF, Mode.SRC_ATOP);
            }

            @Override
            public void onReleased(View v, boolean clicked) {
                PulseController.pulse(0, v);
                v.getBackground().clearColorFilter();
                back.getChildAt(0).getBackground().setColorFilter(0xFF263238, Mode.SRC_ATOP);
                // Leaving through back is reported through onSelectionChanged, the same callback
                // as a new selection.
                if (clicked && listener != null) listener.onSelectionChanged();
            }
        });

        grid.post(new Runnable() {
            @Override
            public void run() {
                // As many 120dp cells as fit, rounded down: 1080 pixels at 320 dpi gives 1080 /
                // 240 = 4 columns.
                int columns = grid.getWidth() / toPx(120);
                grid.setAdapter(new ShopAdapter());
                grid.setNumColumns(columns);
                grid.setVerticalSpacing(toPx(10));
                grid.setHorizontalSpacing(toPx(0));
            }
        });

        findViewById(R.id.mycoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the base context without a check, so the screen must be hosted by a
                // GameActivity or this tap throws ClassCastException.
                GameActivity context = (GameActivity) getBaseContext();
                Intent intent = new Intent(context, PurchaseCoinsActivity.class);

                intent.putExtra("EXTRA_SHARED_ELEMENT_START_COLOR", 0xFFFFFFFF);
                // Scene transitions need API 21; there the tapped view becomes the shared element
                // under the dialog_transition name. Older versions just start the activity, and
                // both paths pass request code 72 so the result returns to the hosting activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Bundle options = ActivityOptions.makeSceneTransitionAnimation(
                            context, view, getString(R.string.dialog_transition)).toBundle();
                    context.startActivityForResult(intent, 72, options);
                } else {
                    context.startActivityForResult(intent, 72);
                }
            }
        });
    }

    public ShopView setListener(ShopListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Adapter which handles the character skins
     */
    private class ShopAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(ShopView.this);

        @Override
        public int getCount() {
            return Mascot.values().length;
        }

        @Override
        public Object getItem(int position) {
            return Mascot.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int color;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.player, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.container.setClickable(true);

            final Mascot m = Mascot.values()[position];

            holder.container.setOnTouchListener(new ShopTouchListener(m));

            // Locked state is read from prefs on every bind, so notifyDataSetChanged after an
            // unlock redraws the cell as unlocked.
            if (m.isUnlocked(prefs)) {
                holder.player.setVisibility(View.VISIBLE);
                holder.player.setBackgroundResource(m.drawableRes);

                // Static drawables get a 0xFF00FF00 filter and no rotation; animated ones are
                // started and turned 90 degrees. Rotation is set in both cases because a recycled
                // view may carry either.
                if (!(holder.player.getBackground() instanceof AnimationDrawable)) {
                    holder.player.getBackground().setColorFilter(0xFF00FF00, Mode.SRC_ATOP);
                    holder.player.setRotation(0);
                } else {
                    ((AnimationDrawable) holder.player.getBackground()).start();
                    holder.player.setRotation(90);
                }

                holder.coins.setVisibility(View.VISIBLE);
                holder.coins.setText(m.toString());
                holder.coins.setTextSize(12);
                holder.coinIcon.setVisibility(View.GONE);
                // Unlocked cells use 0xFFFFFFFF when selected and 0xFFBDBDBD otherwise, locked
                // cells 0xC0FF8000; the touch listener restores these same values.
                color = m == AppUtils.getSelectedMascot(prefs) ? 0xFFFFFFFF : 0xFFBDBDBD;
            } else {
                holder.player.setVisibility(View.GONE);
                holder.coinIcon.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.coinIcon.getBackground()).start();
                // The price appears as a plain integer without grouping, in larger text than the
                // mascot names.
                holder.coins.setText(String.format(Locale.ENGLISH, "%d", m.price));
                holder.coins.setTextSize(28);
                color = 0xC0FF8000;
            }

            holder.container.getBackground().setColorFilter(color, Mode.SRC_ATOP);

            return convertView;
        }

        private class ShopTouchListener extends PressListener {

            private Mascot item;

            ShopTouchListener(Mascot item) {
                this.item = item;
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
                // Read before any change, so the branches below compare against the selection as
                // it stood when the touch ended.
                boolean selected = AppUtils.getSelectedMascot(prefs) == item;
                if (clicked) {
                    if (!item.isUnlocked(prefs)) {
                        // Mascots can be unlocked with the right amount of coins.
                        // If the user is lacking the sufficient number of coins, they will then get
                        // redirected to the purchase coins activity to get more
                        if (item.tryUnlock(prefs)) {
                            // After a successful unlock the balance label is reread from prefs and
                            // the whole grid redrawn; the new mascot is not selected and the
                            // listener is not called.
                            view.getBackground().setColorFilter(0xFFBDBDBD, Mode.SRC_ATOP);
                            coinCount.setText(NumberFormat.getNumberInstance(Locale.ENGLISH)
                                    .format(AppUtils.getCoins(prefs)));
                            notifyDataSetChanged();
                        } else {
                            // The purchase screen opens only when the host is a GameActivity;
                            // either way the cell goes back to the locked tint.
                            if (getBaseContext() instanceof GameActivity) {
                                GameActivity context = (GameActivity) getBaseContext();
                                Intent intent = new Intent(context, PurchaseCoinsActivity.class);

                                intent.putExtra("EXTRA_SHARED_ELEMENT_START_COLOR", 0xFFFFFFFF);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Bundle options = ActivityOptions.makeSceneTransitionAnimation(
                                            context, view, getString(R.string.dialog_transition)).toBundle();
                                    context.startActivityForResult(intent, 72, options);
                                } else {
                                    context.startActivityForResult(intent, 72);
                                }
                            }
                            view.getBackground().setColorFilter(0xC0FF8000, Mode.SRC_ATOP);
                        }
                    } else {
                        // A tap on an unlocked mascot takes the selected tint; selecting and
                        // notifying happen only if it was not already selected, so repeated taps
                        // raise no callbacks.
                        view.getBackground().setColorFilter(0xFFFFFFFF, Mode.SRC_ATOP);
                        if (!selected) {
                            AppUtils.selectMascot(prefs, item);
                            if (listener != null) listener.onSelectionChanged();
                        }
                    }
                } else {
                    // A cancelled touch puts back the tint getView gives the cell for its current
                    // locked and selected state.
                    if (item.isUnlocked(prefs))
                        view.getBackground().setColorFilter(selected ? 0xFFFFFFFF : 0xFFBDBDBD, Mode.SRC_ATOP);
                    else
                        view.getBackground().setColorFilter(0xC0FF8000, Mode.SRC_ATOP);
                }
                // Cleared so the next press is accepted; a release with a null view returns early
                // and leaves it set.
                animating = false;
            }
        }

        /**
         * ViewHolder class for the character skins
         */
        final class ViewHolder {
            LinearLayout container;
            ImageView player, coinIcon;
            TextView coins;

            ViewHolder(View view) {
                // cast is unchecked, so the fields' types must match the views in R.layout.player;
                // a mismatch throws ClassCastException at these assignments.
                container = cast(view.findViewById(R.id.main));
                player = cast(view.findViewById(R.id.player));
                coins = cast(view.findViewById(R.id.num_coins));
                coinIcon = cast(view.findViewById(R.id.coin));
            }
        }
    }

    /**
     * Listener notified when the shop is left or another mascot is selected
     */
    public interface ShopListener {

        /**
         * Called when another unlocked mascot is selected and when the back control is tapped.
         */
        void onSelectionChanged();
    }
}
