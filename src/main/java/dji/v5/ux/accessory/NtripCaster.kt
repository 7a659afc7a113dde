/*
 * Maps a custom RTK network setting back to a known NTRIP caster, matching host, port and mount
 * point exactly.
 */
package dji.v5.ux.accessory

import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting

/**
 * Möglicher Server mit dessen Adresse, Port und Mountingposition.
 */
@Suppress("SpellCheckingInspection")
enum class NtripCaster(
    @Suppress("UNUSED")
    val label: String,
    val host: String,
    val port: Int,
    val mountPoint: String,
) {
    SWIPOS("swipos", "ntrip.swipos.ch", 2101, "MSM_GISGEO_LV95LHN95"),
    REFNET("refnet", "v2.refnet.ch", 2101, "imaxchmsm4");

    companion object {
        /**
         * Returns the first entry whose host, port and mount point all equal the setting's; the
         * label plays no part.
         */
        fun of(setting: RTKCustomNetworkSetting?): NtripCaster? {
            for (caster in entries) {
                // A null setting skips every entry, so the result is null.
                if (setting == null ||
                    caster.host != setting.serverAddress ||
                    caster.port != setting.port ||
                    caster.mountPoint != setting.mountPoint
                ) {
                    continue
                }
                return caster
            }
            return null
        }
    }
}
