/*
 * Records when a user's mission started, keyed by the user and mission ids.
 */
package ch.linia.liniaair.database.entities

import java.util.Date

data class MissionTime (
    val userId: String,
    val missionId: String,
    val missionStartTime: Date
)
