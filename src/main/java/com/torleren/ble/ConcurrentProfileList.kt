/*
 * Extends a copy-on-write list of ProfileModel with a manual gate. One thread calls lockForWrite,
 * does its work, then calls unlockWrite, while other threads reading size or isEmpty block in
 * waitForRead until the gate opens. The locking thread is let through so its own reads do not wait
 * on itself. The other overrides delegate unchanged to the list.
 */
package com.torleren.ble

import com.torleren.monitor.cardmanager.model.ProfileModel
import com.torleren.monitor.util.LogUtil
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 线程安全的配置文件列表实现
 * 支持并发读写操作，同时提供手动锁定机制防止读写冲突
 */
class ConcurrentProfileList : CopyOnWriteArrayList<ProfileModel>() {
    @Volatile
    private var readerThreadId: Long? = null
    @Volatile
    private var readLatch: CountDownLatch? = null

    fun lockForWrite() {
        readerThreadId = Thread.currentThread().id
        // A fresh latch is made for each lock. After unlockWrite it stays counted down, so later
        // waits return at once.
        readLatch = CountDownLatch(1)
    }

    fun unlockWrite() {
        readerThreadId = null
        readLatch?.countDown()
    }

    fun waitForRead(needWaiting: Boolean = true) {
        if (readLatch == null) {
            return
        }
        try {
            val isReaderCall = Thread.currentThread().id == readerThreadId
            if (isReaderCall) {
                return
            }
            // true waits at most 3000 ms and then reads anyway; false waits without limit. An
            // interrupt is caught and logged below.
            if (needWaiting) {
                readLatch!!.await(3000, TimeUnit.MILLISECONDS)
            } else {
                readLatch!!.await()
            }
        } catch (e: Exception) {
            LogUtil.e("ConcurrentProfileList", "waitForRead failed: ", e)
        }
    }

    override fun contains(element: ProfileModel): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ProfileModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ProfileModel): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ProfileModel): Boolean {
        return super.remove(element)
    }

    override fun isEmpty(): Boolean {
        waitForRead()
        return super.isEmpty()
    }

    override val size: Int
        get() {
            waitForRead()
            return super.size
        }

    companion object
}
