// Stand-in for AndroidSweetSheet (com.mingle, not served by any registry here): only the members this app calls.
package com.mingle.sweetpick;

import android.view.View;

/** How the area behind an open sheet is drawn. */
public abstract class Effect {
    abstract void apply(View background);
}
