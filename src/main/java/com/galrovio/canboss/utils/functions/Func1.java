package com.galrovio.canboss.utils.functions;

/**
 * Two calls in one object: call() hands something to the holder (InventoryRotateTitleView reads
 * the list it toggles from it), and call(t) reports an event and returns a result.
 */
public interface Func1<T, R> {
    Object call();

    R call(T t);
}
