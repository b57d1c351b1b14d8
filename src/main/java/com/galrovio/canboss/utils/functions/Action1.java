package com.galrovio.canboss.utils.functions;

/**
 * A callback with one argument.
 */
public interface Action1<T> {
    void call(T t);
}
