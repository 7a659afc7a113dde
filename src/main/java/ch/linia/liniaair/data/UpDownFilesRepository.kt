package ch.linia.liniaair.data

import android.content.Context
import ch.linia.liniaair.database.UploadedMediaDao
import ch.linia.liniaair.database.entities.UploadedMedia
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class UpDownFilesRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val uploadedMediaDao: UploadedMediaDao
) {

    private suspend fun loadUploadedMedia(): List<UploadedMedia> {
        return uploadedMediaDao.getAll()
    }

    /**
     * function for returning the list of downloaded files below the root media folder
     */
    suspend fun loadDownloadedFileList(
    ): List<File> = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher because it walks the file system below the media root.
        return@withContext File(rootMediaFolderAbsPath(context)).recursiveFileList(true)
    }

    /**
     * filter uploaded or downloaded files
     */
    suspend fun filterUpOrDownloadedFiles(mediaFileListData: List<String>): List<String> {
        // Keeps input order and keeps duplicates that match nothing; empty input gives an empty
        // list.
        val mediaFileListDataFiltered: MutableList<String> = mutableListOf()
        val downloadedFilesList = loadDownloadedFileList()
        val uploadedMediaFilesList = loadUploadedMedia()

        Timber.d("mediaFileListDataFiltered ${mediaFileListData.size} ${downloadedFilesList.size}")

        // filter media files which have been uploaded or are downloaded
        mediaFileListData.forEach {
            // Matches by bare file name only, so a downloaded file with the same name in any
            // subfolder below the media root excludes the entry. The comparison is exact and
            // case-sensitive.
            if (it !in downloadedFilesList.map { file -> file.name } &&
                it !in uploadedMediaFilesList.map { file -> file.filename }
            ) {
                // not in downloaded or uploaded list
                mediaFileListDataFiltered.add(it)
            }
        }
        return mediaFileListDataFiltered
    }

    /**
     * filter uploaded
     */
    suspend fun filterUploadedFiles(mediaFileListData: List<File>): List<File> {
        val mediaFileListDataFiltered: MutableList<File> = mutableListOf()
        val uploadedMediaFilesList = loadUploadedMedia()

        Timber.d("mediaFileListDataFiltered ${mediaFileListData.size}")

        // filter media files which have been uploaded
        mediaFileListData.forEach {
            // Only the name is compared, not the path, so every file whose name appears among
            // uploaded records is dropped.
            if (it.name !in uploadedMediaFilesList.map { file -> file.filename }
            ) {
                // not  in uploaded list
                mediaFileListDataFiltered.add(it)
            }
        }
        return mediaFileListDataFiltered
    }
}
