/*
 * Room migration from schema 9 to 10 that adds two columns to users. MissionDataSimplifiedView is
 * dropped before the change and recreated unchanged after it.
 */
package ch.linia.liniaair.database

import androidx.annotation.Keep
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Keep
@SuppressWarnings(value = ["unchecked", "deprecated"])
internal class Database_AutoMigration_9_10_Impl : Migration(9, 10) {
    public override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP VIEW MissionDataSimplifiedView")
        // SQLite only allows adding a NOT NULL column if it has a non-null default, so every
        // existing user gets preferredUsername 'No Name'. loginHint is nullable, and existing rows
        // get NULL.
        connection.execSQL(
            "ALTER TABLE `users` ADD COLUMN `preferredUsername` TEXT NOT NULL DEFAULT 'No Name'"
        )
        connection.execSQL("ALTER TABLE `users` ADD COLUMN `loginHint` TEXT DEFAULT NULL")
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
    }
}
