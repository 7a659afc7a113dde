/*
 * Builds absolute paths under the app's files directory and reads metadata out of stored file
 * paths. Each metadata accessor first derives a relative path and then picks one separator-split
 * segment of it, returning an empty string when nothing matches. On removable storage the relative
 * path is built from the folder after DCIM; otherwise it is whatever follows the upload folder
 * chosen by getUploadDirectory. The file also lists and deletes files, removing the MediaStore
 * entry first on Android Q and later, and it classifies images by MIME type.
 */
package ch.linia.liniaair.data

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import ch.linia.liniaair.upload.PhotoDownloadInfo
import timber.log.Timber
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

const val FLIGHTLOG_DIRECTORY = "flightlogs"

const val FLIGHTMISSION_DIRECTORY = "missionWMPL"

const val FLIGHTMISSION_FILE = "currentMission.kmz"

const val MEDIA_DIRECTORY = "images"

const val MANUAL_FLIGHT_LOGS = "manualflightlogs"

const val PAYLOAD_ICON_DIRECTORY = "payloadicons"

const val DJI_FLIGHTRECORDS_DIRECTORY = "DJI/FlightRecord"

const val MANUAL_FLIGHT_LOGS_MISSION_NAME = "no_mission_selected"

fun rootMediaFolderAbsPath(context: Context): String = context.filesDir.absolutePath + File.separator + MEDIA_DIRECTORY
fun rootFlightLogFolderAbsPath(context: Context): String = context.filesDir.absolutePath + File.separator + FLIGHTLOG_DIRECTORY
fun rootFlightMissionFileAbsPath(context: Context): String = context.filesDir.absolutePath + File.separator + FLIGHTMISSION_DIRECTORY + File.separator + FLIGHTMISSION_FILE

fun rootPayloadIconsFolderAbsPath(context: Context): String = context.filesDir.absolutePath + File.separator + PAYLOAD_ICON_DIRECTORY
private fun File.getRelativePath(): String? {
    // path 16a1bd00-ed8b-42f7-bf0c-b44d0497c25d/DCIM/Adventure flight/DJI_202210251530_062_Adventure-flight/DJI_202210251509_057_Adventure-flight_W.JPG
    return try {
        // isExternalStorageRemovable throws IllegalArgumentException for a path on no known
        // storage volume; the catch below then falls back to the upload-folder split.
        if(Environment.isExternalStorageRemovable(this)) {
            // Takes the first folder name after DCIM, so .../DCIM/Adventure flight/x/y.JPG gives
            // "Adventure flight", and passes it with the file name to
            // PhotoDownloadInfo.convertDjiImageInFolderName.
            val containerPath = absolutePath
                .split(Environment.DIRECTORY_DCIM, limit = 2).getOrNull(1)?.drop(1)?.split(File.separator)
                ?.getOrNull(0)
            containerPath?.let { PhotoDownloadInfo.convertDjiImageInFolderName(it, name) }
        } else {
            // path /data/user/0/ch.linia.liniaairdebug/files/Adventureflight/49/065/2022-10-25_[15-47-30]/DJI_202210251546_065_CommonID-test.JPG
            absolutePath
                .split(getUploadDirectory(), limit = 2).getOrNull(1)?.drop(1)
        }
    } catch (e: IllegalArgumentException) {
        // path is not on a known storage volume
        absolutePath.split(getUploadDirectory(), limit = 2).getOrNull(1)?.drop(1)
    }
}

/**
 * The folders are checked in this order. A path containing neither flight folder gets the media
 * folder even if it lacks that name too, and getRelativePath then yields null.
 */
fun File.getUploadDirectory(): String {
    return when {
        absolutePath.contains(FLIGHTLOG_DIRECTORY) -> FLIGHTLOG_DIRECTORY
        absolutePath.contains(DJI_FLIGHTRECORDS_DIRECTORY) -> DJI_FLIGHTRECORDS_DIRECTORY
        else -> MEDIA_DIRECTORY
    }
}
fun File.isManualLogFile(): Boolean = getRelativePath()?.split(File.separator)?.getOrNull(0) == MANUAL_FLIGHT_LOGS

/**
 * /Company/Line/Mast/Datum/Media/flightlog.csv
 */
fun File.getCompany(): String = getRelativePath()?.split(File.separator)?.getOrNull(0) ?: ""

/**
 * /Company/Line/Mast/Datum/Media/flightlog.csv
 */
fun File.getLine(): String = getRelativePath()?.split(File.separator)?.getOrNull(1) ?: ""

