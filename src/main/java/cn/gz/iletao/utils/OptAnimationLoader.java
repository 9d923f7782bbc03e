package cn.gz.iletao.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

/**
 * Loads a view animation resource for the dialogs (MutipleDialog's modal_in/modal_out).
 * The result is always an {@link AnimationSet}: a resource whose root is a single animation
 * (translate, alpha ...) is wrapped in a set, so callers may cast it and attach listeners to it.
 */
public class OptAnimationLoader {

    private OptAnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        Animation animation = AnimationUtils.loadAnimation(context, id);
        if (animation instanceof AnimationSet) {
            return animation;
        }
        AnimationSet set = new AnimationSet(true);
        set.setDuration(animation.getDuration());
        set.setFillAfter(animation.getFillAfter());
        set.setInterpolator(animation.getInterpolator());
        set.addAnimation(animation);
        return set;
    }
}
