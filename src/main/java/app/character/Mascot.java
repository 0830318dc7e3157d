/*
 * Lists the selectable characters with drawable, coin price and animated flag, builds the matching
 * view, and keeps unlocks in SharedPreferences under each constant's name.
 */
package app.character;

import android.content.SharedPreferences;
import android.widget.ImageView;

import app.util.AppUtils;

import com.jrummyapps.lollipopland.R;

public enum Mascot {

	Bugdroid(R.drawable.ic_android, 0, false),
	Birk(R.drawable.player_1, 25, true),
	Stitch(R.drawable.player_6, 50, false),
	Osll(R.drawable.player_2, 100, true),
	Geoff(R.drawable.player_3, 125, true),
	Arora(R.drawable.player_4, 150, true),
	Phil(R.drawable.player_5, 175, true),
	Muzz(R.drawable.player_7, 200, false),
	Wog(R.drawable.player_8, 225, false),
	Chomp(R.drawable.player_9, 250, false),
	Puffmeat(R.drawable.player_10, 350, false),
	Zyden(R.drawable.player_11, 500, true),
	;

	public int drawableRes;
	public int price;
	public boolean animated;

	private Mascot(int drawableRes, int price, boolean animated) {
		this.drawableRes = drawableRes;
		this.price = price;
		this.animated = animated;
	}

	public CharacterView createView(ImageView view, int scale) {
		// Bugdroid gets its own view, which picks its drawable and tint itself instead of using
		// drawableRes.
		if (this == Mascot.Bugdroid) {
			return new BugdroidView(view, scale);
		} else {
			return new CharacterView(view, scale, drawableRes, animated);
		}
	}

	public boolean isUnlocked(SharedPreferences sharedPrefs) {
		// A price of 0 counts as unlocked with no stored flag, which holds for Bugdroid.
		return price == 0 || sharedPrefs.getBoolean(this.toString(), false);
	}

	public boolean tryUnlock(SharedPreferences sharedPrefs) {
		if (isUnlocked(sharedPrefs)) {
			return true;
		}

		int coins = AppUtils.getCoins(sharedPrefs);
		int newAmount = coins - price;

		// For example, 150 coins and price 125 leave 25 and unlock; 100 coins would leave -25, so
		// nothing is saved and false is returned.
		if (newAmount >= 0) {
			AppUtils.setCoins(sharedPrefs, newAmount);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean(this.toString(), true);
			editor.apply();
			return true;
		}

		return false;
	}
}
