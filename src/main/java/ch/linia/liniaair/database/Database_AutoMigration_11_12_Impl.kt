/*
 * Rebuilds MissionDataSimplifiedView for the 11→12 upgrade, using the same definition as the 10→11
 * step.
 */
package ch.linia.liniaair.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_11_12_Impl : Migration(11, 12) {
    public override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "DROP VIEW MissionDataSimplifiedView"
        )
        // The LEFT JOIN keeps missions that have no missionPoints row, with points null; rows
        // match on both id and userId.
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mi.missionJson_settings, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
    }
}
