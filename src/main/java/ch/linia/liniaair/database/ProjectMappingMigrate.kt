/*
 * Fills the new missionToNodeMapping column once the automatic schema migration has run. For each
 * row of projects, the stored graph is parsed into a network and every node of that network is
 * mapped to itself. Jackson serializes that map to JSON, and the result is written back to the
 * same row, matched by id and userId. A graph with no nodes yields an empty JSON object.
 */
package ch.linia.liniaair.database

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

class ProjectMappingMigrate : AutoMigrationSpec {
  /**
   * One mapper is reused for every row the migration rewrites.
   */
  val mapper: ObjectMapper = jacksonObjectMapper()

  override fun onPostMigrate(connection: SQLiteConnection) {
    super.onPostMigrate(connection)
  }

  override fun onPostMigrate(db: SupportSQLiteDatabase) {
    db.query("SELECT id, userId, graph FROM projects")
      .use { cursor ->
        val idIndex = cursor.getColumnIndexOrThrow("id")
        val userIdIndex = cursor.getColumnIndexOrThrow("userId")
        val graphIndex = cursor.getColumnIndexOrThrow("graph")
        while (cursor.moveToNext()) {
          val id = cursor.getString(idIndex)
          val userId = cursor.getString(userIdIndex)
          val network = DateConverter().stringToNetwork(cursor.getString(graphIndex))
          // Each node initially maps to itself
          val mapping = network.nodes().associateWith { it }
          db.execSQL(
            """
            UPDATE projects
            SET missionToNodeMapping = ?
            WHERE id = ? AND userId = ?
            """.trimIndent(),
            arrayOf(mapper.writeValueAsString(mapping), id, userId),
          )
        }
      }
  }
}
