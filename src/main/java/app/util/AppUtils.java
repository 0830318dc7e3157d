/*
 * Gathers helpers for pixel sizes, compatible backgrounds, opening the store page and saved game
 * state. Coins are stored as a string under "coins": the number is Base64 encoded, then each
 * character in encodingTable's first row is swapped for its counterpart in the second row, and
 * reading reverses both steps. The selected mascot name is stored under "character" and can only
 * be set to an unlocked mascot.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.character.Mascot;

public class AppUtils {

	/**
	 * Rows pair by index; encoding swaps row 0 characters for row 1 and decoding does the reverse.
	 */
	private static final char[][] encodingTable = new char[][]{{
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '=',
	},
			{'@', '-', '!', '#', '$', '%', '^', '&', '*', '(', ')', '{', '}', '|', ':',
					';', '`', '~', '_', '?', ',', '.', '<', '>', '©', '\'', '"',}
	};

	public static int dpToPx(float dp, Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		// 160 dpi is the baseline density; for example 8 dp at 480 dpi gives 24 px, truncated
		// toward zero.
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	public static Mascot getSelectedMascot(SharedPreferences sharedPrefs) {
		String mascotName = sharedPrefs.getString("character", Mascot.Bugdroid.toString());
		for (Mascot mascot : Mascot.values()) {
			if (mascot.toString().equals(mascotName)) {
				return mascot;
			}
		}
		// An unknown or missing name falls back to Bugdroid; unlock state is not checked here.
		return Mascot.Bugdroid;
	}

	public static String decodeString(String encodedString) {
		if (encodedString == null) {
			return null;
		}

		// Encoding replaces every letter A to Z, so any uppercase letter means the value did not
		// come from encodeString, and "0" is returned.
		for (char c : encodedString.toCharArray()) {
			if (Character.isUpperCase(c)) {
				return "0";
			}
		}

		String tempString = "";
		char currentChar;

		for (int i = 0, len = encodedString.length(); i < len; i++) {
			currentChar = encodedString.charAt(i);

			for (int j = 0; j < encodingTable[0].length; j++) {
				if (currentChar == encodingTable[1][j]) {
					currentChar = encodingTable[0][j];
				}
			}

			tempString += currentChar;
		}

		return new String(Base64.decode(tempString, Base64.DEFAULT));
	}

	public static void addCoins(SharedPreferences prefs, int amount) {
		setCoins(prefs, getCoins(prefs) + amount);
	}

	@SuppressLint("NewApi")
	public static void setBackgroundCompat(View view, Drawable background) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(background);
		} else {
			//noinspection deprecation
			view.setBackgroundDrawable(background);
		}
	}

	public static boolean openMarketPage(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
			return true;
		} catch (ActivityNotFoundException ignored) {
		}
		// Reached when no installed app handles the market scheme.
		return false;
	}

	public static boolean selectMascot(SharedPreferences sharedPrefs, Mascot mascotToSelect) {
		if (mascotToSelect.isUnlocked(sharedPrefs)) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("character", mascotToSelect.toString());
			// commit writes synchronously and reports whether the write succeeded.
			return editor.commit();
		}
		return false;
	}

	public static int getCoins(SharedPreferences prefs) {
		String encodedCoins = prefs.getString("coins", null);

		if (encodedCoins == null) {
			return 0;
		}

		// A value that fails to decode or parse is logged and read as zero coins.
		try {
			return Integer.parseInt(decodeString(encodedCoins));
		} catch (Exception e) {
			Log.e("LollipopLand", "Failed getting number of coins.", e);
			return 0;
		}
	}

	public static String encodeString(String input) {
		if (input == null) {
			return null;
		}

		// Base64.DEFAULT ends the output with a newline, which is not in the table and passes
		// through unchanged.
		String encodedString = Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
		String tempString = "";
		char currentChar;

		for (int i = 0, len = encodedString.length(); i < len; i++) {
			currentChar = encodedString.charAt(i);

			for (int j = 0; j < encodingTable[0].length; j++) {
				if (currentChar == encodingTable[0][j]) {
					currentChar = encodingTable[1][j];
				}
			}

			tempString += currentChar;
		}

		return tempString;
	}

	public static void setCoins(SharedPreferences prefs, int amount) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("coins", encodeString(Integer.toString(amount)));
		editor.apply();
	}
}
