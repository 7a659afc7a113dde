/*
 * A Room row stores one mission's JSON under an id joined with underscores from owner, line,
 * project suffix, mast-or-span name and mission suffix. The short constructor derives that id and
 * the project and mission names from those parts. liniaPowerUri rebuilds a web query from the same
 * parts.
 */
package ch.linia.liniaair.database.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ch.linia.mission_converter.mission_model.common.MissionWrapper

@Entity(tableName = "mission_json_data")
data class MissionData(
    @PrimaryKey val id: String,

    @ColumnInfo(name = "user_id")
    val userId: String,

    @ColumnInfo(name = "owner_name")
    val ownerName: String,

    @ColumnInfo(name = "line_name")
    val lineName: String,

    @ColumnInfo(name = "project_suffix")
    val projectSuffix: String,

    @ColumnInfo(name = "project_name")
    val projectName: String,

    @ColumnInfo(name = "project_id")
    val projectId: String, // owner_line_project

    @ColumnInfo(name = "mast_suffix")
    val mastOrSpan: String,

    @ColumnInfo(name = "mission_suffix")
    val missionSuffix: String,

    @ColumnInfo(name = "mission_name")
    val missionName: String,

    @ColumnInfo(name = "mission_progress")
    val missionProgress: Int, // number of finished points

    @ColumnInfo(name = "mission_size")
    val missionSize: Int, // number of all points

    val mission: MissionWrapper,
) {
    /**
     * Derives every name from the parts. For example, owner O, line L, an empty project suffix,
     * mast M1 and suffix 2 give projectName L, projectId O_L, missionName M1_2 and id O_L__M1_2.
     * The empty suffix still leaves its underscore slot in the id.
     */
    constructor(
        userId: String,
        ownerName: String,
        lineName: String,
        projectSuffix: String,
        mastOrSpan: String,
        missionSuffix: String,
        mission: MissionWrapper
    ) : this(
        id = "${ownerName}_${lineName}_${projectSuffix}_${mastOrSpan}_${missionSuffix}",
        userId = userId,
        ownerName = ownerName,
        lineName = lineName,
        projectSuffix = projectSuffix,
        projectName = if (projectSuffix.isEmpty()) lineName else "${lineName}_$projectSuffix",
        projectId = if (projectSuffix.isNotEmpty()) "${ownerName}_${lineName}_$projectSuffix" else "${ownerName}_$lineName",
        mastOrSpan = mastOrSpan,
        missionSuffix = missionSuffix,
        missionName = if (missionSuffix.isEmpty()) mastOrSpan else "${mastOrSpan}_$missionSuffix",
        missionProgress = 0, // new missions have no finished points
        missionSize = mission.size(), // but possibly have points in the mission message
        mission = mission
    )

    /**
     * For span missions the name is split into two masts, and the second half goes out as an extra
     * nextMast query parameter. A name with no underscore is sent whole.
     */
    fun liniaPowerUri() : Uri {
        val mastName = if (mission.isSpan) {
            val (mastName, nextMastName) = splitByMiddleUnderscore(mastOrSpan)
            if (mastName == null || nextMastName == null) mastOrSpan else "$mastName&nextMast=$nextMastName"
        } else mastOrSpan
        val uriString = "https://app.mission-portal.example/projects/config?" +
                "owner=$ownerName&" +
                "line=$lineName&" +
                "project=$projectSuffix&" +
                "mast=$mastName&" +
                "mission=$missionSuffix&" +
                "sidePanelSize=0"
        return Uri.parse(uriString)
    }

    /**
     * Splits at the middle underscore, and the second half gets the extra part when the count is
     * odd. A_B_C_D gives A_B and C_D, A_B_C gives A and B_C, and a name with no underscore gives
     * two nulls.
     */
    private fun splitByMiddleUnderscore(value: String): Pair<String?, String?> {
        val parts = value.split("_")
        return if (parts.size in 0..1) null to null
        else {
            val middleIndex = parts.size / 2
            parts.take(middleIndex).joinToString("_") to parts.drop(middleIndex).joinToString("_")
        }
    }

    /**
     * This is the primary key with its final mission-suffix segment removed, so all missions of
     * one mast in one project share this value.
     */
    fun idWithoutMissionSuffix(): String = "${ownerName}_${lineName}_${projectSuffix}_${mastOrSpan}"
}
