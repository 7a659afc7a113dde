/*
 * Wraps the filename of one uploaded media item.
 */
package ch.linia.liniaair.database.entities

data class UploadedMedia(
    val filename: String
)
