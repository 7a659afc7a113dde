package ch.linia.liniaair.data

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import ch.linia.liniaair.common.divideByMin
import ch.linia.liniaair.common.removeMinByOrNull
import ch.linia.liniaair.database.MissionDao
import ch.linia.liniaair.database.UserDao
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.database.entities.MissionDataSimplifiedView
import ch.linia.liniaair.database.entities.MissionTime
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.mission_model.common.CalibrationPoint
import ch.linia.mission_converter.mission_model.common.CoordinateList
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.mission_converter.mission_model.common.PathWithout
import ch.linia.mission_converter.mission_model.common.Point as CommonPoint
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate
import com.google.common.graph.EndpointPair
import com.google.common.graph.Graphs
import com.google.common.graph.Network
import com.mapbox.geojson.Point
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import timber.log.Timber

@Singleton
class MissionRepository @Inject constructor(
  internal val missionDao: MissionDao,
  private val userDao: UserDao,
  internal val settingsCheckUtil: SettingsCheckUtil,
) {

  val storedMissions: Flow<List<MissionDataSimplifiedView>> = missionDao.getAll()

  val selectedMissionIds: MutableStateFlow<List<PathWithout>> = MutableStateFlow(emptyList())

  /* Get all possible calibration points reachable from the first selected mission. */
  @OptIn(ExperimentalCoroutinesApi::class)
  val calibrationPoints: Flow<List<CalibrationPoint>> =
    selectedMissionIds.mapLatest {
      // Only the first MissionId in the selection is used; CoordinateList entries are ignored.
      // mapLatest cancels a lookup still running when the selection changes again.
      getAllPossibleCalibrationPoints(
        it.filterIsInstance<PathWithout.MissionId>().firstOrNull()?.mission
      )
    }.filterNotNull()

  /**
   * A cached version of the selected mission objects
   *
   * Uses a reference to [selectedMissionIds] to know is this is out of date
   */
  private var gottenMissions: List<PathWith> = emptyList()
  /**
   * Null until the first lookup, so the first call always queries.
   */
  private var missionsRef: Int? = null

  val waypoints: LiveData<List<List<Point>>> =
    selectedMissionIds
      .map {
        // This goes through the identity-keyed cache, so an emission of the same list instance
        // does not hit the database again.
        getSelectedMissions().map { path ->
          when (path) {
            is PathWith.Mission -> getListOfPoints(path.mission.mission)
            is CoordinateList -> path.coordinates.first
          }.map { Point.fromLngLat(it.longitude, it.latitude) }
        }
      }
      .asLiveData()

  suspend fun setMissionProgressIfGreater(missionId: String, current: Int, total: Int) {
    missionDao.setMissionProgressIfGreater(missionId, current, total)
  }

  suspend fun getSelectedMissions(): List<PathWith> {
    val selectedMissionIds = selectedMissionIds.value

    // The cache is keyed on the identity of the list instance, not its contents. Assigning a new
    // list to selectedMissionIds, even one with equal contents, forces a fresh database lookup.
    // Reading the same instance again returns gottenMissions without a query.
    val identityHashCode = System.identityHashCode(selectedMissionIds)
    val missionsRef = missionsRef
    if (missionsRef != null && identityHashCode == missionsRef) {
      return gottenMissions
    }
    // To reduce queries to the database

    val map =
      missionDao.getOrdered(
          selectedMissionIds.filterIsInstance<PathWithout.MissionId>().map { it.mission }
        )
        .associateBy { it.id }

    return selectedMissionIds
      .map {
        when (it) {
          is PathWithout.MissionId -> {
            // Every selected MissionId must have a stored mission. If one is missing, the whole
            // call throws instead of skipping that entry.
            val data = map[it.mission]
            val mission =
              data?.mission
                ?: throw IllegalStateException("Mission not found: ${it.mission}")
            PathWith.Mission(MissionWithId(it.mission, mission))
          }
          is CoordinateList -> it
        }
      }
      .apply {
        gottenMissions = this
        this@MissionRepository.missionsRef = identityHashCode
      }
  }

  /**
   * Calculates the path to the calibration mission. This will go from the last mission to the
   * calibration mission.
   *
   * Will get the calibration mission from the stored database missions so we don't get
   * inconsistencies with the calibrationState.
   *
   * @return A Pair containing a list of [GpsCoordinate], and the last seen go home altitude
   */
  suspend fun getPathToCalibrationFromLastMission(
    lastMission: MissionWithId,
    calibrationState: CalibrationState.AltitudeCalibrationFinished,
  ): Pair<List<GpsCoordinate>, Double?>? {

    // The graph comes from the project of the last mission, so the calibration mission is looked
    // up in that same graph.
    val project = missionDao.getGraphedProjectByMissionId(lastMission.id) ?: return null

    val graph = project.graph
    val missionToNodeMapping = project.missionToNodeMapping
    val reverseSpan = settingsCheckUtil.getReverseSpanPreference()

    val startNode = getNodeAtEndOfMission(lastMission, graph, reverseSpan, missionToNodeMapping)
    val startCoordinates = lastMission.mission.lastPointOfMission(reverseSpan)
    // Null when the last mission has no waypoints or is not in the graph.
    if (startNode == null || startCoordinates == null) return null

    // Use the mission we followed for calibration to find the goal node, NOT the stored
    // calibration point.
    val calibrationMissionId = calibrationState.selectedCalibrationMissionId
    val calibrationMission =
      missionDao.get(calibrationMissionId)?.mission?.let {
        MissionWithId(calibrationMissionId, it)
      } ?: return null
    val goalNode =
      getNodeAtStartOfMission(calibrationMission, graph, reverseSpan, missionToNodeMapping) ?: return null
    val goalPoint = getCalibrationPointAtNode(goalNode, lastMission.mission, graph, reverseSpan)

    // The calibration point at the goal node is compared with the stored calibration point. When
    // they match, no transit path is needed, and the last mission's go home altitude is returned.
    if (goalPoint == calibrationState.calibrationPoint) {
      // If the last mission gets us to the same point we calibrated from, return an empty path
      return emptyList<GpsCoordinate>() to lastMission.mission.goHomeAltitude
    }

    // The goal coordinates come from the stored calibration point, not from a waypoint of the
    // calibration mission.
    val goalCoordinates = calibrationState.calibrationPoint.toGpsCoordinate()

    return calculatePathAndAltitude(
      startNode,
      startCoordinates,
      goalNode,
      goalCoordinates,
      graph,
      missionToNodeMapping,
    )
  }

  /**
   * Calculates, if needed, the path between the calibration mission and the first mission. Will
   * only add a path if they are not the same point.
   *
   * This will go from the point where the CalibrationState is to the first mission.
   *
   * Will get the calibration mission from the stored database missions so we don't get
   * inconsistencies with the drone stored calibrationState.
   *
   * @return A Pair containing a list of [GpsCoordinate], and the last seen go home altitude
   */
  suspend fun getPathToFirstMissionFromCalibration(
    calibrationState: CalibrationState.AltitudeCalibrationFinished,
    firstMission: MissionWithId,
  ): Pair<List<GpsCoordinate>, Double?>? {
    // Get the mission directly from the database. AND NOT THE DRONE!
    val calibrationMissionId = calibrationState.selectedCalibrationMissionId
    val calibrationMission =
      missionDao.get(calibrationMissionId)?.mission?.let {
        MissionWithId(calibrationMissionId, it)
      } ?: return null

    val project = missionDao.getGraphedProjectByMissionId(calibrationMissionId)

    if (project == null) return null

    val graph = project.graph
    val missionToNodeMapping = project.missionToNodeMapping
    val reverseSpan = settingsCheckUtil.getReverseSpanPreference()

    // For a span, the calibration node is the edge's nodeU whatever the reverse span preference.
    val startNode = getNodeAtCalibration(calibrationMission, graph, missionToNodeMapping) ?: return null

    val goalNode =
      getNodeAtStartOfMission(firstMission, graph, reverseSpan, missionToNodeMapping) ?: return null
    val goalPoint = getCalibrationPointAtNode(goalNode, firstMission.mission, graph, reverseSpan)

    if (goalPoint == calibrationState.calibrationPoint) {
      // If the calibration point is the same as the first mission, return an empty path
      return emptyList<GpsCoordinate>() to firstMission.mission.goHomeAltitude
    }

    // This may be null. The A* heuristic then falls back to Double.MAX_VALUE for every node.
    val goalCoordinates: GpsCoordinate? = firstMission.mission.firstPointOfMission(reverseSpan)
    val startCoordinates = calibrationState.calibrationPoint.toGpsCoordinate()

    return calculatePathAndAltitude(
      startNode,
      startCoordinates,
      goalNode,
      goalCoordinates,
      graph,
      missionToNodeMapping,
    )
  }

  /**
   * Calculates the path from the end of the last mission (or from a node) to the start of the
   * next mission.
   *
   * @param lastNodeMissionId The mission the path starts from. Must be null when [lastNodeId] is
   *   set.
   * @param nextMissionId The mission the path leads to
   * @param lastNodeId When set, [lastNodeMissionId] needs to be null and this node is used as the
   *   start. The start coordinates are then taken from the span that ends at this node.
   * @return A list of [GpsCoordinate] along with the maximum goHomeAltitude of any mission along
   *   the way, or null if no path can be found.
   */
  suspend fun getPathBetweenMissions(
    lastNodeMissionId: String?,
    nextMissionId: String,
    lastNodeId: String? = null,
  ): Pair<List<GpsCoordinate>, Double?>? {
    val project = missionDao.getGraphedProjectByMissionId(nextMissionId) ?: return null

    val graph = project.graph
    val missionToNodeMapping = project.missionToNodeMapping

    val startNodeId =
      when {
        // Exactly one of lastNodeMissionId and lastNodeId must be set. Both set, or neither,
        // yields null.
        lastNodeMissionId == null && lastNodeId != null -> lastNodeId
        lastNodeMissionId != null && lastNodeId == null -> {
          // A mission id with no node mapping must be a span, whose id is an edge id. Anything
          // else is not in this graph.
          missionToNodeMapping[lastNodeMissionId] ?: let {
            if (!graph.edges().contains(lastNodeMissionId)) return null
            lastNodeMissionId
          }
        }
        else -> return null
      }
    val reverseSpan = settingsCheckUtil.getReverseSpanPreference()
    // A mission start begins at the end of that mission. A node start begins at the last point of
    // the span that ends at the node.
    val (startNode, startCoordinates) =
      lastNodeMissionId?.let { lastId ->
        val lastMission = missionDao.get(lastId) ?: return null
        val lastMissionWithId = MissionWithId(lastId, lastMission.mission)

        val node = getNodeAtEndOfMission(lastMissionWithId, graph, reverseSpan, missionToNodeMapping) ?: return null
        val coordinate = lastMissionWithId.mission.lastPointOfMission(reverseSpan) ?: return null

        node to coordinate
      } ?: let {

        // If not a missionId, it is a node: start there, at the end of the span leading to it
        val spanThatLeadsTo = getSpanThatEndsHere(startNodeId, graph, reverseSpan) ?: return null
        val lastMission = missionDao.get(spanThatLeadsTo) ?: return null

        val coordinate = lastMission.mission.lastPointOfMission(reverseSpan) ?: return null

        startNodeId to coordinate
      }

    val goalMission = missionDao.get(nextMissionId) ?: return null

    val goalMissionWithId = MissionWithId(nextMissionId, goalMission.mission)
    // Both the goal node and the goal coordinates must exist. Either one missing yields null.
    val goalNode = getNodeAtStartOfMission(goalMissionWithId, graph, reverseSpan, missionToNodeMapping)
    val goalCoordinates = goalMissionWithId.mission.firstPointOfMission(reverseSpan) ?: return null
    if (goalNode == null) return null

    return calculatePathAndAltitude(
      startNode,
      startCoordinates,
      goalNode,
      goalCoordinates,
      graph,
      missionToNodeMapping,
    )
  }

  /**
   * Returns the location of the calibration point at the [goalNode], extracted from the
   * [goalMission]
   *
   * This is different for spans when reverseSpan is applied: we find the span that ends at the
   * [goalNode] and get the calibration point from that.
   *
   * @param goalNode The ID of the node where the calibration point is located
   * @param goalMission The mission that is at the goal node
   * @param graph The graph that contains the goal node and the goal mission
   * @param reverseSpan Whether the reverse span preference is set
   * @return The calibration point at the goal node, or null if it cannot be found
   */
  private suspend fun getCalibrationPointAtNode(
    goalNode: String,
    goalMission: MissionWrapper,
    graph: Network<String, String>,
    reverseSpan: Boolean,
  ): CalibrationPoint? {
    // A span flown in reverse calibrates at its far end. That end is the calibration point of the
    // span ending at goalNode, not the point of goalMission itself.
    if (!reverseSpan || !goalMission.isSpan) {
      return goalMission.calibrationPoint
    }

    val spanMissionId = getSpanThatEndsHere(goalNode, graph, true) ?: return null
    val spanMission = missionDao.get(spanMissionId)?.mission

    return spanMission?.calibrationPoint
  }

  /**
   * Returns the node ID of that node at the start of the [MissionWithId]
   *
   * @param mission The mission to get the start node for
   * @param graph The graph that contains the mission
   * @param reverseSpan Whether the reverse span preference is set
   * @param missionToNodeMapping A mapping of mission IDs to node IDs
   * @return The ID of the node at the start of the mission, or null if it cannot be found
   */
  private fun getNodeAtStartOfMission(
    mission: MissionWithId,
    graph: Network<String, String>,
    reverseSpan: Boolean,
    missionToNodeMapping: Map<String, String>,
  ): String? {
    try {
      // In the directed network a span runs from nodeU to nodeV. Flown in reverse, it starts at
      // nodeV. incidentNodes throws IllegalArgumentException for an edge id not in the graph, and
      // that exception is turned into null.
      return if (mission.mission.isSpan) {
        val edge = graph.incidentNodes(mission.id)
        when (reverseSpan) {
          true -> edge.nodeV()
          false -> edge.nodeU()
        }
      } else {
        // No need to veify that it exists because all nodes should be in the mission to node
        // mapping or everything will explode.
        missionToNodeMapping[mission.id]
      }
    } catch (e: IllegalArgumentException) {
      return null
    }
  }

  /**
   * Returns the node ID of the node where the calibration of the [MissionWithId] takes place,
   * which for spans is the start node regardless of the reverse span preference
   *
   * @param mission The mission to get the calibration node for
   * @param graph The graph that contains the mission
   * @param missionToNodeMapping A mapping of mission IDs to node IDs
   * @return The ID of the calibration node of the mission, or null if it cannot be found
   */
  private fun getNodeAtCalibration(
    mission: MissionWithId,
    graph: Network<String, String>,
    missionToNodeMapping: Map<String, String>,
  ): String? {
    try {
      return if (mission.mission.isSpan) {
        // Unlike the start and end lookups, reverseSpan is not applied here.
        graph.incidentNodes(mission.id).nodeU()
      } else {
        // No need to veify that it exists because all nodes should be in the mission to node
        // mapping or everything will explode.
        missionToNodeMapping[mission.id]
      }
    } catch (e: IllegalArgumentException) {
      return null
    }
  }

  /**
   * Returns the node ID of that node at the end of the [MissionWithId]
   *
   * @param mission The mission to get the end node for
   * @param graph The graph that contains the mission
   * @param reverseSpan Whether the reverse span preference is set
   * @param missionToNodeMapping A mapping of mission IDs to node IDs
   * @return The ID of the node at the end of the mission, or null if it cannot be found
   */
  private fun getNodeAtEndOfMission(
    mission: MissionWithId,
    graph: Network<String, String>,
    reverseSpan: Boolean,
    missionToNodeMapping: Map<String, String>,
  ): String? {
    try {
      // This mirrors getNodeAtStartOfMission. A reversed span ends at nodeU.
      return if (mission.mission.isSpan) {
        val edge = graph.incidentNodes(mission.id)
        when (reverseSpan) {
          true -> edge.nodeU()
          false -> edge.nodeV()
        }
      } else {
        // No need to veify that it exists because all nodes should be in the mission to node
        // mapping or everything will explode.
        missionToNodeMapping[mission.id]
      }
    } catch (e: IllegalArgumentException) {
      return null
    }
  }

  /**
   * Finds the span that ends at the [syntheticNode]
   *
   * @param reverseSpan Whether the reverse span preference is set
   */
  private fun getSpanThatEndsHere(
    syntheticNode: String,
    graph: Network<String, String>,
    reverseSpan: Boolean,
  ): String? {
    try {
      // If several spans end at this node, the first one in the network's iteration order is used.
      return graph
        .incidentEdges(syntheticNode)
        .let { incomingEdges(it, graph, reverseSpan, syntheticNode) }
        .firstOrNull()
    } catch (e: IllegalArgumentException) {
      return null
    }
  }

  /**
   * Find the shortest path from [startNode] to [goalNode] using A*, with the straight line
   * distance to [goalCoordinates] as heuristic.
   *
   * @return a Pair where the first parameter is the [GpsCoordinate] list of the path to take and
   *   the second parameter is the highest go home altitude along it. Null if no path can be found.
   */
  private suspend fun calculatePathAndAltitude(
    startNode: String,
    startCoordinates: GpsCoordinate,
    goalNode: String,
    goalCoordinates: GpsCoordinate?,
    graph: Network<String, String>,
    missionToNodeMapping: Map<String, String>,
  ): Pair<List<GpsCoordinate>, Double?>? {
    try {
      // This is a plain set rather than a heap. minByOrNull scans every entry on each pass, and
      // ties go to the first in iteration order.
      val greedyBFSPriorityQueue =
        mutableSetOf(startNode) // aka open set, where we store all the node left to be explored
      val cameFromMap = mutableMapOf<String, String>() // used to reconstruct the path
      // Nodes not yet reached read as Double.MAX_VALUE through withDefault. Any real distance
      // therefore counts as an improvement.
      val gScoreMap =
        mutableMapOf<String, Double>().withDefault {
          Double.MAX_VALUE
        } // distance from startNode
      gScoreMap[startNode] = 0.0

      val fScore =
        mutableMapOf<String, Double>().withDefault {
          Double.MAX_VALUE
        } // distance from startNode + straightLineDistanceToGoal
      // Without goal coordinates the start score is Double.MAX_VALUE. The start is still picked,
      // because it is the only open entry.
      fScore[startNode] =
        goalCoordinates?.let { GeographyHelper.get2dDistance(startCoordinates, it) } ?: Double.MAX_VALUE

      val reachableMissionsWithNodes =
        getReachableMissionsFromGraphId(startNode, graph, missionToNodeMapping)

      // Spans are edges, not nodes. Non-span missions are keyed by their node and spans by their
      // edge id, so both can be looked up by graph id.
      val graphIdMissionMap =
        reachableMissionsWithNodes
          .associate {
            (if (!it.mission.isSpan) missionToNodeMapping[it.id] else it.id) to it.mission
          }

      var graphIdToUse = goalNode

      while (greedyBFSPriorityQueue.isNotEmpty()) {
        // Nodes whose score is Double.MAX_VALUE can still be picked once no finite score is left,
        // so the search then degrades to an unordered walk.
        val currentNodeGraphId = greedyBFSPriorityQueue.minByOrNull { fScore.getValue(it) } ?: break
        // cameFromMap maps each reached node to the edge used to reach it. Walking it back from
        // the goal rebuilds the route in reverse.
        if (currentNodeGraphId == graphIdToUse) { // path will only end in missions!
          val returnCoordinates = mutableListOf<GpsCoordinate>()
          var highestGoHomeAltitude: Double? = null
          while (cameFromMap.containsKey(graphIdToUse)) {
            val current = cameFromMap[graphIdToUse]!!
            val currentNodes = graph.incidentNodes(current)
            // Only edges are looked up here, and every edge on the route must have a span mission.
            val currentMissionToCompute =
              graphIdMissionMap[current]
                ?: return pathCalculationFailed("Did not find $current in walk back from goal")

            // Keeps the highest go home altitude over the spans on the route. It stays null when
            // none of them has one.
            currentMissionToCompute.goHomeAltitude?.let {
              val highest = highestGoHomeAltitude
              if (highest == null || it > highest) {
                highestGoHomeAltitude = it
              }
            }

            // The route is collected from goal to start. A span entered at its nodeV is appended
            // back to front. Example: a span from A to B with points a1, a2, a3, walked back from
            // B, adds a3, a2, a1. The final reverse turns this into a1, a2, a3.
            val listOfPoints = getListOfPoints(currentMissionToCompute)

            // I *think* we must reverse the list.
            if (graphIdToUse == currentNodes.nodeV()) returnCoordinates.addAll(listOfPoints.reversed())
            else returnCoordinates.addAll(listOfPoints)

            // Moves to the other end of the span, one step closer to the start.
            graphIdToUse = currentNodes.adjacentNode(graphIdToUse)
          }

          returnCoordinates.reverse() // reverse to go from start -> end

          // Remove any loops
          return removeLoops(returnCoordinates) to highestGoHomeAltitude
        }

        greedyBFSPriorityQueue.remove(currentNodeGraphId) // remove current node from the open set

        // outEdges follows edge direction only, whatever the reverse span preference.
        for (edgesOut in graph.outEdges(currentNodeGraphId)) {
          val neighbor = graph.incidentNodes(edgesOut).adjacentNode(currentNodeGraphId)
          val neighborMission =
            graphIdMissionMap[edgesOut]
              ?: return pathCalculationFailed("Did not find edge $edgesOut")

          // The edge weight is the straight-line length of the span, not the length along its
          // waypoints.
          val spanDuration = calculateEdgeDistance(neighborMission)

          val newScore = gScoreMap.getValue(currentNodeGraphId) + spanDuration

          if (newScore < gScoreMap.getValue(neighbor)) {
            cameFromMap[neighbor] = edgesOut // remember how we got to the neighbor
            gScoreMap[neighbor] = newScore
            // The heuristic uses the calibration point of a non-span mission at the neighbor. A
            // node without one gets Double.MAX_VALUE and is explored after every node with a
            // finite score.
            val neighborCoordinates = graphIdMissionMap[neighbor]?.calibrationPoint?.toGpsCoordinate()
            fScore[neighbor] =
              if (neighborCoordinates != null && goalCoordinates != null) {
                newScore + GeographyHelper.get2dDistance(neighborCoordinates, goalCoordinates)
              } else {
                Double.MAX_VALUE
              }
            greedyBFSPriorityQueue.add(neighbor)
          }
        }
      }

      return pathCalculationFailed("Got to end and didn't find path")
    } catch (e: IllegalArgumentException) {
      return pathCalculationFailed("IllegalArgumentException $e")
    }
  }

  /**
   * Log an error, directly return null
   *
   * @return null always, for easy copy/paste returning.
   */
  private fun pathCalculationFailed(log: String): Pair<List<GpsCoordinate>, Double?>? {
    timber.log.Timber.e("Path calculation failed: $log")
    return null
  }

  /** Graph returns a list of nodes to traverse, so we must get whatever required to do so. */
  private fun getListOfPoints(missionWrapper: MissionWrapper): MutableList<GpsCoordinate> {
    // V1 waypoints are converted one by one. V2 waypoints already hold GpsCoordinate points.
    return when (missionWrapper) {
      is MissionV1Wrapper -> {
        missionWrapper.mission.waypoints
          .map {
            GpsCoordinate(
              latitude = it.point.latitude,
              longitude = it.point.longitude,
              altitude = it.point.altitude,
            )
          }
          .toMutableList()
      }
      is MissionV2Wrapper -> {
        missionWrapper.missionV2.waypoints
          .map { it.point }
          .toMutableList()
      }
    }
  }

  /**
   * Returns where the drone will actually begin the given mission
   *
   * @param reverseSpan Whether the reverse span preference is set. This will cause swapped out
   *   coordinates to be returned
   * @return The [GpsCoordinate] of the first waypoint of the mission
   */
  private fun MissionWrapper.firstPointOfMission(reverseSpan: Boolean): GpsCoordinate? {
    // A reversed span is flown backwards, so it starts at its last waypoint. Passing false stops
    // the two functions from calling each other forever.
    if (isSpan && reverseSpan) {
      return lastPointOfMission(false)
    }

    return when (this) {
      is MissionV1Wrapper ->
        this.mission.waypoints.firstOrNull()?.point?.let {
          GpsCoordinate(
            latitude = it.latitude,
            longitude = it.longitude,
            altitude = it.altitude,
          )
        }
      is MissionV2Wrapper -> this.missionV2.waypoints.firstOrNull()?.point
    }
  }

  /**
   * Returns where the drone will actually finish the given mission
   *
   * @param reverseSpan Whether the reverse span preference is set. This will cause swapped out
   *   coordinates to be returned
   * @return The [GpsCoordinate] of the last waypoint of the mission
   */
  private fun MissionWrapper.lastPointOfMission(reverseSpan: Boolean): GpsCoordinate? {
    // A reversed span ends at its first waypoint. Passing false again prevents mutual recursion.
    if (isSpan && reverseSpan) {
      return firstPointOfMission(false)
    }

    return when (this) {
      is MissionV1Wrapper ->
        this.mission.waypoints.lastOrNull()?.point?.let {
          GpsCoordinate(
            latitude = it.latitude,
            longitude = it.longitude,
            altitude = it.altitude,
          )
        }
      is MissionV2Wrapper -> this.missionV2.waypoints.lastOrNull()?.point
    }
  }

  /**
   * Returns the edge distance used as the A* edge weight: the straight line distance between the
   * first and last waypoint of the edge mission, or 0 if it has no waypoints.
   */
  private fun calculateEdgeDistance(edgeMissionWrapper: MissionWrapper): Double {
    // A mission with a single waypoint also gives 0, because its first and last points are the
    // same.
    return when (edgeMissionWrapper) {
      is MissionV1Wrapper -> {
        val spanWaypoints = edgeMissionWrapper.mission.waypoints
        val firstPoint = spanWaypoints.firstOrNull()?.point
        val lastPoint = spanWaypoints.lastOrNull()?.point

        if (firstPoint != null && lastPoint != null) {
          GeographyHelper.get2dDistance(firstPoint, lastPoint)
        } else {
          0.0
        }
      }

      is MissionV2Wrapper -> {
        val spanWaypoints = edgeMissionWrapper.missionV2.waypoints
        val firstPoint = spanWaypoints.firstOrNull()?.point
        val lastPoint = spanWaypoints.lastOrNull()?.point

        if (firstPoint != null && lastPoint != null) {
          GeographyHelper.get2dDistance(firstPoint, lastPoint)
        } else {
          0.0
        }
      }
    }
  }

  /**
   * @param edge the edge to follow
   * @return the nodes and edges which are reachable from this edge
   */
  private fun nodesAndEdgesAvailable(
    edge: String,
    graph: Network<String, String>,
    reverseSpan: Boolean,
    visited: Set<String>,
  ): Set<String> {
    // The result mixes node ids and edge ids. visited grows with each level of recursion, so a
    // cycle ends as soon as it reaches a node already seen.
    val nodes = mutableSetOf<String>()

    val endNode = nextNode(graph.incidentNodes(edge), reverseSpan)

    // If we have encountered the end node, there is no further path
    if (endNode in visited) return setOf()
    nodes.add(endNode)

    // Nodes already collected at this level are passed as visited, so the walk cannot re-enter
    // endNode.
    val adjacentEdges = outgoingEdges(graph.incidentEdges(endNode), graph, reverseSpan, endNode, visited + nodes)
    nodes.addAll(adjacentEdges)

    adjacentEdges.forEach {
      val availableEdges = nodesAndEdgesAvailable(it, graph, reverseSpan, visited + nodes)
      nodes.addAll(availableEdges)
    }

    return nodes
  }

  /**
   * @param adjacentEdges edges in a graph adjacent to the node to be travelled
   * @param nodesAndEdgesThatHaveMissions mission IDs of nodes and edges
   * @param alreadyVisited required because we don't store the id of the mission we came from
   */
  private fun sortedPaths(
    adjacentEdges: List<String>,
    graph: Network<String, String>,
    reverseSpan: Boolean,
    nodesAndEdgesThatHaveMissions: List<String>,
    alreadyVisited: Set<String>,
  ): List<Pair<String, List<String>>> {
    // visited grows as each edge is processed. A later edge therefore cannot claim nodes or edges
    // that an earlier edge already reaches. All adjacentEdges are excluded so that one branch does
    // not run into a sibling.
    val visited = alreadyVisited.toMutableSet()
    return adjacentEdges.map {
      val availableEdges = nodesAndEdgesAvailable(it, graph, reverseSpan, visited + adjacentEdges)
      val availableEdgesThatHaveMissions =
        availableEdges.filter { it in nodesAndEdgesThatHaveMissions }
      visited += availableEdges

      it to availableEdgesThatHaveMissions
    }
  }

  /**
   * Gets the node id where we can get to by looking at this edge
   *
   * @param reverseSpan Whether the reverse span preference is set. This will cause swapped out
   *   coordinates to be returned
   */
  private fun nextNode(pair: EndpointPair<String>, reverseSpan: Boolean): String {
    // With reverse span the drone travels from nodeV to nodeU.
    return if (reverseSpan) pair.nodeU() else pair.nodeV()
  }

  /**
   * Get the edges that go out of this node that have not been visited before
   *
   * @param reverseSpan Whether the reverse span preference is set
   * @param filterAllowed When null ony fitering in edgesAlreadyVisited. When set thusly only allows
   *   outgiong edges that are in this collection
   */
  private fun outgoingEdges(
    set: Set<String>,
    graph: Network<String, String>,
    reverseSpan: Boolean,
    current: String,
    alreadyVisited: Collection<String>,
    filterAllowed: Collection<String>? = null,
  ) =
    set
      .filter {
        // An edge is outgoing when its starting end, after reverse span is applied, is the current
        // node.
        val incidentNodes = graph.incidentNodes(it)
        val currentNode =
          if (reverseSpan) incidentNodes.nodeV()
          else incidentNodes.nodeU()
        current == currentNode &&
            (it !in alreadyVisited) &&
            (filterAllowed == null || it in filterAllowed)
      }
      .toList()

  /**
   * Get the edges that come into this node
   *
   * @param reverseSpan Whether the reverse span preference is set
   */
  private fun incomingEdges(
    set: Set<String>,
    graph: Network<String, String>,
    reverseSpan: Boolean,
    current: String,
  ) =
    set
      .filter {
        // The opposite of outgoingEdges: an edge comes in when its finishing end is the current
        // node.
        val incidentNodes = graph.incidentNodes(it)
        val currentNode =
          if (reverseSpan) incidentNodes.nodeU()
          else incidentNodes.nodeV()
        current == currentNode
      }
      .toList()

  /**
   * @param graphId an edge or node id in the [graph]
   * @return the missions reachable from [graphId], empty if [graphId] is not part of the graph.
   */
  private suspend fun getReachableMissionsFromGraphId(
    graphId: String, // Can be an edge or node
    graph: Network<String, String>,
    missionToNodeMapping: Map<String, String>,
  ): List<MissionWithId> {
    // Figure out what type of id we have.
    val firstNode = when {
      graph.nodes().contains(graphId) -> graphId
      // An edge id starts the search from its nodeU.
      graph.edges().contains(graphId) -> graph.incidentNodes(graphId).nodeU()
      // If we cannot find the id, then this edge is not valid for this graph
      else -> return emptyList()
    }

    // The reachable nodes, include edges between these nodes in reachableEdges
    val reachableNodeIds = Graphs.reachableNodes(graph.asGraph(), firstNode)

    // Edges are kept when both ends are reachable, so this can include edges pointing back toward
    // the start.
    val reachableEdges = graph.edges().filter {
      val nodes = graph.incidentNodes(it)
      nodes.nodeU() in reachableNodeIds && nodes.nodeV() in reachableNodeIds
    }

    // Inverts the mapping, since several missions can share one node.
    val reverseMissionToNode: Map<String, List<String>> = missionToNodeMapping.entries
      .groupBy(
        keySelector = { (_, nodeId) -> nodeId },
        valueTransform = { (missionId, _) -> missionId }
      )

    // Include any mission that belongs to the nodes we found earlier
    val reachableWaypoints = reachableNodeIds.flatMap { nodeId ->
      reverseMissionToNode[nodeId].orEmpty()
    }

    val wayToIncludeNodesAndEdges = (reachableWaypoints + reachableEdges).toList()

    return getMissions(wayToIncludeNodesAndEdges)
  }

  /**
   * @param missionId used to get the project associated with this missions graph
   * @return the missions reachable from this mission in the graph of its project
   */
  private suspend fun getReachableMissionsFromMission(missionId: String): List<MissionWithId> {

    val project = missionDao.getGraphedProjectByMissionId(missionId) ?: return emptyList()

    val graph = project.graph
    val missionToNodeMapping = project.missionToNodeMapping

    // A span id is itself an edge id. Any other mission must be mapped to a node.
    val thisEdge: String = if (graph.edges().contains(missionId)) {
      missionId
    } else {
      missionToNodeMapping[missionId] ?: return emptyList()
    }

    return getReachableMissionsFromGraphId(thisEdge, graph, missionToNodeMapping)
  }

  /**
   * @return the calibration points of all missions reachable from [firstMissionId]
   */
  suspend fun getAllPossibleCalibrationPoints(firstMissionId: String?): List<CalibrationPoint> {
    if (firstMissionId == null) {
      return emptyList()
    }
    return getReachableMissionsFromMission(firstMissionId).mapNotNull { it.mission.calibrationPoint }
  }

  /**
   * @return list of [MissionWithId] which exist in the same mission project, are near the world
   *   coordinates of the [currentDroneLocation], sorted by distance to it.
   */
  suspend fun getNearestCalibrationMissions(
    currentDroneLocation: CommonPoint
  ): List<MissionWithId> {
    // Without a selected mission id there is nothing to search from, so the result is empty.
    return getNearbyCalibrationMissions(selectedMissionIds.value.filterIsInstance<PathWithout.MissionId>().firstOrNull()?.mission ?: return emptyList(), currentDroneLocation)
      .sortByDistanceToPoint(currentDroneLocation)
  }

  /**
   * @return MissionId and CalibrationPoint of the mission in the same mission project that is
   *   nearest to the world coordinates of the [currentDroneLocation].
   */
  suspend fun getCurrentCalibrationMission(
    currentDroneLocation: CommonPoint
  ): Pair<String, CalibrationPoint>? {
    val missions =
      getNearbyCalibrationMissions(
        selectedMissionIds.value.filterIsInstance<PathWithout.MissionId>().firstOrNull()?.mission ?: return null,
        currentDroneLocation
      )

    return missions.sortByDistanceToPoint(currentDroneLocation).firstOrNull()?.let { missionWithId ->
      missionWithId.id to (missionWithId.mission.calibrationPoint ?: return null)
    }
  }

  suspend fun isCalibrationPossible(selectedMissionIds: List<String>): Boolean {
    if (selectedMissionIds.isEmpty()) {
      return false
    }

    // No need to reinvent the wheel
    return getAllPossibleCalibrationPoints(
      selectedMissionIds.firstOrNull()
    ).isNotEmpty()
  }

  /**
   * @return Whether this project can be used for automated calibration flights, i.e. any
   *   reachable calibration point has a valid safe elevation
   */
  suspend fun isAutomatedCalibrationFlightPossible(): Boolean =
    getAllPossibleCalibrationPoints(
      selectedMissionIds.value.filterIsInstance<PathWithout.MissionId>().firstOrNull()?.mission
    ).any {
      // A missing or NaN safe elevation does not count.
      it.calibrationSafeElevation?.isNaN() == false
    }

  /**
   * @return missions which exist in the same mission project and whose calibration points are
   *   near the world coordinates of the [droneLocation]
   */
  suspend fun getNearbyCalibrationMissions(
    id: String,
    droneLocation: CommonPoint,
  ): List<MissionWithId> {
    // With the check disabled, every reachable mission with a calibration point is accepted.
    val calibrationThreshold = if (settingsCheckUtil.isMavlinkCalibrationCheckDisabled) {
      Double.MAX_VALUE
    } else {
      ALTITUDE_CALIBRATION_THRESHOLD
    }

    // Missions without a calibration point are always dropped.
    return getReachableMissionsFromMission(id)
      .filter {
        it.mission.calibrationPoint?.let { calibrationPoint ->
          calibrationPoint.calculate2dDistanceTo(droneLocation) < calibrationThreshold
        } ?: false
      }
      // Several missions (e.g. spans) may share the same calibration point, prefer the one that
      // is not a span.
      .groupBy { it.mission.calibrationPoint }.values.map { group ->
        group.firstOrNull { !it.mission.isSpan } ?: group.first()
      }
  }

  suspend fun insertProject(mission: List<MissionData>) {
    missionDao.insertProject(mission)
  }

  suspend fun getMissionIdForProjectId(projectId: String): List<String> {
    return missionDao.getMissionNamesForProjectId(projectId)
  }

  suspend fun getMissions(missionIds: List<String>): List<MissionWithId> =
    missionDao.getOrdered(missionIds).map { MissionWithId(it.id, it.mission) }

  suspend fun getMission(missionId: String): MissionWithId? =
    missionDao.get(missionId)?.let { MissionWithId(it.id, it.mission) }

  suspend fun delete(missionIds: List<String>) {
    missionDao.delete(missionIds)
  }

  suspend fun deleteAll() {
    missionDao.deleteAll()
  }

  /**
   * @param startTime start time of mission
   * @param missionId so we know what mission the time was linked to
   */
  suspend fun addMissionStartTime(startTime: Date, missionId: String) {
    timber.log.Timber.d("addMissionStartTime: $startTime, $missionId")

    val userId = userDao.getCurrentId()
    // Without a current user the start time is not recorded, and no error reaches the caller.
    if (userId == null) {
      timber.log.Timber.e("addMissionStartTime: failed, could not get current user, are we logged in?")
      return
    }

    missionDao.insertMissionTime(
      MissionTime(
        userId,
        missionId,
        startTime,
      )
    )
  }

  suspend fun toggleMissionComplete(missionId: String) {
    missionDao.toggleMissionComplete(missionId)
  }

  /**
   * Given the name of a media file found on the drone, returns the last time and id of the last
   * mission added to the database before this filename. This does not show which mission it
   * belongs to if multiple missions were done in one flight.
   *
   * @param djiFileName a DJI filename whose second `_` separated part is the date in the
   *   yyyyMMddHHmmss format
   */
  suspend fun getMissionStartTimeStampAndMissionName(
    djiFileName: String
  ): Pair<Date?, String?> {
    // Parsing uses the default locale and the default time zone. A name with fewer than two
    // underscore-separated parts yields null.
    val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
    val date =
      try {
        djiFileName.split("_").getOrNull(1)?.let { simpleDateFormat.parse(it) }
      } catch (e: ParseException) {
        null
      }

    if (date == null) {
      Timber.w("DJI filename ($djiFileName) didn't contain a valid date")
      return null to null
    }

    // No mission time recorded before the file date gives a pair of nulls.
    val missionTime =
      missionDao.getLastBeforeTime(date) ?: return null to null

    return missionTime.missionStartTime to missionTime.missionId
  }

  /**
   * Check if any of these missions are further apart than [DISTANCE_BETWEEN_MISSIONS_WARNING] (3m).
   *
   * @return true: One or more missions exceed the distance
   */
  suspend fun waypointsExceedDistance(): Boolean {
    val reverseSpan = settingsCheckUtil.getReverseSpanPreference()
    // Only consecutive pairs are compared, including CoordinateList entries. With fewer than two
    // entries the result is false.
    return getSelectedMissions().zipWithNext { A, B ->
      val aLast = A.lastPoint(reverseSpan)
      val bFirst = B.firstPoint(reverseSpan)

      if (aLast == null || bFirst == null) return@zipWithNext false

      val distance = GeographyHelper.get2dDistance(aLast, bFirst)

      distance > DISTANCE_BETWEEN_MISSIONS_WARNING
    }.any { it }
  }

  /**
   * Tries to find a safe path between the selected missions. Where two consecutive missions are
   * more than [DISTANCE_BETWEEN_MISSIONS_WARNING] (3m) apart, a path between them is added.
   *
   * @return false if a path cannot be found
   */
  suspend fun findSafePath(): Boolean {
    val reverseSpan = settingsCheckUtil.getReverseSpanPreference()
    // Existing CoordinateList entries are dropped, so all connecting paths are rebuilt from the
    // missions alone.
    val missions = getSelectedMissions().filterIsInstance<PathWith.Mission>()

    // The last mission has no following mission and is always kept
    val missionsWithNecessaryPath = listOf(missions.lastOrNull() ?: return false)

    val orderedList =
      missions.zipWithNext { A, B ->
        val aLast = A.lastPoint(reverseSpan) ?: return false
        val bFirst = B.firstPoint(reverseSpan) ?: return false

        val distance = GeographyHelper.get2dDistance(aLast, bFirst)
        if (distance > DISTANCE_BETWEEN_MISSIONS_WARNING) {
          // A single gap that cannot be bridged aborts the whole function. The selection is then
          // left unchanged.
          return@zipWithNext getPathBetweenMissions(A.mission.id, B.mission.id)?.let { listOf<PathWith>(A, CoordinateList(it)) } ?: let {
            return false
          }
        }
        return@zipWithNext listOf<PathWith>(A)
      }

    // Each mission is followed by its connecting path, if any, and the last mission goes at the
    // end. Example: M1, M2, M3 with a gap only between M1 and M2 becomes M1, path, M2, M3.
    val reversePaths: List<PathWithout> = buildList<PathWith> {
      addAll(orderedList.flatten())
      addAll(missionsWithNecessaryPath)
    }.map { mission ->
      when (mission) {
        is CoordinateList -> mission
        is PathWith.Mission -> PathWithout.MissionId(mission.mission.id)
      }
    }

    // This is a new list instance, so the getSelectedMissions cache is invalidated.
    selectedMissionIds.value = reversePaths

    return true
  }

  /**
   * Given a beginning [startMissionId] and a desired number of [missions], find a route through
   * the project and automatically update the selected missions.
   *
   * At each node the outgoing edge whose path contains the fewest missions is taken first, the
   * other paths are remembered. When there is no way forward, the route goes back to the
   * remembered path with the fewest missions.
   *
   * @return the [PathWithout] selected, or an empty list if a path between missions could not be
   *   calculated.
   */
  suspend fun getIdsForAutoSelect(
    startMissionId: String,
    missions: Int,
    reverseSpan: Boolean,
  ): List<PathWithout> {
    // A request for one mission or fewer returns empty and does not touch the selection.
    if (missions <= 1) {
      return listOf()
    }
    val graphedProject =
      missionDao.getGraphedProjectByMissionId(startMissionId) ?: return listOf()
    val graph = graphedProject.graph ?: return listOf()
    val missionToNode = graphedProject.missionToNodeMapping
    val nodeToMission: Map<String, List<String>> =
      missionToNode.entries.groupBy({ it.value }, { it.key })

    // Nodes of point missions and edges of span missions
    val nodesAndEdgesThatHaveMissions =
      storedMissions.first()
        .mapNotNull {
          // Point missions are keyed by their node and spans by their own edge id. Point missions
          // without a node mapping are dropped.
          if (!it.isLine) missionToNode[it.id] else it.id
        }

    val missionPath = mutableListOf<PathWithout>(PathWithout.MissionId(startMissionId))
    val visited = mutableListOf<Pair<String, List<String>>>() // MissionId, intermediateNodesAndEdges

    // A span start has no node mapping, so its edge id is used directly.
    var nextNodeOrEdge = missionToNode[startMissionId] ?: startMissionId // start path from the corresponding NodeId

    var thisPathFilter: List<String>? = null
    // Only MissionId entries count toward the limit. Inserted CoordinateList paths do not.
    while (missionPath.count { it is PathWithout.MissionId } < missions) {
      // If it is part of a graph, then is must be either in the missionToNode or the edge set
      if (graph.nodes().contains(nextNodeOrEdge)) {
        // Get the outgoing edges and put them into the visited

        val currentNode = nextNodeOrEdge
        val edgesToVisit = graph.incidentEdges(currentNode)

        // Both missions already taken and the first edges of deferred branches count as visited.
        val alreadyVisited = missionPath.filterIsInstance<PathWithout.MissionId>().map { it.mission } + visited.map { it.first }

        val adjacentEdges = outgoingEdges(
          edgesToVisit,
          graph = graph,
          reverseSpan = reverseSpan,
          current = currentNode,
          alreadyVisited = alreadyVisited,
          filterAllowed = thisPathFilter,
        )

        // No adjacent edges, remove the shortest path from visited, going to have to backtrack, and add possible path
        if (adjacentEdges.isEmpty()) {
          // Backtrack to the deferred branch with the fewest missions, bridging from the current
          // node with a computed path. With nothing deferred, the loop stops and the partial route
          // is kept.
          val (possibilityMissionId, possibilityFilters) = visited.removeMinByOrNull { (_, path) -> path.size } ?: break
          val added = getPathBetweenMissions(null, possibilityMissionId, currentNode)
          if (added == null) {
            return listOf()
          } else {
            missionPath.add(CoordinateList(added))
            missionPath.add(PathWithout.MissionId(possibilityMissionId))
            nextNodeOrEdge = possibilityMissionId
            thisPathFilter = possibilityFilters
            continue
          }
        }

        // Everything the deferred branches reach is excluded, so the new branches do not count the
        // same missions twice.
        val alreadyVisitedFullPaths = (alreadyVisited.toSet()) + visited.flatMap { it.second + it.first }

        val sortedPath = sortedPaths(
          adjacentEdges = adjacentEdges,
          graph = graph,
          reverseSpan = reverseSpan,
          nodesAndEdgesThatHaveMissions = nodesAndEdgesThatHaveMissions,
          alreadyVisited = alreadyVisitedFullPaths,
        )

        // Take the path with the fewest missions, keep the others for later
        val (pathToTake, paths) = sortedPath.divideByMin { it.second.size }
        // The other branches are deferred for backtracking.
        visited.addAll(paths)

        // Get to the proper place, so add the node
        missionPath.add(PathWithout.MissionId(pathToTake!!.first))

        // sortedPath has one entry per adjacent edge, and adjacentEdges is not empty here.
        nextNodeOrEdge = pathToTake.first
        // Later choices are limited to the missions this branch was found to reach.
        thisPathFilter = pathToTake.second
      } else {
        if (!graph.edges().contains(nextNodeOrEdge)) { // Invalid state!
          timber.log.Timber.e("getIdsForAutoSelect invalid state: neither a node or an edge!")
          break
        }
        // get where we go to
        val node = graph.incidentNodes(nextNodeOrEdge)
        // This branch handles a span, where the walk simply continues to the span's far node.
        val nextNode = nextNode(node, reverseSpan)

        // If this next node has no mission that we have already been to, we can go to it!
        val nextNodeAlreadyVisited =
          nodeToMission[nextNode]
            ?.any { missionId ->
                missionPath
                  .filterIsInstance<PathWithout.MissionId>()
                  .map { it.mission }
                  .contains(missionId)
            } ?: false
        // nextMissionId holds a node id. It is null when any mission at that node is already on
        // the route.
        val nextMissionId = if (nextNodeAlreadyVisited) null else nextNode

        // If we have found a valid next mission, and it is within our filter if we have one,
        // then we just take it. If it is not in the filter we pick from the visited list
        if (nextMissionId == null ||
          (nextMissionId in nodesAndEdgesThatHaveMissions && thisPathFilter != null && nextMissionId !in thisPathFilter)
        ) {
          // Same backtracking as above, but the bridge starts from the node the span leads to.
          val (possibilityMissionId, possibilityFilters) = visited.removeMinByOrNull { (_, path) -> path.size } ?: break
          val added = getPathBetweenMissions(null, possibilityMissionId, nextNode)
          if (added == null) {
            return listOf()
          } else {
            missionPath.add(CoordinateList(added))
            missionPath.add(PathWithout.MissionId(possibilityMissionId))

            nextNodeOrEdge = possibilityMissionId
            thisPathFilter = possibilityFilters
            continue
          }
        }

        nextNodeOrEdge = nextNode
        // Adds every mission at the node, but stops once the requested count is reached.
        if (nextMissionId in nodesAndEdgesThatHaveMissions) {
          nodeToMission[nextMissionId]?.let { missionIdsToAdd ->
            missionIdsToAdd.forEach {
              if (missionPath.count { it is PathWithout.MissionId } < missions) {
                missionPath.add(PathWithout.MissionId(it))
              }
            }
          }
        }
      }
    }

    // The selection is replaced even when the loop ended early by a break.
    selectedMissionIds.value = missionPath

    return missionPath
  }

  /**
   * Sets the selected missions if different
   *
   * @param selectedMissionIds the mission IDs to set
   */
  fun setSelectedIfDifferent(selectedMissionIds: List<String>) {
    val current = this.selectedMissionIds.value
      .filterIsInstance<PathWithout.MissionId>()
      .map { it.mission }

    // Only mission ids are compared. A selection holding inserted paths but the same missions in
    // the same order is kept as it is.
    if (selectedMissionIds == current) return

    // Any CoordinateList entries are dropped, and the new list instance invalidates the cache.
    this.selectedMissionIds.value = selectedMissionIds.map { PathWithout.MissionId(it) }
  }

  suspend fun getLiniaPowerUri(id: String): Uri? =
    missionDao.get(id)?.liniaPowerUri()

  /** Sorts the missions by the distance of their calibration point to [point]. */
  internal fun List<MissionWithId>.sortByDistanceToPoint(point: CommonPoint): List<MissionWithId> =
    sortedBy { it.mission.calibrationPoint?.calculate2dDistanceTo(point) }

  companion object {

    /**
     * 3 meters
     */
    const val DISTANCE_BETWEEN_MISSIONS_WARNING = 3
    /**
     * Compared against calculate2dDistanceTo between a calibration point and the drone location.
     */
    const val ALTITUDE_CALIBRATION_THRESHOLD = 60.0
  }
}

/**
 * Builds a GpsCoordinate from the latitude, longitude and altitude of the calibration point.
 */
private fun CalibrationPoint.toGpsCoordinate() = GpsCoordinate(latitude, longitude, altitude)