/**
 * /Company/Line/Mast/Datum/Media/flightlog.csv
 */
fun File.getMast(): String = getRelativePath()?.split(File.separator)?.getOrNull(2) ?: ""

/**
 * /Company/Line/Mast/Datum/Media/flightlog.csv
 */
fun File.getLogFileDate(): String {
    // Manual logs keep the date in the second segment and all other logs in the third. Only the
    // text before the first underscore is returned, so a segment "A_B" gives "A".
    return if(isManualLogFile()) {
        getRelativePath()?.split(File.separator)?.getOrNull(1)?.split("_")?.get(0) ?: ""
    } else {
        getRelativePath()?.split(File.separator)?.getOrNull(2)?.split("_")?.get(0) ?: ""
    }
}
/**
 * Keeps what follows the first underscore, drops a .txt suffix and parses the rest with the
 * pattern as UTC. A null input or a string with no underscore gives Instant.MIN, while text that
 * does not match the pattern makes LocalDateTime.parse throw DateTimeParseException.
 */
fun flightRecordDateToInstant(string: String?): Instant {
    // FlightRecord_2022-11-25_[10-07-18].txt
    val format = DateTimeFormatter.ofPattern("yyyy-MM-dd_'['HH-mm-ss']'")
    val onlyDateAndTime = string?.split('_', limit = 2)?.getOrNull(1)?.removeSuffix(".txt")
    return onlyDateAndTime?.let { LocalDateTime.parse(it, format).toInstant(ZoneOffset.UTC)} ?: Instant.MIN
}
/**
 * For a file directly under DJI/FlightRecord the relative path is the bare file name, so the
 * prefix before its first underscore is what gets dropped.
 */
fun File.getFlightRecordTime(): Instant {
    // /Absolute/Path/FlightRecord_2022-11-25_[10-07-18].txt
    return flightRecordDateToInstant(getRelativePath())
}
/**
 * /Company/Line/Mast/Datum/Media/flightlog.csv
 */
fun File.getTimestamp(): String = getRelativePath()?.split(File.separator)?.getOrNull(3) ?: ""

/**
 * /Company/Line/Mast/Datum/Media/flightlog.csv
 */
fun File.getImageCategory(): String = getRelativePath()?.split(File.separator)?.getOrNull(4) ?: ""
fun createFolder(absolutePath: String) : Boolean {
    val file = File(absolutePath)
    // mkdirs returns false both on failure and when the folder already exists.
    return file.mkdirs()
}

/**
 * Recursively lists the files below the @receiver File.
 * @param delete recursively delete empty folders
 */
fun File.recursiveFileList(delete: Boolean = false): List<File> {
    // listFiles returns null for a non-directory or on an I/O error, and the result is then an
    // empty list.
    val childs = this.listFiles()
    val files = mutableListOf<File>()
    childs?.forEach {
        if(it.isDirectory) {
            val subFolderFiles = it.recursiveFileList(delete)
            // A subfolder is removed only when no file was found anywhere beneath it; the receiver
            // itself is never deleted.
            if(subFolderFiles.isEmpty() && delete) it.deleteRecursively()
            files.addAll(subFolderFiles)
        } else {
            files.add(it)
        }
    }
    return files
}

/**
 * Deletes the @receiver File; on removable storage only if [deleteOnSD] is set.
 */
fun File.deleteEvenOnSD(context: Context, deleteOnSD: Boolean) {
    try {
        // Files on removable storage are kept unless deleteOnSD is set
        if(Environment.isExternalStorageRemovable(this) && !deleteOnSD) return
    } catch (e: IllegalArgumentException) {
        // path is not on a known storage volume, continue
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val uri =  MediaStore.Files.getContentUri("external")
        val selection = MediaStore.Images.Media.DATA + "=?"
        val selectionArgs: Array<String> = arrayOf(this.absolutePath)
        // Deletes the MediaStore row whose DATA column equals the absolute path. The plain
        // File.delete below is skipped only when exactly one row was removed.
        if (context.contentResolver.delete(uri, selection, selectionArgs) == 1) return
    }
    if(!delete()) {
        Timber.w("Failed to delete file $absolutePath")
    }
}

val File.isImage: Boolean
    get() {
        // getFileExtensionFromUrl expects URL form, hence the file URI; a missing extension or an
        // unknown type gives false.
        val filename = toURI().toString()
        val ext =  MimeTypeMap.getFileExtensionFromUrl(filename)
        val mimeType = ext?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.getDefault())) }
        return mimeType?.startsWith("image") ?: false
    }
