/*
 * Keeps one lazily built MainThreadPoster, reached through PosterHolder.instance. Its post
 * extension queues a Runnable on a Handler bound to the main looper, and that Handler is created
 * on the first post.
 */
package com.torleren.ble

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

class MainThreadPoster() {
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val threadLazy = lazy {
        Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors()
        )
    }

    object PosterHolder {
        val instance: MainThreadPoster
            get() = instanceLazy.value
    }

    companion object {
        private val instanceLazy = lazy { MainThreadPoster() }

        /**
         * This is a member extension declared in the companion, so it can only be called where the
         * companion's post is in scope.
         */
        fun MainThreadPoster.post(r: Runnable) {
            handlerLazy.value.post(r)
        }
    }


}
