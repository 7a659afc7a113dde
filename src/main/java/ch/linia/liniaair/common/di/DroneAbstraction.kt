@file:JvmName("DroneAbstractionModuleKt")

package ch.linia.liniaair.common.di

import android.os.Build

/**
 * This variable is used to determine if the drone is a DJI drone or not.
 *
 * If the drone manufacturer is DJI, we can be pretty sure that the flight-controller is a DJI drone.
 */
private val isDJIDrone = Build.MANUFACTURER.contains("DJI")

/**
 * Returns true if the drone is a DJI drone, false otherwise.
 */
fun isDJIDrone() = isDJIDrone
