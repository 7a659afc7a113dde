/*
 * Enumerates the camera payloads the app recognises, each with a fixed integer code, and converts
 * a camera into the WPML payload description used by the mission converter. The conversion matches
 * on the code rather than the constant and picks a payload enum and a gimbal position per camera
 * family. Only the P1 takes a lens sub-type from the caller; every other camera gets
 * NOT_APPLICABLE.
 */
package ch.linia.liniaair.drone.model

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.PayloadInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.CustomPayloadName
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue

/**
 * Codes run from 0 to 16 without gaps and must stay unique, because toWPMLPayloadInfo and the
 * drone-info converter compare codes, not constants.
 */
enum class CameraTypeEnumValue(val code: Int) {
    /**
     * Unknown camera type
     */
    UNKNOWN(0),

    DJI_M3E(1),
    DJI_M3T(2),
    DJI_M3M(3),

    /**
     * Matrice 30 series: M30 & M30T
     */
    DJI_M30(4),
    DJI_M30T(5),

    /**
     * Zenmuse H20 Series: H20, H20T & H20N
     */
    DJI_H20(6),
    DJI_H20T(7),
    DJI_H20N(8),

    /**
     * Zenmuse P1
     */
    DJI_P1(9),

    /**
     * Phase One P3
     */
    PHASE_ONE_P3(10),

    /**
     * Sony LR1
     */
    SONY_LR1(11),
    DJI_M4E(12),
    DJI_M4T(13),
    DJI_MINI_4_PRO(14),
    DJI_M4TD(15),
    DJI_M4D(16);


    /**
     * p1Lens is used only for DJI_P1 and ignored otherwise. Example: DJI_P1 with some lens gives
     * P1, that lens and M300RTK_FRONT_LEFT; DJI_H20T gives H20T, NOT_APPLICABLE and the same
     * front-left position.
     */
    fun toWPMLPayloadInfo(p1Lens: PayloadSubEnumValue): PayloadInfo =
        if (code == DJI_M3E.code) {
            // M3 cameras share M3_MAIN_GIMBAL, just as the M4 cameras below share M4_MAIN_GIMBAL.
            PayloadInfo(PayloadEnumValue.M3E, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M3_MAIN_GIMBAL)
        } else if (code == DJI_M3T.code) {
            PayloadInfo(PayloadEnumValue.M3T, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M3_MAIN_GIMBAL)
        } else if (code == DJI_M3M.code) {
            PayloadInfo(PayloadEnumValue.M3M, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M3_MAIN_GIMBAL)
        } else if (code == DJI_M4E.code) {
            PayloadInfo(PayloadEnumValue.M4E, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M4_MAIN_GIMBAL)
        } else if (code == DJI_M4T.code) {
            PayloadInfo(PayloadEnumValue.M4T, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M4_MAIN_GIMBAL)
        } else if (code == DJI_M4D.code) {
            PayloadInfo(PayloadEnumValue.M4D, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M4_MAIN_GIMBAL)
        } else if (code == DJI_M4TD.code) {
            PayloadInfo(PayloadEnumValue.M4TD, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M4_MAIN_GIMBAL)
        } else if (code == DJI_M30.code) {
            PayloadInfo(PayloadEnumValue.M30, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M30_MAIN_GIMBAL)
        } else if (code == DJI_M30T.code) {
            PayloadInfo(PayloadEnumValue.M30T, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M30_MAIN_GIMBAL)
        } else if (code == DJI_H20.code) {
            // The H20 series, the P1 and both third-party cameras all use the M300RTK_FRONT_LEFT
            // position.
            PayloadInfo(PayloadEnumValue.H20, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M300RTK_FRONT_LEFT)
        } else if (code == DJI_H20T.code) {
            PayloadInfo(PayloadEnumValue.H20T, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M300RTK_FRONT_LEFT)
        } else if (code == DJI_H20N.code) {
            PayloadInfo(PayloadEnumValue.H20N, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M300RTK_FRONT_LEFT)
        } else if (code == DJI_P1.code) {
            PayloadInfo(PayloadEnumValue.P1, p1Lens, PayloadPositionIndex.M300RTK_FRONT_LEFT)
        } else if (code == PHASE_ONE_P3.code) {
            // Third-party cameras share the THIRD_PARTY payload enum; only SONY_LR1 is told apart,
            // by adding a custom payload name.
            PayloadInfo(PayloadEnumValue.THIRD_PARTY, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M300RTK_FRONT_LEFT)
        } else if (code == SONY_LR1.code) {
            PayloadInfo(PayloadEnumValue.THIRD_PARTY, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M300RTK_FRONT_LEFT, CustomPayloadName("Pixy"))
        } else if (code == DJI_MINI_4_PRO.code) {
            // the Mini 4 Pro is mapped to the M3E payload
            PayloadInfo(PayloadEnumValue.M3E, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M3_MAIN_GIMBAL)
        } else {
            // UNKNOWN, and any camera without its own branch, falls through to the M4E payload on
            // the M4 main gimbal.
            PayloadInfo(PayloadEnumValue.M4E, PayloadSubEnumValue.NOT_APPLICABLE, PayloadPositionIndex.M4_MAIN_GIMBAL)
        }
}
