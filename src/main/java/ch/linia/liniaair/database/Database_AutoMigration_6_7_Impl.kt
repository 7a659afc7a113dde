/*
 * Room migration from schema 6 to 7 on one connection. It adds the missionPoints table and
 * rebuilds missionInfo by copying its rows into a fresh table that then takes the old name. It
 * then restores missionInfo's indices, checks its foreign keys and creates two read-only views
 * over the two tables. The steps run in order, and the DeleteMissionJsonString spec's
 * post-migration hook runs last, once the new schema is in place.
 */
package ch.linia.liniaair.database

import androidx.annotation.Keep
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Keep
@SuppressWarnings(value = ["unchecked", "deprecated"])
internal class Database_AutoMigration_6_7_Impl : Migration(6, 7) {
    /**
     * Spec whose onPostMigrate is called at the very end of migrate, after every schema statement
     * has succeeded.
     */
    private val callback: AutoMigrationSpec = DeleteMissionJsonString()

    public override fun migrate(connection: SQLiteConnection) {
        // The composite key (id, userId) allows one points row per mission and user. Both foreign
        // keys cascade, so deleting or re-keying a user or mission deletes or updates its points
        // rows.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `missionPoints` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `points` TEXT NOT NULL, PRIMARY KEY(`id`, `userId`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`id`) REFERENCES `missionInfo`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_missionPoints_id_userId` ON `missionPoints` (`id`, `userId`)"
        )
        // Recreate missionInfo with the new schema and copy the existing rows over
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_missionInfo` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `ownerName` TEXT NOT NULL, `lineName` TEXT NOT NULL, `projectSuffix` TEXT NOT NULL, `projectName` TEXT NOT NULL, `projectId` TEXT NOT NULL, `mastOrSpan` TEXT NOT NULL, `missionSuffix` TEXT NOT NULL, `missionName` TEXT NOT NULL, `isMissionCompleted` INTEGER NOT NULL, `missionJson_name` TEXT NOT NULL, `missionJson_projectName` TEXT, `missionJson_creationTime` INTEGER NOT NULL, `missionJson_goHomeAltitude` REAL, `missionJson_homeAltitudeType` TEXT, `missionJson_homeLocationSource` TEXT, `missionJson_missionInRestrictedZone` INTEGER, `missionJson_calibrationNeeded` INTEGER, `missionJson_calibrationLatitude` REAL, `missionJson_calibrationLongitude` REAL, `missionJson_calibrationElevation` REAL, `missionJson_calibrationSaveElevation` REAL, `missionJson_vehicleProfile` TEXT, `missionJson_trajectoryType` TEXT, `missionJson_headingMode` TEXT, `missionJson_pointOfInterestLongitude` REAL, `missionJson_pointOfInterestLatitude` REAL, `missionJson_waypoints` TEXT NOT NULL, `missionJson_settings` TEXT, PRIMARY KEY(`id`, `userId`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
        )
        // Copies only the listed columns, by name, so a column of the old table that is not in
        // this list is lost when that table is dropped. Matching names on both sides keep each
        // value in the same column.
        connection.execSQL(
            "INSERT INTO `_new_missionInfo` (`id`,`userId`,`ownerName`,`lineName`,`projectSuffix`,`projectName`,`projectId`,`mastOrSpan`,`missionSuffix`,`missionName`,`isMissionCompleted`,`missionJson_name`,`missionJson_projectName`,`missionJson_creationTime`,`missionJson_goHomeAltitude`,`missionJson_homeAltitudeType`,`missionJson_homeLocationSource`,`missionJson_missionInRestrictedZone`,`missionJson_calibrationNeeded`,`missionJson_calibrationLatitude`,`missionJson_calibrationLongitude`,`missionJson_calibrationElevation`,`missionJson_calibrationSaveElevation`,`missionJson_vehicleProfile`,`missionJson_trajectoryType`,`missionJson_headingMode`,`missionJson_pointOfInterestLongitude`,`missionJson_pointOfInterestLatitude`,`missionJson_waypoints`,`missionJson_settings`) SELECT `id`,`userId`,`ownerName`,`lineName`,`projectSuffix`,`projectName`,`projectId`,`mastOrSpan`,`missionSuffix`,`missionName`,`isMissionCompleted`,`missionJson_name`,`missionJson_projectName`,`missionJson_creationTime`,`missionJson_goHomeAltitude`,`missionJson_homeAltitudeType`,`missionJson_homeLocationSource`,`missionJson_missionInRestrictedZone`,`missionJson_calibrationNeeded`,`missionJson_calibrationLatitude`,`missionJson_calibrationLongitude`,`missionJson_calibrationElevation`,`missionJson_calibrationSaveElevation`,`missionJson_vehicleProfile`,`missionJson_trajectoryType`,`missionJson_headingMode`,`missionJson_pointOfInterestLongitude`,`missionJson_pointOfInterestLatitude`,`missionJson_waypoints`,`missionJson_settings` FROM `missionInfo`"
        )
        // Dropping first frees the missionInfo name for the rename. The new missionPoints table is
        // still empty, so no points rows depend on the old table at this point.
        connection.execSQL("DROP TABLE `missionInfo`")
        connection.execSQL("ALTER TABLE `_new_missionInfo` RENAME TO `missionInfo`")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_missionInfo_id_userId` ON `missionInfo` (`id`, `userId`)"
        )
        // SQLite needs a primary key or unique index on a foreign key's parent column.
        // missionInfo's key is (id, userId), so this unique index on id alone is what lets
        // missionPoints reference missionInfo(id).
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_missionInfo_id` ON `missionInfo` (`id`)"
        )
        // Runs after the copy, so any copied row whose userId has no users row fails the migration
        // rather than leaving a broken reference.
        foreignKeyCheck(connection, "missionInfo")
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT id, userId, ownerName, lineName,projectSuffix, missionName, isMissionCompleted, projectName FROM missionInfo"
        )
        // LEFT JOIN keeps missions that have no points row. For such a mission the view returns
        // points as NULL instead of leaving the mission out.
        connection.execSQL(
            "CREATE VIEW `MissionDataMapView` AS SELECT mi.id, mi.userId, mi.missionName, mi.isMissionCompleted, mi.projectName, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
        callback.onPostMigrate(connection)
    }
}
