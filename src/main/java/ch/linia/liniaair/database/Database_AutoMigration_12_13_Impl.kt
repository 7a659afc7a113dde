/*
 * Adds the localAccount column to users for the 12→13 upgrade, dropping MissionDataSimplifiedView
 * first and recreating it afterwards.
 */
package ch.linia.liniaair.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_12_13_Impl : Migration(12, 13) {
    public override fun migrate(connection: SQLiteConnection) {
        // The CREATE VIEW below has no IF NOT EXISTS, so the old view must be gone first.
        connection.execSQL(
            "DROP VIEW MissionDataSimplifiedView"
        )
        // The default fills existing rows with 0, which NOT NULL requires.
        connection.execSQL(
            "ALTER TABLE `users` ADD COLUMN `localAccount` INTEGER NOT NULL DEFAULT 0"
        )
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mi.missionJson_settings, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
    }
}
