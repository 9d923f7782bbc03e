// Stand-in for a platform class that Android removed in API 30 and that the host (SDK 35) lacks: Fresco 0.12's
// image pipeline (CountingLruMap / CountingMemoryCache) still uses it, as it could on the devices of its day.
package com.android.internal.util;

/** A test on one value (the platform's own, deprecated since API 26 in favour of java.util.function.Predicate). */
public interface Predicate<T> {

    boolean apply(T t);
}
