/*
 * Adds the scrollPosition column to users for the 15→16 upgrade and rebuilds
 * MissionDataSimplifiedView around that change.
 */
package ch.linia.liniaair.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_15_16_Impl : Migration(15, 16) {
    public override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "DROP VIEW MissionDataSimplifiedView"
        )
        // Existing users rows receive 0 through the default, satisfying NOT NULL.
        connection.execSQL(
            "ALTER TABLE `users` ADD COLUMN `scrollPosition` INTEGER NOT NULL DEFAULT 0"
        )
        // This definition selects mp.isSpan where the 10→13 definitions selected
        // mi.missionJson_settings.
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mp.isSpan, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
    }
}
