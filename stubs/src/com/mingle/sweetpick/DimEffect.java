// Stand-in for AndroidSweetSheet (com.mingle, not served by any registry here): only the members this app calls.
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.View;

/** Dims the area behind the sheet with black at the given opacity (0 = none, 1 = black). */
public class DimEffect extends Effect {

    private final float value;

    public DimEffect(float value) {
        this.value = Math.max(0f, Math.min(1f, value));
    }

    @Override
    void apply(View background) {
        background.setBackgroundColor(Color.argb(Math.round(value * 255), 0, 0, 0));
    }
}
