// Stand-in for AndroidSweetSheet (com.mingle, not served by any registry here): only the members this app calls.
package com.mingle.sweetpick;

import android.view.View;

/** Builds the panel a SweetSheet shows for its menu. */
public abstract class Delegate {
    abstract View createView(SweetSheet sheet);
}
