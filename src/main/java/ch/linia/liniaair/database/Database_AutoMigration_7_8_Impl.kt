/*
 * Room migration from schema 7 to 8 that replaces both mission views with a single
 * MissionDataSimplifiedView, which also carries each mission's points. It then runs the
 * MissionPointsMigrate spec's hook.
 */
package ch.linia.liniaair.database

import androidx.annotation.Keep
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Keep
@SuppressWarnings(value = ["unchecked", "deprecated"])
internal class Database_AutoMigration_7_8_Impl : Migration(7, 8) {
    private val callback: AutoMigrationSpec = MissionPointsMigrate()

    public override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP VIEW MissionDataSimplifiedView")
        // MissionDataMapView is not recreated, so it no longer exists from version 8 on.
        connection.execSQL("DROP VIEW MissionDataMapView")
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
        callback.onPostMigrate(connection)
    }
}
