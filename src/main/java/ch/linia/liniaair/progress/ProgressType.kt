/*
 * Lists the three progress kinds that ProgressArgs carries in progressType.
 */
package ch.linia.liniaair.progress

enum class ProgressType {
  CLOUD_MISSION_DOWNLOAD,
  DRONE_MEDIA_DOWNLOAD,
  CLOUD_MEDIA_UPLOAD
}
