/*
 * Declares a top-level Long constant held in the MapsViewModelKt class.
 */
@file:JvmName("MapsViewModelKt")

package ch.linia.liniaair.maps

const val DRONE_LOCATION_UPDATE_DELAY = 100L
