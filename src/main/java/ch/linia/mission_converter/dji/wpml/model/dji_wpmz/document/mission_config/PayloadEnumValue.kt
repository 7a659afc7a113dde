/*
 * Lists payload and camera types with their numeric codes. The companion extension sends the
 * chosen code as decimal text under the payloadEnumValue key, so H20T becomes "43". The enum has
 * no attachTo, so callers use the extension directly.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

enum class PayloadEnumValue(val code: Int) {
    Z30(20),
    XT2(26),
    XTS(41),
    H20(42),
    H20T(43),
    P1(50),
    M30(52),
    M30T(53),
    H20N(61),
    H30(82),
    H30T(83),
    L1(90742),

    M3E(66),
    M3T(67),
    M3TA(129),

    M3D(80),
    M3TD(81),

    M3M(68),

    M4E(88),
    M4T(89),

    M4D(98),
    M4TD(99),

    THIRD_PARTY(65534);

    companion object {
        fun WpmzKmlDocumentBuilder.Content.payloadEnumValue(
            mode: PayloadEnumValue
        ) {
            wpmlValue("payloadEnumValue", mode.code.toString())
        }
    }
}
