package com.galrovio.canboss.utils.functions;

/**
 * A callback with no argument.
 */
public interface Action0 {
    void call();
}
