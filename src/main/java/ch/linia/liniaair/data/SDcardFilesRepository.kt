package ch.linia.liniaair.data

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SDcardFilesRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val upDownFilesRepository: UpDownFilesRepository
) {

    /**
     * Get all objects (removable storage) in DCIM with filter for prefix in their name
     * or subfolders of those objects with respect to filter criteria.
     * @param prefix image or folder prefix filter criteria
     * @param folderContent true => images inside the folders, false => the folders
     * @return list of folders or files, or null if the storage is not mounted or not accessible
     */
    fun fetchDCIMFolders(prefix: String = "", folderContent: Boolean = false) : List<File>? {
        try {
            // This is the state of primary shared storage, not of the SD card itself.
            when (Environment.getExternalStorageState()) {
                Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY -> {
                    if (Build.VERSION.SDK_INT < 29) {
                        val dcim = File("/storage/external_sd/DCIM/")
                        return if (folderContent) {
                            dcim.recursiveFileList()
                                .filter { it.isImage && it.absolutePath.split("DCIM/", limit = 2).getOrNull(1)?.startsWith(prefix) == true }

                        } else {
                            dcim.listFiles().orEmpty().toList()
                                .filter { it.absolutePath.split("DCIM/", limit = 2).getOrNull(1)?.startsWith(prefix) == true }
                        }

                    } else {
                        val paths = mutableSetOf<File>()

                        val uris = MediaStore.getExternalVolumeNames(context)
                        // The second external volume name is taken as the SD card; with only the
                        // primary volume present, the result is null.
                        val sd = uris.toTypedArray().getOrNull(1) ?: return null

                        val collection = MediaStore.Files.getContentUri(sd)

                        val projection = arrayOf(
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.RELATIVE_PATH,
                            MediaStore.Files.FileColumns.DATA
                        )
                        val selection =
                            "(${MediaStore.Files.FileColumns.RELATIVE_PATH} = ? OR ${MediaStore.Files.FileColumns.RELATIVE_PATH} LIKE ?) AND ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?"
                        // In LIKE, _ matches any single character, so with an empty prefix
                        // "DCIM/_%" matches every non-empty subpath of DCIM. "DCIM/" on its own
                        // selects items directly in DCIM.
                        val selectionArgs = arrayOf("DCIM/", "DCIM/${prefix}_%", "image/%")

                        val query = context.contentResolver.query(
                            collection,
                            projection,
                            selection,
                            selectionArgs,
                            null
                        )

                        query?.use { cursor ->
                            val pathCol =
                                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                            while (cursor.moveToNext()) {
                                val fullPath = cursor.getString(pathCol)
                                val file = File(fullPath)
                                // Unless folderContent is set, an image inside a subfolder stands
                                // for its parent folder, while an image directly in DCIM stands
                                // for itself.
                                val parentFile =
                                    if (!(folderContent || isDirectlyInDCIM(File(fullPath)))) file.parentFile else File(
                                        fullPath
                                    )

                                // Keeps folders when folderContent is false and files when it is
                                // true; files directly in DCIM are kept either way. The set drops
                                // duplicate parent folders.
                                if ((parentFile?.exists() == true && parentFile.isDirectory != folderContent) || (parentFile?.exists() == true && parentFile.isFile && isDirectlyInDCIM(
                                        parentFile
                                    ))
                                ) {
                                    paths.add(parentFile)
                                }
                            }
                        }
                        return paths.toList()
                    }
                }
                else -> return null
            }
        /** Permission SDcard missing to check if subdirectory **/
        } catch (_: SecurityException) {
            return null
        }
    }

    // Check if the file lies directly in the DCIM folder of the SD card
    private fun isDirectlyInDCIM(file: File): Boolean {
        val parent = file.parentFile
        return parent?.name == "DCIM" && parentParentIsSDRoot(file)
    }

    // Check if the parent parent is the SDcard root
    private fun parentParentIsSDRoot(file: File): Boolean {
        // Before API 29 the path is fixed, so there is no root to check.
        if (Build.VERSION.SDK_INT < 29) return true
        val uris = MediaStore.getExternalVolumeNames(context)
        val sd = uris.toTypedArray().getOrNull(1)?.uppercase() ?: return true
        // The comparison ignores case, e.g. for "/storage/abcd-1234/DCIM/x.jpg" it compares
        // "ABCD-1234".
        val root = file.parentFile?.parentFile?.name?.uppercase()
        return root == sd
    }


    /**
     * Get the folders in DCIM (removable storage), or the images directly in DCIM, holding images not uploaded yet.
     * @return list of folders or files
     */
    suspend fun foldersOrImagesToUpload(): List<File> {
        val newImages = fetchDCIMFolders(folderContent = true).orEmpty()
        val restImages = upDownFilesRepository.filterUploadedFiles(newImages)
        return restImages
            .map{ if (isDirectlyInDCIM(it)) it else it.parentFile }
            .filterNotNull()
            .distinct()
            .filterNoMetadata()
            .orEmpty()
    }

    companion object {
        fun List<File>?.filterNoMetadata() : List<File>? {
            return this?.filter {
                val filter = it.name.split('_')
                // A name such as "DJI_0001_A_B" (more than 3 parts, first "DJI") is kept without
                // looking at its contents.
                if (filter.size > 3 && filter.first() == "DJI") return@filter true
                // Filter folders with images inside
                if (it.isDirectory && it.recursiveFileList().any { it.isImage }) return@filter true
                return@filter (it.isFile && it.isImage)
            }
        }
    }


}
