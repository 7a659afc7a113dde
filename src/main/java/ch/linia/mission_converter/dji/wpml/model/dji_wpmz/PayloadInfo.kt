/*
 * Describes the payload a wayline mission carries and writes that description into a WPML document
 * through the Content builder. A PayloadInfo holds an enum value, a sub-enum value, a mount
 * position index and an optional custom name. The companion supplies ready-made presets for
 * aircraft and payload pairs. attachTo forwards to the Content.payloadInfo extension, which opens
 * a "payloadInfo" group and calls one writer per field inside it.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Content
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.CustomPayloadName
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.CustomPayloadName.Companion.customPayloadName
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadEnumValue.Companion.payloadEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex.Companion.payloadPositionIndex
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue.Companion.payloadSubEnumValue

/**
 * The defaults are the same four values as M30_WITH_MAIN_GIMBAL, so PayloadInfo() equals that
 * preset under data-class equality.
 */
data class PayloadInfo(
    val payloadEnumValue: PayloadEnumValue = PayloadEnumValue.M30,
    val payloadSubEnumValue: PayloadSubEnumValue = PayloadSubEnumValue.NOT_APPLICABLE,
    val payloadPositionIndex: PayloadPositionIndex = PayloadPositionIndex.M30_MAIN_GIMBAL,
    val customPayloadName: CustomPayloadName? = null
) {
    companion object {
        val M30_WITH_MAIN_GIMBAL = PayloadInfo(
            PayloadEnumValue.M30,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M30_MAIN_GIMBAL,
            null
        )

        val M3E_WITH_MAIN_GIMBAL = PayloadInfo(
            PayloadEnumValue.M3E,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M3_MAIN_GIMBAL,
            null
        )

        val M4E_WITH_MAIN_GIMBAL = PayloadInfo(
            PayloadEnumValue.M4E,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M4_MAIN_GIMBAL,
            null
        )

        val M4T_WITH_MAIN_GIMBAL = PayloadInfo(
            PayloadEnumValue.M4T,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M4_MAIN_GIMBAL,
            null
        )

        val M4D_WITH_MAIN_GIMBAL = PayloadInfo(
            PayloadEnumValue.M4D,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M4_MAIN_GIMBAL,
            null
        )

        val M4TD_WITH_MAIN_GIMBAL = PayloadInfo(
            PayloadEnumValue.M4TD,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M4_MAIN_GIMBAL,
            null
        )

        val M300_WITH_PHASEONE_P3 = PayloadInfo(
            PayloadEnumValue.THIRD_PARTY,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M300RTK_FRONT_LEFT,
            null
        )

        /**
         * This holds the same four values as M300_WITH_PHASEONE_P3, so the two compare equal and
         * produce identical output.
         */
        val M350_WITH_PHASEONE_P3 = PayloadInfo(
            PayloadEnumValue.THIRD_PARTY,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M300RTK_FRONT_LEFT,
            null
        )

        /**
         * The two P1 presets are the only ones here whose sub-enum value is not NOT_APPLICABLE;
         * they name the 35mm lens.
         */
        val M300_WITH_P1_35MM = PayloadInfo(
            PayloadEnumValue.P1,
            PayloadSubEnumValue.ZENMUSE_P1_LENS_35mm,
            PayloadPositionIndex.M300RTK_FRONT_LEFT,
            null
        )

        /**
         * This is the only preset with a custom payload name. Its enum value, sub-enum value and
         * position index match the THIRD_PARTY presets, so the name "Pixy" is the only field that
         * sets it apart from them.
         */
        val M300_WITH_SONY_LR1 = PayloadInfo(
            PayloadEnumValue.THIRD_PARTY,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M300RTK_FRONT_LEFT,
            CustomPayloadName("Pixy")
        )

        val M350_WITH_P1_35MM = PayloadInfo(
            PayloadEnumValue.P1,
            PayloadSubEnumValue.ZENMUSE_P1_LENS_35mm,
            PayloadPositionIndex.M300RTK_FRONT_LEFT,
            null
        )

        val M300_WITH_H20 = PayloadInfo(
            PayloadEnumValue.H20,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M300RTK_FRONT_LEFT,
            null
        )

        /**
         * Like the other M350 presets, this uses the M300RTK_FRONT_LEFT position index, so it
         * equals M300_WITH_H20.
         */
        val M350_WITH_H20 = PayloadInfo(
            PayloadEnumValue.H20,
            PayloadSubEnumValue.NOT_APPLICABLE,
            PayloadPositionIndex.M300RTK_FRONT_LEFT,
            null
        )

        /**
         * As an extension on Content, this can be called inside another group's block as well as
         * through attachTo. The three required fields are always written in this fixed order
         * before the optional name.
         */
        fun Content.payloadInfo(
            p: PayloadInfo
        ) = wpmlGroup("payloadInfo") {
            payloadEnumValue(p.payloadEnumValue)
            payloadSubEnumValue(p.payloadSubEnumValue)
            payloadPositionIndex(p.payloadPositionIndex)
            // A null customPayloadName skips the write entirely. Most presets therefore make three
            // field writes, and M300_WITH_SONY_LR1 makes four.
            p.customPayloadName?.let { customPayloadName(it) }
        }
    }

    /**
     * Lets a caller that holds a PayloadInfo write it without importing the companion extension.
     */
    fun attachTo(content: Content) = content.payloadInfo(this)
}
