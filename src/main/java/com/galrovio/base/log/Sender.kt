/*
 * Sends queued log byte arrays as UDP datagrams to host:port from one daemon thread in
 * LogThreadGroup. send sets running and starts the loop on the single-thread executor. stop clears
 * the flag and shuts the executor down, so the loop leaves after its next successful send.
 */
package com.galrovio.base.log

import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class Sender(val host: String, val port: Int) {

  var running = AtomicBoolean()
  val service: ExecutorService =
      Executors.newSingleThreadExecutor { r -> Thread(LogThreadGroup, r, "Log-Thread", 0).apply {
        priority = Thread.NORM_PRIORITY
        isDaemon = true
      } }

  fun send(logs: ArrayBlockingQueue<ByteArray>) {
    running.set(true)
    service.execute {
      val address = InetSocketAddress(host, port)
      val channel = DatagramChannel.open()

      while (!Thread.currentThread().isInterrupted) {
        try {
          // take() blocks until an entry is queued; if sending fails, that entry is dropped and
          // the loop moves on to the next one.
          channel.send(ByteBuffer.wrap(logs.take()), address)
        } catch (err: Exception) {
          continue
        }
        // stop only after a successful send once running is cleared
        if (!running.get()) break
      }

      channel.disconnect()
      channel.close()
    }
  }

  fun isRunning(): Boolean = running.get()

  fun stop() {
    running.set(false)
    // shutdown() does not interrupt the running task, so a thread blocked in take() keeps waiting
    // for one more entry; any later send call is rejected by the executor.
    service.shutdown()
  }
}
