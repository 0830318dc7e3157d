package com.jrummyapps.lollipopland.views;

import com.jrummyapps.lollipopland.R;

public class LollipopLand {

    /**
     * Stored by ordinal under "difficulty_level", so new levels go at the end.
     */
    public enum Difficulty {
        EASY(R.drawable.difficulty_easy),
        MEDIUM(R.drawable.difficulty_medium),
        HARD(R.drawable.difficulty_hard),
        ;

        public final int drawableRes;

        Difficulty(int drawableRes) {
            this.drawableRes = drawableRes;
        }
    }
}
