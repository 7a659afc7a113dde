/*
 * Maps each ProgressType to the Flow<Progress> that reports its work, to its title, and to whether
 * it runs as background WorkManager work. A mission download uses the first given id. A media
 * upload starts the upload worker when ids are given and then observes the worker's progress. A
 * drone media download goes to DroneMediaManager. Only the upload type can be cancelled from here.
 */
package ch.linia.liniaair.progress

import androidx.work.WorkManager
import ch.linia.liniaair.R
import ch.linia.liniaair.data.DownloadProjectManager
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.Progress
import ch.linia.liniaair.drone.mediaManager.DroneMediaManager
import ch.linia.liniaair.upload.cancelUploadWorker
import ch.linia.liniaair.upload.getUploadWorkerProgress
import ch.linia.liniaair.upload.startUploadWorkerWithNotification
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class TaskFactory @Inject constructor(
    private val downloadProjectManager: DownloadProjectManager,
    private val droneMediaManager: DroneMediaManager,
    private val workManager: WorkManager,
    private val mainDispatcher: CoroutineDispatcher
) {
    @Throws(LiniaAirError.Unknown::class)
    suspend fun execute(progressType: ProgressType, ids: List<String>? = null): Flow<Progress> = when (progressType) {
        ProgressType.CLOUD_MISSION_DOWNLOAD -> {
            // Only the first id is used; an empty list makes first() throw NoSuchElementException,
            // not LiniaAirError.
            ids?.let {
                downloadProjectManager.download(it.first())
            } ?: throw LiniaAirError.Unknown("Mission ID needed for mission download")
        }

        ProgressType.CLOUD_MEDIA_UPLOAD -> {
            // With null ids no worker is started, but the returned flow still reports upload
            // worker progress.
            ids?.let {
                workManager.startUploadWorkerWithNotification(it)
            }

            // flowOn makes the upstream run on mainDispatcher, even though ProgressViewModel
            // collects on ioDispatcher.
            workManager.getUploadWorkerProgress().flowOn(mainDispatcher)
        }

        ProgressType.DRONE_MEDIA_DOWNLOAD -> droneMediaManager.downloadAllFiles()
    }

    fun cancel(progressType: ProgressType) {
        when {
            // Only the upload worker can be cancelled; for the other types this returns without
            // doing anything.
            isRunningInBackground(progressType) ->  workManager.cancelUploadWorker()
            else -> return
        }
    }

    /**
     * ProgressViewModel also reads this to expose isRunningInBackground.
     */
    fun isRunningInBackground(progressType: ProgressType) = progressType == ProgressType.CLOUD_MEDIA_UPLOAD

    fun getTitle(progressType: ProgressType) = when (progressType) {
        ProgressType.CLOUD_MISSION_DOWNLOAD -> R.string.download_mission_title
        ProgressType.CLOUD_MEDIA_UPLOAD -> R.string.upload_media_title
        ProgressType.DRONE_MEDIA_DOWNLOAD -> R.string.download_media_title
    }
}
