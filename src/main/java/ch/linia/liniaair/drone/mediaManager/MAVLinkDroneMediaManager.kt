/*
 * Provides a no-op media manager: it reports no drone download support, every action does nothing,
 * and downloading yields an empty progress flow that completes at once.
 */
package ch.linia.liniaair.drone.mediaManager

import ch.linia.liniaair.data.Progress
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class MAVLinkDroneMediaManager @Inject constructor() : DroneMediaManager {

    override fun supportsDroneDownload(): Boolean = false

    override suspend fun enableMediaExchange() {

    }

    override fun downloadAllFiles(): Flow<Progress> {
        return emptyFlow()
    }

    override fun pullMediaFileListFromCamera() {

    }

    override fun disableMediaExchange() {

    }
}
