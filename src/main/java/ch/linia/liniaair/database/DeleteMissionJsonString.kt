/*
 * Tells Room's auto-migration to drop the missionJsonString column from missionInfo.
 */
package ch.linia.liniaair.database

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

@DeleteColumn(tableName = "missionInfo", columnName = "missionJsonString")
class DeleteMissionJsonString: AutoMigrationSpec {
}
