/*
 * Rebuilds MissionDataSimplifiedView during the 10→11 upgrade by dropping it and creating it again
 * with the same definition.
 */
package ch.linia.liniaair.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_10_11_Impl : Migration(10, 11) {
    public override fun migrate(connection: SQLiteConnection) {
        // Plain DROP VIEW fails if the view is absent, so version 10 must already have it.
        connection.execSQL(
            "DROP VIEW MissionDataSimplifiedView"
        )
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mi.missionJson_settings, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
    }
}
