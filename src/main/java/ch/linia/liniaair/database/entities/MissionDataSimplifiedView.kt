/*
 * A read-only Room view over mission_json_data exposes listing fields without the full mission
 * JSON. Completion, the span flag and the point list are computed in SQL.
 */
package ch.linia.liniaair.database.entities

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import ch.linia.mission_converter.mission_model.common.Point

/**
 * A mission counts as completed when its progress equals its size, so a mission with zero points
 * is completed from the start.
 */
@DatabaseView(
    value = """
        SELECT 
            id, user_id, owner_name, line_name, project_suffix, mission_name,
            mission_progress = mission_size AS isMissionCompleted, project_name, mission ->> '$.type'='Span' AS isSpan,json_extract(mission, '$.points') AS points FROM mission_json_data
    """
)
data class MissionDataSimplifiedView(
    val id: String, // owner_line_project_mast_mission
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "owner_name") val ownerName: String,
    @ColumnInfo(name = "line_name") val lineName: String,
    @ColumnInfo(name = "project_suffix") val projectSuffix: String,
    @ColumnInfo(name = "mission_name") val missionName: String,
    val isMissionCompleted: Boolean,
    @ColumnInfo(name = "project_name") val projectName: String,
    val isSpan: Boolean,
    val points: List<Point>?
) {
    /**
     * Returns exactly the same value as isSpan.
     */
    val isLine: Boolean
        get() = isSpan
}
