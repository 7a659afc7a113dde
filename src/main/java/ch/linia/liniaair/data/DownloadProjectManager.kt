/*
 * Downloads one project's missions from the cloud and stores them locally, reporting progress as a
 * Flow of Progress values. The download method first finds the project and the current user. It
 * then streams the response body into a temp file, emitting a cumulative kilobyte message as it
 * goes. Next it parses that file with Jackson into MissionApiWrapper items and maps each one to a
 * MissionData row, and the whole list goes to the mission repository in a single insert. Any
 * upstream exception is logged and replaced by one generic error message rather than reaching the
 * collector.
 */
package ch.linia.liniaair.data

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.database.UserDao
import ch.linia.liniaair.database.entities.MissionApiWrapper
import ch.linia.liniaair.database.entities.MissionData
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import timber.log.Timber

class DownloadProjectManager @Inject constructor(
    private val projectRepository: ProjectRepository,
    private val cloudDataManager: CloudDataManager,
    private val missionRepository: MissionRepository,
    private val userDao: UserDao,
    @ApplicationContext private val context: Context
) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the whole download;
     * Finished is emitted only after a non-empty list has been inserted.
     */
    fun download(projectId: String): Flow<Progress> = flow {
        // Declared outside the try so the finally block can remove the temp file even when
        // reading, parsing or inserting throws.
        var stagingFile: File? = null
        try {
            // first() takes only the current snapshot of available projects; an unknown id throws
            // here, and the catch below shows its generic message, not the not-found text.
            val project = projectRepository.getAvailable().first().find { it.id == projectId }
                ?: throw LiniaAirError.Unknown(context.getString(R.string.download_project_not_found))

            val userId = userDao.getCurrentId() ?: throw IllegalStateException("No user logged in when one should be")

            val jacksonObjectMapper = jacksonObjectMapper()

            // Get the input stream from the remote API for the given project
            val missionsRaw: ResponseBody =
                cloudDataManager.downloadProject(project.ownerName, project.lineName, project.projectSuffix)
            // Write the content to a temp file on-device
            val stagingFileForDownload = File.createTempFile("mission_download_", ".tmp")
            stagingFile = stagingFileForDownload
            missionsRaw.byteStream().use { inputStreamFromBackend ->
                FileOutputStream(stagingFileForDownload).use { stagingOutputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesDownloaded = 0L

                    // A message is emitted after every chunk read, using integer division, so
                    // 10000 bytes so far shows as 9 KB and several chunks can repeat the same
                    // number.
                    while (inputStreamFromBackend.read(buffer).also { bytesRead = it } != -1) {
                        stagingOutputStream.write(buffer, 0, bytesRead)
                        totalBytesDownloaded += bytesRead
                        emit(
                            Progress.Message(
                                context.getString(
                                    R.string.downloading_progress_kb,
                                    totalBytesDownloaded / 1024
                                )
                            )
                        )
                    }
                }
            }

            // Parse that temp file into a list of downloaded missions
            val missionsDownloadedFromBackend: List<MissionApiWrapper>
            // Re-read and convert to MissionApiWrapper models
            stagingFileForDownload.let {
                // The whole file is parsed into memory at once; malformed JSON throws and ends in
                // the generic failure message.
                missionsDownloadedFromBackend = jacksonObjectMapper.readValue(
                    it,
                    object : TypeReference<List<MissionApiWrapper>>() {})
            }
            if (missionsDownloadedFromBackend.isEmpty()) {
                emit(Progress.Message(context.getString(R.string.no_missions_to_download)))
                // Returning here skips Finished, so the collector sees only this message; the
                // finally block still deletes the temp file.
                return@flow
            } else {
                // Convert missions to app data models
                val domainEntities = missionsDownloadedFromBackend.map { m ->
                    when (m.type) {
                        MissionApiWrapper.MissionType.Mast -> MissionData(
                            userId,
                            project.ownerName,
                            project.lineName,
                            project.projectSuffix,
                            m.mastName,
                            m.missionName,
                            m.json
                        )
                        // Span missions are keyed by both mast names joined with an underscore, so
                        // masts A1 and B2 give A1_B2, while mast missions use the mast name alone.
                        MissionApiWrapper.MissionType.Span -> MissionData(
                            userId,
                            project.ownerName,
                            project.lineName,
                            project.projectSuffix,
                            m.mastName + "_" + m.nextMastName,
                            m.missionName,
                            m.json
                        )
                    }
                }

                // Insert the missions into the missions table
                missionRepository.insertProject(domainEntities)
            }

            stagingFileForDownload.delete()
            emit(Progress.Finished)
        } finally {
            // Runs on success, early return and failure alike; deleting a file that is already
            // gone just returns false.
            stagingFile?.delete()
        }
    }.catch { ex ->
        Timber.e(ex)
        // After this message the flow completes normally without Finished, so collectors must
        // treat a missing Finished as failure.
        emit(Progress.Message(context.getString(R.string.something_went_wrong_downloading)))
    }
}
