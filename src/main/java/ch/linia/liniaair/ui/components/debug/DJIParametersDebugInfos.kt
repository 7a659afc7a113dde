/*
 * Shows a debug list of the flight controller and camera key values that the DJI SDK reports. A
 * disposable effect subscribes to each readable key once and writes the stringified values into
 * two snapshot state maps, keyed by identifier. The composable then rebuilds its sections from the
 * key lists, not from the maps, so keys with no value yet still appear, passed through orDash. All
 * listeners share one holder object, and it is cancelled on dispose.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * Keeps only keys that can be fetched or listened to, and sorts them by identifier so the display
 * order stays stable.
 */
internal fun List<DJIKeyInfo<*>>.readable(): List<DJIKeyInfo<*>> =
    filter { it.isCanGet || it.isCanListen }.sortedBy { it.identifier }

@Composable
fun DJIParametersDebugInfos(modifier: Modifier = Modifier) {
    val flightValues = remember { mutableStateMapOf<String, String?>() }
    val cameraValues = remember { mutableStateMapOf<String, String?>() }

    // hold reference for unsubscribe
    DisposableEffect(Unit) {
        // A fresh object gives cancelListen one handle that removes every listener registered here
        // and none registered elsewhere.
        val holder = Object()

        FlightControllerKeys.readable.forEach { info ->
            observe(info, ComponentIndexType.LEFT_OR_MAIN, holder) {
                flightValues[info.identifier] = it?.toString()
            }
        }

        // Camera keys use the index from mainCameraComponent, while flight controller keys always
        // use LEFT_OR_MAIN.
        val cameraIndex = mainCameraComponent()
        CameraKeys.readable.forEach { info ->
            observe(info, cameraIndex, holder) {
                cameraValues[info.identifier] = it?.toString()
            }
        }

        onDispose { KeyManager.getInstance().cancelListen(holder) }
    }

    // Each change to either map triggers recomposition, which rebuilds these sections.
    val sections = listOf(
        DebugSection(
            "Flight controller",
            FlightControllerKeys.readable.map { DebugEntry(it.identifier, flightValues[it.identifier].orDash()) }
        ),
        DebugSection(
            "Camera",
            CameraKeys.readable.map { DebugEntry(it.identifier, cameraValues[it.identifier].orDash()) }
        )
    )

    DebugInfoList(title = "DJI parameters", sections = sections, modifier = modifier, expanded = true)
}

private fun <T> observe(
    keyInfo: DJIKeyInfo<T>,
    component: ComponentIndexType,
    holder: Any,
    onValue: (T?) -> Unit
) {
    val key: DJIKey<T> = KeyTools.createKey(keyInfo, component)
    val manager = KeyManager.getInstance()
    // Listenable keys keep sending updates. Other keys are read once, and a failed read is
    // ignored, so that entry stays without a value.
    if (keyInfo.isCanListen) {
        manager.listen(key, holder, true) { _, value -> onValue(value) }
    } else {
        manager.getValue(key, object : CommonCallbacks.CompletionCallbackWithParam<T> {
            override fun onSuccess(value: T) = onValue(value)
            override fun onFailure(error: IDJIError) = Unit
        })
    }
}
