/*
 * Works out the relative folder a downloaded DJI photo is stored in, built from owner, line, mast,
 * a UTC timestamp and category that ImageInfo parses out of the file name. Dash runs in the name
 * are first turned back into underscores or a dot, then the name is split on underscores and the
 * elements from index 4 onward form the ImageInfo string. Names with too few parts go to a
 * "manual" folder, placed next to the previous photo's folder when there is one. Each instance
 * passes its folder to the next through previousPhotoDownloadInfo.
 */
package ch.linia.liniaair.upload

import ch.linia.mission_converter.mission_model.common.ImageInfo
import dji.v5.manager.datacenter.media.MediaFile
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PhotoDownloadInfo(
    val mediaFile: MediaFile,
    missionStartTimeStamp: Date,
    previousPhotoDownloadInfo: PhotoDownloadInfo? = null,
) {
    val targetFileName = mediaFile.fileName

    /**
     * Computed once at construction, so the previous photo's folder must already be known.
     */
    val targetFolderPath: String = convertDjiImageName(
        mediaFile.fileName,
        missionStartTimeStamp,
        previousPhotoDownloadInfo?.targetFolderPath,
    )

    companion object {
        // If we don't find an ImageInfo (e.g. for camera photos),
        // we still want to store them in the same directory as previous mission photos.
        fun convertDjiImageName(
            djiImageName: String,
            missionStartTimeStamp: Date,
            previousTargetFolder: String?
        ): String {
            val djiImageNameNoExtNoDashes = replaceCharacters(djiImageName).substringBeforeLast(".")

            val elements = djiImageNameNoExtNoDashes.split("_")
            // For example, "a_b_c_d.jpg" gives four elements, which is under ten, so it goes to
            // manual.
            if (elements.size < 10) {
                return if (previousTargetFolder != null && previousTargetFolder != "manual") {
                    // With a previous folder "a/b/c/d/e", the result is "a/b/c/d/manual". A
                    // previous "a/b/manual" stays "a/b/manual", so later manual photos keep the
                    // same folder.
                    previousTargetFolder.substringBeforeLast(File.separator) + "/manual"
                } else {
                    "manual"
                }
            } else {
                val djiRemarks = elements.subList(4, elements.size)

                val imageInfoString = djiRemarks.joinToString("_")
                val imageInfo = ImageInfo(imageInfoString)

                // The 'Z' is a literal; the time is formatted in UTC.
                val dateString = SimpleDateFormat(
                    "yyyyMMdd'T'HHmmss'Z'",
                    Locale.getDefault()
                ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(missionStartTimeStamp)

                val lineInfo =
                    listOf(imageInfo.owner, imageInfo.line, imageInfo.mast, dateString, imageInfo.category)
                // Empty parts are only logged, and the path is still returned with empty segments.
                if (lineInfo.any { it.isEmpty() }) {
                    Timber.w("Path list contains empty string: $lineInfo, " +
                            "djiImageName $djiImageName, " +
                            "missionStartTimeStamp $missionStartTimeStamp, " +
                            "previousTargetFolder $previousTargetFolder")
                }
                return lineInfo.joinToString(File.separator)
            }

        }

        // Builds the same path, but takes the timestamp from the folder name rather than a mission
        // start time. The folder name needs at least three underscore parts and the image name at
        // least four, or the indexing throws.
        fun convertDjiImageInFolderName(djiFolderName: String, djiImageName: String): String {
            val djiImageNameNoExtNoDashes = replaceCharacters(djiImageName).substringBeforeLast(".")

            val elements = djiImageNameNoExtNoDashes.split("_")
            val djiRemarks = elements.subList(4, elements.size)

            val imageInfoString = djiRemarks.joinToString("_")
            val imageInfo = ImageInfo(imageInfoString)

            // The second folder element holds the date and time, the third a number used for the seconds
            val folderElements = djiFolderName.split('_')
            val date = folderElements[1]
            val numberImage = folderElements[2].toIntOrNull() ?: 0
            // For folder parts "P_YYYYMMDDhhmm_75", 75 % 60 = 15 gives "YYYYMMDDThhmm15Z". A
            // non-numeric third part yields "00".
            val seconds = numberImage % 60

            // padStart turns 7 into "07", and takeLast(2) keeps exactly two digits.
            val utcTime = seconds.toString().padStart(2, '0').takeLast(2)
            val yearMonthDay = date.substring(0, 8)
            val hourMinSec = date.substring(8)

            val formattedDate = "${yearMonthDay}T${hourMinSec}${utcTime}Z"

            val lineInfo =
                listOf(imageInfo.owner, imageInfo.line, imageInfo.mast, formattedDate, imageInfo.category)
            if (lineInfo.any { it.isEmpty() }) {
                Timber.w("Path list contains empty string: $lineInfo, " +
                        "djiFolderName $djiFolderName, " +
                        "djiImageName $djiImageName")
            }
            return lineInfo.joinToString(File.separator)
        }

        // Longer dash runs are replaced first so shorter patterns don't split them. For example,
        // "----" becomes "__" and "a---jpg" becomes "a.jpg".
        private fun replaceCharacters(djiImageName: String): String {
            return djiImageName.replace("----------", "_____")
                .replace("--------", "____")
                .replace("------", "___")
                .replace("----", "__")
                .replace("---", ".")
                .replace("--", "_")
        }


    }
}
