/*
 * Thread group for log threads that writes any uncaught exception to Android's error log, then
 * hands it to default handling.
 */
package com.galrovio.base.log

import android.util.Log

object LogThreadGroup : ThreadGroup("log-thread-group") {

  override fun uncaughtException(t: Thread, e: Throwable) {
    Log.e(name, "日志线程出错：", e)
    super.uncaughtException(t, e)
  }
}
