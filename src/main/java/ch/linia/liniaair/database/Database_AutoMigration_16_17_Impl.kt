/*
 * Adds missionToNodeMapping to projects for the 16→17 upgrade, rebuilding
 * MissionDataSimplifiedView around it, then hands the connection to ProjectMappingMigrate's
 * onPostMigrate hook.
 */
package ch.linia.liniaair.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_16_17_Impl : Migration(16, 17) {
    private val callback: AutoMigrationSpec = ProjectMappingMigrate()

    public override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "DROP VIEW MissionDataSimplifiedView"
        )
        // Existing projects rows get the text '{}', so the NOT NULL column is filled.
        connection.execSQL(
            "ALTER TABLE `projects` ADD COLUMN `missionToNodeMapping` TEXT NOT NULL DEFAULT '{}'"
        )
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mp.isSpan, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
        // The hook runs only after the column exists and the view is back, so it sees both.
        callback.onPostMigrate(connection)
    }
}
