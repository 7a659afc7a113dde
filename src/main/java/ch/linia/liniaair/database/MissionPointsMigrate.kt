/*
 * After Room's auto-migration, every missionInfo row's waypoint JSON is read, parsed as a list of
 * v1 Waypoint, and reduced to each waypoint's point. A missionPoints row with the same id and
 * userId is then inserted, holding those points serialized back to JSON.
 */
package ch.linia.liniaair.database

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import ch.linia.mission_converter.mission_model.v1.Waypoint
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

class MissionPointsMigrate : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        db.query("SELECT id, userId, missionJson_waypoints FROM missionInfo").use { cursor ->

            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                val userId = cursor.getString(cursor.getColumnIndexOrThrow("userId"))
                val missionJsonWaypoints = cursor.getString(cursor.getColumnIndexOrThrow("missionJson_waypoints"))

                val objectMapper = jacksonObjectMapper()

                // The TypeReference keeps the element type, so Jackson builds Waypoint objects
                // rather than generic maps.
                val waypoints = objectMapper.readValue(missionJsonWaypoints, object : TypeReference<List<Waypoint>>() {})


                val points = waypoints.map{ it.point }

                val query = """
                    INSERT INTO missionPoints (id, userId, points)
                    VALUES (?, ?, ?);
                    """.trimIndent()
                // Values are passed as bind arguments, so the JSON string needs no escaping in the
                // SQL.
                db.execSQL(query, arrayOf<Any?>(id, userId, objectMapper.writeValueAsString(points)))
            }
        }
    }

}
