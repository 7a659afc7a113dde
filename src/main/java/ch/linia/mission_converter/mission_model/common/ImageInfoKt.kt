/*
 * Holds the part count at which an image name carries a two-part mast.
 */
@file:JvmName("ImageInfoKt")

package ch.linia.mission_converter.mission_model.common

internal const val LINE_LENGTH_IMAGE_NAME = 7
