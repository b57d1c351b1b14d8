/*
 * Buffers log byte arrays in a bounded queue that init hands to a new Sender, after first stopping
 * any running Sender. setData only enqueues and never talks to the Sender directly.
 */
package com.galrovio.canboss.utils.log

import com.galrovio.base.log.Sender

import java.util.concurrent.ArrayBlockingQueue

object MLog {

    private var sender: Sender? = null

    private const val port = 15002
    // the log server's host: the system property "mlog.host" points it elsewhere (e.g. at this machine)
    private var host: String? = System.getProperty("mlog.host", "log.appserver.example")

    private val msgQueue = ArrayBlockingQueue<ByteArray>(20)


    fun init() {
        if (host == null) {
            throw IllegalArgumentException("未配置logstash地址")
        }

        terminate()

        val newSender = Sender(host!!, port)
        newSender.send(msgQueue)
        sender = newSender
    }


    fun terminate() {
        if (sender != null && sender!!.isRunning()) {
            sender!!.stop()
        }
    }

    fun setData(byteArray: ByteArray) {
        val logByteData = byteArray
        log(logByteData)
    }

    //存到消息队列
    private fun log(log: ByteArray) {
        // offer does not block: when all 20 slots are full it returns false and the message is
        // dropped.
        msgQueue.offer(log)
    }

}
