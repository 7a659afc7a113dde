/*
 * Reports which runtime permissions the app still lacks. A fixed base list is joined with storage,
 * Bluetooth and phone-state entries when isDJIDrone() returns true, and this happens once, when
 * the top-level value is initialized. Each query then checks that list against the given Context
 * through ContextCompat.checkSelfPermission.
 */
package ch.linia.liniaair.common

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADMIN
import android.Manifest.permission.INTERNET
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.VIBRATE
import android.Manifest.permission.WAKE_LOCK
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import ch.linia.liniaair.common.di.isDJIDrone

// Permissions the app needs; DJI drones require a few extra ones.
private val requiredPermissions =
    listOf(
        VIBRATE,
        INTERNET,
        ACCESS_WIFI_STATE,
        WAKE_LOCK,
        ACCESS_COARSE_LOCATION,
        ACCESS_FINE_LOCATION,
        ACCESS_NETWORK_STATE,
    ) + if (isDJIDrone()) {
        listOf(
            READ_EXTERNAL_STORAGE,
            BLUETOOTH,
            BLUETOOTH_ADMIN,
            READ_PHONE_STATE,
        )
    } else {
        emptyList()
    }

/**
 * Any result other than PERMISSION_GRANTED, including denied, gives false.
 */
fun Context.isPermissionGranted(permission: String) =
    (ContextCompat.checkSelfPermission(this, permission) == PERMISSION_GRANTED)

/**
 * Keeps the order of requiredPermissions, and the check runs again on every call.
 */
fun Context.getNotGrantedPermissions() = requiredPermissions.filterNot { isPermissionGranted(it) }

/**
 * True only when no entry of requiredPermissions is missing.
 */
fun Context.allPermissionsAllowed() = getNotGrantedPermissions().isEmpty()
