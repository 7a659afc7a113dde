/*
 * Defines drone media handling: a support check, a camera file-list pull, a progress flow for
 * downloading, and media exchange toggling with a suspending enable.
 */
package ch.linia.liniaair.drone.mediaManager

import android.content.Context
import ch.linia.liniaair.data.Progress
import ch.linia.liniaair.data.rootFlightLogFolderAbsPath
import ch.linia.liniaair.data.rootMediaFolderAbsPath
import kotlinx.coroutines.flow.Flow

interface DroneMediaManager {
    fun supportsDroneDownload(): Boolean

    fun pullMediaFileListFromCamera()

    /**
     * Downloads all files
     */
    fun downloadAllFiles(): Flow<Progress>

    suspend fun enableMediaExchange()

    fun disableMediaExchange()

    /**
     * Default lists the flight-log root before the media root, both resolved from the context.
     */
    fun fetchLocalUploadFolders(context: Context): List<String> = mutableListOf(rootFlightLogFolderAbsPath(context), rootMediaFolderAbsPath(context))
}
