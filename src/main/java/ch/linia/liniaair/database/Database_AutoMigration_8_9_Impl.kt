/*
 * Room migration from schema 8 to 9 that drops MissionDataSimplifiedView and recreates it with the
 * same definition the 7 to 8 step gave it. It changes no tables and runs no spec hook.
 */
package ch.linia.liniaair.database

import androidx.annotation.Keep
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Keep
@SuppressWarnings(value = ["unchecked", "deprecated"])
internal class Database_AutoMigration_8_9_Impl : Migration(8, 9) {
    public override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP VIEW MissionDataSimplifiedView")
        connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, mi.isMissionCompleted, mi.projectName, mp.points FROM missionInfo mi LEFT JOIN missionPoints mp ON mi.id = mp.id AND mi.userId = mp.userId"
        )
    }
}
