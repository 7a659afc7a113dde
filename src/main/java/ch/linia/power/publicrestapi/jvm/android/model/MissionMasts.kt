/*
 * Exposes a MissionMastsType plus a nullable single mast and a nullable list of masts.
 */
package ch.linia.power.publicrestapi.jvm.android.model

interface MissionMasts {
    val type: MissionMastsType
    val mast: String?
    val masts: List<String>?
}
