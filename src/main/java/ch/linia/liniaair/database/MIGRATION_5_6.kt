/*
 * Moves the schema from version 5 to 6 by flattening each mission's stored JSON into separate
 * columns of missionInfo. It first adds one nullable column per mission field, then walks every
 * row, parses missionJsonString as a MissionV1Wrapper and writes the parsed fields back into that
 * row. The columns must exist before the UPDATE runs, which is why every ALTER comes first.
 */
package ch.linia.liniaair.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

class MIGRATION_5_6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // None of these columns is NOT NULL or has a default, so SQLite can add them to a table
        // that already has rows, and they stay NULL until the loop below fills them.
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_name TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_projectName TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_creationTime INTEGER")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_goHomeAltitude REAL")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_homeAltitudeType TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_homeLocationSource TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_missionInRestrictedZone INTEGER")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_calibrationNeeded INTEGER")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_calibrationLatitude REAL")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_calibrationLongitude REAL")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_calibrationElevation REAL")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_calibrationSaveElevation REAL")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_vehicleProfile TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_trajectoryType TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_headingMode TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_pointOfInterestLongitude REAL")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_pointOfInterestLatitude REAL")
        // Waypoints and settings get TEXT columns because the update writes each of them as a JSON
        // string made by the same Jackson mapper, not split into further columns.
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_waypoints TEXT")
        db.execSQL("ALTER TABLE missionInfo ADD COLUMN missionJson_settings TEXT")

        val mapper = jacksonObjectMapper()
        // Reads the old JSON column, so missionJsonString must still exist at version 5;
        // getColumnIndexOrThrow throws if it is absent.
        val cursor = db.query("SELECT id, missionJsonString FROM missionInfo")
        // use closes the cursor when the loop ends or a row throws.
        cursor.use {
            while (cursor.moveToNext()) {
                val missionId = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                // A row whose JSON cannot be parsed as a MissionV1Wrapper throws here and the
                // exception leaves migrate, so one bad row stops the whole upgrade.
                val missionJson = mapper.readValue(cursor.getString(cursor.getColumnIndexOrThrow("missionJsonString")), MissionV1Wrapper::class.java)
                val mission = missionJson.mission
                // The bind arguments are positional: they follow the order of the SET list, and
                // the last one is the row id for the WHERE clause, so adding a column means
                // inserting its value at the matching position.
                db.execSQL("UPDATE missionInfo \n" +
                        "SET missionJson_name = ?,\n" +
                        "    missionJson_projectName = ?,\n" +
                        "    missionJson_creationTime = ?,\n" +
                        "    missionJson_goHomeAltitude = ?,\n" +
                        "    missionJson_homeAltitudeType = ?,\n" +
                        "    missionJson_homeLocationSource = ?,\n" +
                        "    missionJson_missionInRestrictedZone = ?,\n" +
                        "    missionJson_calibrationNeeded = ?,\n" +
                        "    missionJson_calibrationLatitude = ?,\n" +
                        "    missionJson_calibrationLongitude = ?,\n" +
                        "    missionJson_calibrationElevation = ?,\n" +
                        "    missionJson_calibrationSaveElevation = ?,\n" +
                        "    missionJson_vehicleProfile = ?,\n" +
                        "    missionJson_trajectoryType = ?,\n" +
                        "    missionJson_headingMode = ?,\n" +
                        "    missionJson_pointOfInterestLongitude = ?,\n" +
                        "    missionJson_pointOfInterestLatitude = ?,\n" +
                        "    missionJson_waypoints = ?,\n" +
                        "    missionJson_settings = ?\n" +
                        "WHERE id = ?",
                        arrayOf<Any?>(
                            mission.name,
                            mission.projectName,
                            mission.creationTime,
                            mission.goHomeAltitude,
                            mission.homeAltitudeType,
                            mission.homeLocationSource,
                            mission.missionInRestrictedZone,
                            mission.calibrationNeeded,
                            mission.calibrationLatitude,
                            mission.calibrationLongitude,
                            mission.calibrationElevation,
                            mission.calibrationSaveElevation,
                            mission.vehicleProfile,
                            mission.trajectoryType,
                            mission.headingMode,
                            mission.pointOfInterestLongitude,
                            mission.pointOfInterestLatitude,
                            mapper.writeValueAsString(mission.waypoints),
                            mapper.writeValueAsString(mission.settings),
                            missionId,
                            )
                    )
            }
        }
    }

}
