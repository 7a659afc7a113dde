/*
 * Room data access for missions, their time windows, per-mission point lists and a per-project
 * graph. The main write path is insertProject. It builds an undirected graph in which mast
 * missions become nodes and span missions become edges joining the masts found at each span's
 * ends. It saves that graph as a Project keyed by the first mission's project, then upserts the
 * missions and their extracted points. Reads return missions by id (in caller order if needed) or
 * a Flow of simplified rows, and updates move progress forward or flip the completion flag.
 */
package ch.linia.liniaair.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.database.entities.MissionDataSimplifiedView
import ch.linia.liniaair.database.entities.MissionPoints
import ch.linia.liniaair.database.entities.MissionTime
import ch.linia.liniaair.database.entities.Project
import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.Point
import ch.linia.power.publicrestapi.jvm.android.model.MissionV2
import com.google.common.graph.NetworkBuilder
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.Locale
import java.util.UUID

@Dao
interface MissionDao {

    @Upsert
    suspend fun insertMissions(missions: List<MissionData>)

    @Upsert
    suspend fun insertMissionTime(missionTime: MissionTime)

    @Upsert
    suspend fun insertGraphedProject(project: Project)

    /**
     * On an empty list no Project is written, but insertMissions and insertPoints still run with
     * empty lists; on a non-empty list projectId and userId come from the first mission only, so
     * all missions are taken as one project.
     */
    suspend fun insertProject(missions: List<MissionData>) {
        val first = missions.firstOrNull()
        if (first != null) {
            // Convert mission to graph of nodes and edges
            val graph = NetworkBuilder
                .undirected()
                .allowsSelfLoops(true)
                .allowsParallelEdges(true)
                .build<String, String>()

            // Masts are V1 missions that are not lines and V2 missions of asset type MAST; the
            // node key is idWithoutMissionSuffix, so missions sharing that value collapse into one
            // node.
            val nodes = missions.filter { mission ->
                when (mission.mission) {
                    is MissionV1Wrapper -> !mission.mission.mission.isLine
                    is MissionV2Wrapper -> mission.mission.missionV2.assetType == MissionV2.AssetType.MAST
                }
            }
            nodes.forEach { graph.addNode(it.idWithoutMissionSuffix()) }
            // Maps each mast's full mission id to its node key; with associate a repeated id keeps
            // the last entry.
            val startPointForSpan = nodes.associate { mission ->
                mission.id to mission.idWithoutMissionSuffix()
            }

            // add edges
            missions.filter {
                when (it.mission) {
                    is MissionV1Wrapper -> it.mission.mission.isLine
                    is MissionV2Wrapper -> it.mission.missionV2.assetType == MissionV2.AssetType.SPAN
                }
            }.forEach { missionData ->
                val startingSpanPoint: Point? = when (missionData.mission) {
                    is MissionV1Wrapper -> missionData.mission.mission.waypoints.firstOrNull()?.point

                    is MissionV2Wrapper -> missionData.mission.missionV2.waypoints.firstOrNull()?.point
                        ?.let { GeographyHelper.toPoint(it) }
                }
                // V1 waypoints already hold a common Point, while V2 ones go through
                // GeographyHelper.toPoint so both kinds compare the same way below.
                val
                        endingSpanPoint: Point? = when (missionData.mission) {
                    is MissionV1Wrapper -> missionData.mission.mission.waypoints.lastOrNull()?.point

                    is MissionV2Wrapper -> missionData.mission.missionV2.waypoints.lastOrNull()?.point
                        ?.let { GeographyHelper.toPoint(it) }
                }
                // Stay null when no mast matches; when several masts match, the last one in the
                // nodes list wins.
                var missionIdStartingPoint: String? = null
                var missionIdEndingPoint: String? = null

                // loop over all nodes to see if any lies at the start or end of the span
                nodes.forEach { missionData2 ->
                    val spanStartPoint: Point? = when (missionData2.mission) {
                        is MissionV1Wrapper -> missionData2.mission.mission.waypoints.firstOrNull()?.point

                        is MissionV2Wrapper -> missionData2.mission.missionV2.waypoints.firstOrNull()?.point
                            ?.let { GeographyHelper.toPoint(it) }
                    }

                    // Only a mast's first waypoint is tested against the span's end points; a mast
                    // without waypoints never matches.
                    if (spanStartPoint?.approximatelyEqualWithHigherAltitude(startingSpanPoint) == true) {
                        missionIdStartingPoint = missionData2.idWithoutMissionSuffix()
                    }

                    if (spanStartPoint?.approximatelyEqualWithHigherAltitude(endingSpanPoint) == true) {
                        missionIdEndingPoint = missionData2.idWithoutMissionSuffix()
                    }
                }
                // An unmatched end gets a virtual node, so spans meeting at the same unmatched
                // coordinate share one node.
                val missionIdPointA =
                    missionIdStartingPoint ?: getVirtualNodeName(startingSpanPoint)
                val missionIdPointB = missionIdEndingPoint ?: getVirtualNodeName(endingSpanPoint)
                // Guava adds absent nodes when an edge is added, and the span's mission id becomes
                // the edge id; self-loops and parallel edges are allowed, so a span whose both
                // ends match the same mast still gets an edge.
                graph.addEdge(missionIdPointA, missionIdPointB, missionData.id)
            }

            // Save to database
            val graphedProject = Project(
                id = first.projectId, userId = first.userId,
                graph = graph,
                missionToNodeMapping = startPointForSpan
            )
            // The project is upserted before the missions and points.
            this.insertGraphedProject(graphedProject)
        }

        this.insertMissions(missions)

        // Each mission's points are stored with isSpan decided by the same span rule used for the
        // edges.
        val points = missions.map { mission ->
            when (mission.mission) {
                is MissionV1Wrapper -> {
                    MissionPoints(
                        id = mission.id, userId = mission.userId,
                        isSpan = mission.mission.mission.isLine,
                        points = mission.mission.mission.waypoints.map { it.point }
                    )
                }

                is MissionV2Wrapper -> {
                    MissionPoints(
                        id = mission.id, userId = mission.userId,
                        isSpan = mission.mission.missionV2.assetType == MissionV2.AssetType.SPAN,
                        points = mission.mission.missionV2.waypoints.map { GeographyHelper.toPoint(it.point) }
                    )
                }
            }
        }
        insertPoints(points)
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator on any device, so keys stay stable; for
     * example lat 47.1234567, lon 8.5 gives "47.123457-8.500000", while a null point gets a random
     * UUID and thus its own unique node.
     */
    private fun getVirtualNodeName(point: Point?): String {
        if (point == null) {
            return UUID.randomUUID().toString()
        }
        return String.format(
            Locale.ENGLISH,
            "%.6f",
            point.latitude
        ) + "-" + String.format(Locale.ENGLISH, "%.6f", point.longitude)
    }

    /**
     * The argument is compared with the projectId column of the project table.
     */
    @Query("SELECT * FROM project WHERE projectId = :missionId")
    suspend fun getGraphedProjectByMissionId(missionId: String): Project?

    @Upsert
    suspend fun insertPoints(points: List<MissionPoints>)

    /**
     * Room re-emits the list whenever missionInfo changes.
     */
    @Query("SELECT id, name, completedAt, errorMessage, errorEntireFile, userId, firstPoint, lastPoint, projectId FROM missionInfo")
    fun getAll(): Flow<List<MissionDataSimplifiedView>>

    /**
     * Both bounds are exclusive, so a time exactly at startTime or endTime matches nothing; with
     * several matches the query sets no order.
     */
    @Query("SELECT * FROM missionTime WHERE startTime < :time AND endTime > :time")
    suspend fun getLastBeforeTime(time: Date): MissionTime?

    @Query("SELECT * FROM missionInfo WHERE id = :missionId")
    suspend fun get(missionId: String): MissionData?

    @Query("SELECT name FROM missionInfo WHERE projectId = :projectId")
    suspend fun getMissionNamesForProjectId(projectId: String): List<String>

    @Query("SELECT * FROM missionInfo WHERE id IN (:missionIds)")
    suspend fun getUnordered(missionIds: List<String>): List<MissionData>

    /**
     * Rows come back in the order of missionIds; ids absent from the table are simply missing, and
     * a repeated id yields one row placed by its first index.
     */
    suspend fun getOrdered(missionIds: List<String>): List<MissionData> {
        val unordered = getUnordered(missionIds)
        return unordered.sortedBy { missionIds.indexOf(it.id) }
    }

    @Query("DELETE FROM missionInfo")
    suspend fun deleteAll()

    @Query("DELETE FROM missionInfo WHERE id IN (:missionIds)")
    suspend fun delete(missionIds: List<String>)

    /**
     * Writes only when current is greater than the stored progress, so progress never moves
     * backwards.
     */
    @Query("UPDATE missionInfo SET missionProgress = :current, missionSize = :total WHERE id = :missionId AND :current > missionProgress")
    suspend fun setMissionProgressIfGreater(missionId: String, current: Int, total: Int)

    /**
     * Flips the flag in one statement, so no read is needed first.
     */
    @Query("UPDATE missionInfo SET markedAsComplete = NOT markedAsComplete WHERE id = :missionId")
    suspend fun toggleMissionComplete(missionId: String)
}
