/*
 * Names payload lens kinds, each carrying a fixed lowercase string as its code.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

enum class PayloadLensEnumValue(val code: String) {
    WIDE("wide"),
    ZOOM("zoom"),
    IR("ir"),
    NARROW_BAND("narrow_band"),
    VISIBLE("visable"),
}
