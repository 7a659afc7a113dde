/*
 * Connects the DJI media manager to the app's photo download process. enableMediaExchange stores a
 * snapshot of the camera's media file list and replaces it each time the list state reaches
 * UP_TO_DATE, and pullMediaFileListFromCamera asks the camera to refresh that list.
 * downloadAllFiles reads the snapshot and drops files the repository filters out. It saves each
 * remaining photo that has a mission into a per-mission folder and reports progress through a
 * Flow. Each photo is streamed into a temp file in the cache directory and renamed only after the
 * pull ends with no error. disableMediaExchange stops pulling, removes the listeners, disables the
 * manager and releases it.
 */
package ch.linia.liniaair.drone.mediaManager

import android.content.Context
import android.os.StatFs
import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.data.Progress
import ch.linia.liniaair.data.UpDownFilesRepository
import ch.linia.liniaair.data.createFolder
import ch.linia.liniaair.data.rootMediaFolderAbsPath
import ch.linia.liniaair.upload.PhotoDownloadInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.datacenter.media.MediaFile
import dji.v5.manager.datacenter.media.MediaFileDownloadListener
import dji.v5.manager.datacenter.media.MediaFileListState
import dji.v5.manager.datacenter.media.PullMediaFileListParam
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Hilt keeps one instance per application component, so the enable call, the list listener and the
 * downloads all share the same snapshot.
 */
