// Stand-in for Anko's sdk21 coroutine listeners (onClick, onFocusChange), written from the app's
// callers. Each event starts the suspend handler with the stdlib's startCoroutine, so it runs on
// the UI thread up to its first suspension; the callers' handlers never suspend. Unlike Anko, the
// handler has no CoroutineScope receiver (none of the callers use one), so kotlinx.coroutines is
// not needed.
package org.jetbrains.anko.sdk21.coroutines

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

private val rethrow = Continuation<Unit>(EmptyCoroutineContext) { it.getOrThrow() }

fun View.onClick(handler: suspend (v: View?) -> Unit) {
    setOnClickListener { v -> handler.startCoroutine(v, rethrow) }
}

fun View.onFocusChange(handler: suspend (v: View, hasFocus: Boolean) -> Unit) {
    setOnFocusChangeListener { v, hasFocus -> suspend { handler(v, hasFocus) }.startCoroutine(rethrow) }
}
