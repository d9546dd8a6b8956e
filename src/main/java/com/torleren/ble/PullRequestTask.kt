/*
 * Runs a pull request through UploadManager on the IO dispatcher. When the response status is
 * RT_SUCCESS, it passes each returned item as JSON to MessageDispatcher.onMessageLoaded; any other
 * status cancels the pull task with that status. The class is its own CoroutineScope, using the
 * context of a Main-dispatcher scope, and each startPullRequest call launches a separate
 * coroutine.
 */
package com.torleren.ble

import android.content.Context
import com.torleren.lpa.utils.toJson
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.http.service.model.response.BaseResponse
import com.torleren.monitor.http.service.model.response.PullRequestResponse
import com.torleren.monitor.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PullRequestTask(var context: Context) : CoroutineScope {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val callback: MessageDispatcher = MessageDispatcher(context)

    companion object {
        val HOLDER = Holder()
    }

    /**
     * Holder hands the PullRequestTask constructor to LazyValue, with Context as its argument
     * type.
     */
    class Holder : LazyValue<PullRequestTask, Context>(::PullRequestTask)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun startPullRequest() {
        launch(Dispatchers.IO) {
            val uploadManager = UploadManager.of(context)

            val result = uploadManager.pullRequest(ProfileEvent.PULL_REQUEST, RtResult.RT_SUCCESS.status) as BaseResponse
            if (result.status == RtResult.RT_SUCCESS.status) {
                // A successful result that is not a PullRequestResponse, or that has null data,
                // dispatches nothing.
                val pullRequestResponse = result as? PullRequestResponse
                pullRequestResponse?.data?.let { list ->
                    list.forEach { data ->
                        callback.onMessageLoaded(data.toJson())
                    }
                }
            } else {
                LogUtil.e("PullRequestTask", "PULL_REQUEST upload failed, notifying pullTask callback")
                UploadManager.of(context).cancelPullTaskWithError(result.status, "PULL_REQUEST event upload failed")
            }
        }
    }
}
