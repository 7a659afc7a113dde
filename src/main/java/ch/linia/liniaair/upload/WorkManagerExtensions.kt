/*
 * Manages one upload job kept under a single unique name. The two start functions enqueue a
 * one-time request that needs a network connection, and each replaces any job already under that
 * name. The other functions cancel the job, check whether it is running, or stream its state as
 * Progress values. The worker reads file ids from the input key set here and posts counts under
 * the progress keys read here, so those key strings must match on both sides.
 */
package ch.linia.liniaair.upload

import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import ch.linia.liniaair.data.Progress
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val UPLOAD_WORKER = "UPLOAD_WORKER"

fun WorkManager.getUploadWorkerProgress(): Flow<Progress> {
    return callbackFlow {
        val observer = Observer<List<WorkInfo>> {
            // An empty list sends nothing; otherwise only the first WorkInfo is read.
            if (it.isNotEmpty()) {
                // Missing keys default to 0, so ENQUEUED or BLOCKED work emits Progressing(0, 0)
                // until the worker posts counts.
                val progress = it.first().progress.getInt("KEY_PROGRESS", 0)
                val total = it.first().progress.getInt("KEY_PROGRESS_TOTAL", 0)

                when (it.first().state) {
                    WorkInfo.State.SUCCEEDED -> {
                        trySend(Progress.Finished)
                    }

                    WorkInfo.State.FAILED -> {
                        trySend(Progress.Failed)
                    }

                    WorkInfo.State.CANCELLED -> {
                        trySend(Progress.Cancelled)
                    }

                    else -> {
                        trySend(Progress.Progressing(progress, total))
                    }
                }
            }
        }

        val liveData = getWorkInfosForUniqueWorkLiveData(UPLOAD_WORKER)
        // observeForever has no lifecycle owner and must run on the main thread; the observer
        // stays attached until awaitClose removes it when collection stops.
        liveData.observeForever(observer)

        awaitClose {
            liveData.removeObserver(observer)
        }
    }
}

fun WorkManager.isUploadWorkerRunning(): Boolean {
    // get() blocks the calling thread, and ENQUEUED or BLOCKED work counts as not running.
    val info = getWorkInfosForUniqueWork(UPLOAD_WORKER).get().getOrNull(0)
    return info?.state == WorkInfo.State.RUNNING
}

fun WorkManager.cancelUploadWorker() {
    // Blocks until the cancellation has been applied.
    cancelUniqueWork(UPLOAD_WORKER).result.get()
}

fun WorkManager.startUploadWorker(ids: List<String>): WorkRequest {
    val work = OneTimeWorkRequestBuilder<UploadWorker>()
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .setInputData(
            workDataOf("KEY_FILES" to ids.toTypedArray())
        )
        .build()

    // REPLACE cancels any pending or running job under the same name, including one started by the
    // notification variant.
    enqueueUniqueWork(UPLOAD_WORKER, ExistingWorkPolicy.REPLACE, work)
    return work
}

fun WorkManager.startUploadWorkerWithNotification(ids: List<String>): WorkRequest {
    val work = OneTimeWorkRequestBuilder<UploadWorkerWithNotification>()
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .setInputData(
            workDataOf("KEY_FILES" to ids.toTypedArray())
        )
        .build()

    enqueueUniqueWork(UPLOAD_WORKER, ExistingWorkPolicy.REPLACE, work)
    return work
}
