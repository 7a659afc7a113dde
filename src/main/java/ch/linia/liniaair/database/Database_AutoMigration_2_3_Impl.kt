/*
 * Moves the schema from 2 to 3: creates missionTimes with its index, then rebuilds missionInfo by
 * copying its rows into a new table, dropping the old one and renaming the copy. A foreign key
 * check on missionInfo follows, then DeleteMissionStartTimes' onPostMigrate. The order matters:
 * the copy needs both tables, and the index and check need the final name.
 */
package ch.linia.liniaair.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_2_3_Impl : Migration(2, 3) {
    private val callback: AutoMigrationSpec = DeleteMissionStartTimes()

    public override fun migrate(connection: SQLiteConnection) {
        // Deleting or re-keying a missionInfo row cascades to its missionTimes rows; the key of
        // userId, missionId and missionStartTime allows several start times per mission.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `missionTimes` (`userId` TEXT NOT NULL, `missionId` TEXT NOT NULL, `missionStartTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `missionId`, `missionStartTime`), FOREIGN KEY(`missionId`, `userId`) REFERENCES `missionInfo`(`id`, `userId`) ON UPDATE CASCADE ON DELETE CASCADE )"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_missionTimes_missionId_userId` ON `missionTimes` (`missionId`, `userId`)"
        )
        // The new table carries the users foreign key with cascades; only the twelve listed
        // columns are copied across.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_missionInfo` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `ownerName` TEXT NOT NULL, `lineName` TEXT NOT NULL, `projectSuffix` TEXT NOT NULL, `projectName` TEXT NOT NULL, `projectId` TEXT NOT NULL, `mastOrSpan` TEXT NOT NULL, `missionSuffix` TEXT NOT NULL, `missionName` TEXT NOT NULL, `missionJsonString` TEXT, `isMissionCompleted` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
        )
        connection.execSQL(
            "INSERT INTO `_new_missionInfo` (`id`,`userId`,`ownerName`,`lineName`,`projectSuffix`,`projectName`,`projectId`,`mastOrSpan`,`missionSuffix`,`missionName`,`missionJsonString`,`isMissionCompleted`) SELECT `id`,`userId`,`ownerName`,`lineName`,`projectSuffix`,`projectName`,`projectId`,`mastOrSpan`,`missionSuffix`,`missionName`,`missionJsonString`,`isMissionCompleted` FROM `missionInfo`"
        )
        connection.execSQL(
            "DROP TABLE `missionInfo`"
        )
        connection.execSQL(
            "ALTER TABLE `_new_missionInfo` RENAME TO `missionInfo`"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_missionInfo_userId` ON `missionInfo` (`userId`)"
        )
        foreignKeyCheck(connection, "missionInfo")
        callback.onPostMigrate(connection)
    }
}
