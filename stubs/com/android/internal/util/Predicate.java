// Stand-in: the platform interface that Fresco 1.3.0 names and that SDK 35 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