@Singleton
class DJIDroneMediaManager @Inject constructor(@ApplicationContext private val context: Context,
                                               private val upDownFilesRepository: UpDownFilesRepository,
                                               private val missionRepository: MissionRepository): DroneMediaManager {

    /**
     * Stays empty until enableMediaExchange runs. While it is empty, downloadAllFiles only emits
     * the "no images" message.
     */
    private var mediaFileListData: List<MediaFile> = emptyList()

    /**
     * Defers to the DroneMediaManager default, which is passed the caller's context rather than
     * the injected one.
     */
    override fun fetchLocalUploadFolders(context: Context): List<String> {
        return super.fetchLocalUploadFolders(context)
    }

    /**
     * Takes the list that is already available so a download can start before any pull. Enable
     * failures are only logged, so callers are never told about them.
     */
    override suspend fun enableMediaExchange() {
        mediaFileListData = MediaDataCenter.getInstance().mediaManager.mediaFileListData.data
        MediaDataCenter.getInstance().mediaManager.addMediaFileListStateListener { state ->
            if (state == MediaFileListState.UP_TO_DATE) {
                // Only the UP_TO_DATE state replaces the snapshot. Every other state leaves the
                // previous list in place.
                mediaFileListData = MediaDataCenter.getInstance().mediaManager.mediaFileListData.data
            }
        }

        // Media Manager enable
        MediaDataCenter.getInstance().mediaManager.enable(object : CommonCallbacks.CompletionCallback {
            override fun onFailure(error: IDJIError) {
                Timber.e("DroneMediaManager error: ${error.description()}")
            }

            override fun onSuccess() {
                // no-op
            }
        })
    }

    /**
     * Pulling stops and the listeners are removed first, so no late callback overwrites the
     * snapshot. release runs straight after disable, without waiting for its callback. The
     * snapshot itself is not cleared.
     */
    override fun disableMediaExchange() {
        // Stop pulling and remove all file list state listeners
        MediaDataCenter.getInstance().mediaManager.stopPullMediaFileListFromCamera()
        removeAllFileListStateListener()

        // Media manager disable
        MediaDataCenter.getInstance().mediaManager.disable(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                Timber.d("DisableMediaExchange success")
            }
            override fun onFailure(djiError: IDJIError) {
                Timber.e("DisableMediaExchange, error is ${djiError.description()}")
            }
        })

        // Media manager release
        MediaDataCenter.getInstance().mediaManager.release()
    }

    override fun pullMediaFileListFromCamera() {
        // Passes -1 as both index and count to the private overload.
        pullMediaFileListFromCamera(-1, -1)
    }

    /**
     * The pulled list reaches this class through the state listener registered in
     * enableMediaExchange. This callback only logs. Integer division truncates the time, so 1,900
     * ms is logged as 1s.
     */
    private fun pullMediaFileListFromCamera(mediaFileIndex: Int, count: Int) {
        val time = System.currentTimeMillis()
        MediaDataCenter.getInstance().mediaManager.pullMediaFileListFromCamera(
            PullMediaFileListParam.Builder().mediaFileIndex(mediaFileIndex).count(count)
                .build(),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Timber.d("Spent download time:${(System.currentTimeMillis() - time) / 1000}s")
                }

                override fun onFailure(djiError: IDJIError) {
                    Timber.e("fetch failed $djiError")
                }
            }
        )
    }

    private fun removeAllFileListStateListener() {
        MediaDataCenter.getInstance().mediaManager.removeAllMediaFileListStateListener()
    }

    /**
     * The flow is cold, so every collection starts a new run. It ends early with a Message or with
     * Failed. DownloadFinished is emitted only after every file has been handled.
     */
    override fun downloadAllFiles(): Flow<Progress> = flow {
        val allAvailableFiles = mediaFileListData.map { it.fileName } // DJI name filtering
        val needToDownloadFiles = upDownFilesRepository.filterUpOrDownloadedFiles(allAvailableFiles) // DB filtering
        val filesToDownload = mediaFileListData.filter { needToDownloadFiles.contains(it.fileName) }
        // Counts the files the repository filtered out. For example, 10 files on the camera with 7
        // still needed gives skippedFiles = 3.
        val skippedFiles = mediaFileListData.size - filesToDownload.size

        if (filesToDownload.isEmpty()) {
            emit(Progress.Message(context.getString(R.string.no_images_received_from_drone)))
            return@flow
        }

        val rootFolderAbsPath = rootMediaFolderAbsPath(context)
        createFolder(rootFolderAbsPath)

        var currentCount = 0
        val totalCount = filesToDownload.size

        var missionImageCount = 0
        var noMissionImageCount = 0
        var manualImageCount = 0

        // Info of the last downloaded photo, handed to the next one
        var lastDownloadInfo: PhotoDownloadInfo? = null

        // Progressing is emitted before each file is handled, so the count reaches totalCount when
        // the last file begins, not when it ends.
        filesToDownload.forEach { mediaFile ->
            currentCount++
            emit(Progress.Progressing(currentCount, totalCount))

            try {
                // Free space is checked again for each file, against the root media folder. The
                // first file that does not fit ends the run with the storage-full message.
                if (enoughRemainingSpace(mediaFile.fileSize, rootFolderAbsPath)) {
                    val (missionStartTimeStamp, missionName) =
                        missionRepository.getMissionStartTimeStampAndMissionName(mediaFile.fileName)
                    // Files with no mission are counted but not downloaded, and they leave
                    // lastDownloadInfo unchanged.
                    if (missionName != null && missionStartTimeStamp != null) {
                        Timber.d("missionStartTimeStamp is $missionStartTimeStamp")
                        // Receives the previous mission photo's info. That value changes only
                        // after a successful download, so manual and no-mission files do not break
                        // the chain.
                        val downloadInfo = PhotoDownloadInfo(mediaFile, missionStartTimeStamp, lastDownloadInfo)

                        // A "manual" target folder means the photo is counted but never
                        // downloaded.
                        if (downloadInfo.targetFolderPath == "manual") {
                            Timber.d("targetFolderPath is manual")
                            manualImageCount++
                        } else {
                            val targetFolderAbsPath =
                                File(rootFolderAbsPath, downloadInfo.targetFolderPath)
                            createFolder(targetFolderAbsPath.absolutePath)
                            // Also returns without error when the target file already exists. That
                            // photo is still counted in missionImageCount.
                            downloadFile(downloadInfo, targetFolderAbsPath)
                            lastDownloadInfo = downloadInfo
                            missionImageCount++
                        }
                    } else {
                        noMissionImageCount++
                        Timber.d("missionName is manual or missionStartTimeStamp is no_timestamp")
                    }
                } else {
                    emit(Progress.Message(context.getString(R.string.download_storage_full_please_upload_images_first)))
                    return@flow
                }
            } catch (e: Exception) {
                Timber.e("download failed $e")
                emit(Progress.Failed)
                return@flow
            }
        }

        deleteTempFiles()
        emit(
            Progress.DownloadFinished(
                missionImageCount,
                noMissionImageCount,
                manualImageCount,
                skippedFiles
            )
        )
    }

    /**
     * Example: 4,096-byte blocks × 200,000 available blocks = 819,200,000 bytes. That is above the
     * 500,000,000 margin, so a 10 MB file passes. The file-size test only decides the result for
     * files larger than the margin.
     */
    private fun enoughRemainingSpace(fileSize: Long, folderPath: String): Boolean {
        val stat = StatFs(folderPath)
        val bytesPerBlock = stat.blockSizeLong
        val availableBytes = stat.availableBlocksLong * bytesPerBlock

        // Free space must exceed both the margin and the file size
        return availableBytes > FREE_SPACE_MARGIN && availableBytes > fileSize
    }

    /**
     * Turns the callback-based pull into a suspend call. It resumes once, either in onFinish or in
     * onFailure.
     */
    private suspend fun downloadFile(photoDownloadInfo: PhotoDownloadInfo, targetFolder: File) {
        return suspendCancellableCoroutine { continuation ->
            val file = File(targetFolder, photoDownloadInfo.targetFileName)
            Timber.d("file is $file")
            if (file.exists()) {
                Timber.e("Trying to download already downloaded file!")
                continuation.resume(Unit)
                return@suspendCancellableCoroutine
            }

            // create tmp file
            val tmpFile = File.createTempFile(TEMP_FILE_TAG, ".tmp", context.cacheDir)
            val fileOutputStream = FileOutputStream(tmpFile)
            val bufferedFileOutputStream = BufferedOutputStream(fileOutputStream)
            val time = System.currentTimeMillis()
            var writeError: IOException? = null
            // pull file
            photoDownloadInfo.mediaFile.pullOriginalMediaFileFromCamera(
                0,
                object : MediaFileDownloadListener {
                    override fun onStart() {
                        Timber.d("MediaFile onStart download")
                    }

                    override fun onRealtimeDataUpdate(
                        data: ByteArray,
                        position: Long
                    ) {
                        // A write error is remembered and reported when the pull finishes, so an
                        // incomplete file is never saved under its final name.
                        try {
                            bufferedFileOutputStream.write(data, 0, data.size)
                        } catch (e: IOException) {
                            Timber.e("MediaFile write error ${e.message}")
                            if (writeError == null) writeError = e
                        }
                    }

                    override fun onProgress(total: Long, current: Long) {
                        // NO-OP
                    }

                    override fun onFinish() {
                        val elapsedMillisecond = System.currentTimeMillis() - time
                        // Bytes per millisecond scaled by the constant. For example, 5,000,000
                        // bytes in 2,000 ms gives 2,500 × 0.0009536743 ≈ 2.38.
                        val speed =
                            photoDownloadInfo.mediaFile.fileSize.toFloat() / elapsedMillisecond * 0.0009536743f
                        Timber.d("DownloadFile speed is ${speed}Mbps")

                        // rename tmp file
                        try {
                            // Closing first flushes the buffered bytes to the temp file. A saved
                            // write error is then thrown, so a temp file with a failed write is
                            // deleted rather than renamed.
                            bufferedFileOutputStream.close()
                            writeError?.let { throw it }
                            // renameTo reports failure by returning false rather than throwing, so
                            // the false result is turned into an IOException. The catch then
                            // deletes the temp file.
                            if (!tmpFile.renameTo(file)) {
                                throw IOException("Rename unsuccessful")
                            }
                        } catch (e: IOException) {
                            Timber.e("MediaFile close error $e")
                            tmpFile.delete()
                            continuation.resumeWithException(e)
                            return
                        }
                        continuation.resume(Unit)
                    }

                    override fun onFailure(error: IDJIError?) {
                        // A missing error is replaced with LiniaAirError.Unknown, so the caller
                        // always receives an exception.
                        val exception = (error ?: LiniaAirError.Unknown(context.getString(R.string.unknown_error))) as Throwable
                        try {
                            bufferedFileOutputStream.close()
                        } catch (e: IOException) {
                            Timber.e("MediaFile close error $e")
                        }
                        continuation.resumeWithException(exception)
                        tmpFile.delete()
                    }
                })
        }
    }

    /**
     * Runs on the IO dispatcher. It removes every file in the cache that carries the prefix,
     * including temp files left by earlier runs that stopped early.
     */
    private suspend fun deleteTempFiles() {
        withContext(Dispatchers.IO) {
            val cacheDirectory = context.cacheDir
            if (!cacheDirectory.exists() || !cacheDirectory.isDirectory) return@withContext

            val tempFiles = cacheDirectory.listFiles { file ->
                file.isFile && file.name.startsWith(TEMP_FILE_TAG)
            }
            tempFiles?.forEach { it.delete() }
        }
    }

    /**
     * Always true for this implementation.
     */
    override fun supportsDroneDownload(): Boolean {
        return true
    }

    companion object {
        /**
         * Used both to name the temp files and to select them for deletion, so both uses must keep
         * the same prefix.
         */
        const val TEMP_FILE_TAG = "tempDroneMediaDownload"
        const val FREE_SPACE_MARGIN = 500_000_000 // 500mb
    }

}
