package ch.linia.liniaair.ui.components.debug

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo

/** Camera keys of the SDK's [CameraKey], narrowed to the readable ones. */
internal object CameraKeys : CameraKey() {

    // The readable subset of the SDK's camera key list.
    val readable: List<DJIKeyInfo<*>> = CameraKey.keyList.readable()
}
