package com.galrovio.canboss.utils.functions;

/**
 * Two calls in one object: call() is a hook without a result (KeyBoardDialog runs it on its done
 * key), and call(t1, t2) computes a result from two arguments (the next field to
 * type into).
 */
public interface Func2<T1, T2, R> {
    void call();

    R call(T1 t1, T2 t2);
}
