/*
 * Exposes the drone, home, controller, heading and path state straight from the location state,
 * and exposes stored missions, calibration points and waypoints from the repository.
 * startGeneratingMissionAnnotations collects the stored missions. Each time a list arrives, it
 * rebuilds three Mapbox feature collections on the Default dispatcher: line features for open
 * missions, line features for completed missions, and one centre point per mission that carries
 * its labels. The three collections stay null until that method is called and the first mission
 * list has been processed.
 */
package ch.linia.liniaair.maps

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.database.entities.MissionDataSimplifiedView
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.mission_model.common.Point
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapsViewModel @Inject constructor(
    missionRepository: MissionRepository,
    locationState: LocationState,
    @ApplicationContext val applicationContext: Context,
    private val settingsCheckUtil: SettingsCheckUtil
) : ViewModel() {

    val droneLocation: StateFlow<Point?> = locationState.droneLocation

    val droneHomeLocation: StateFlow<Point?> = locationState.droneHomeLocation
    val controllerLocation: StateFlow<Point?> = locationState.controllerLocation
    val droneHeading: StateFlow<Double?> = locationState.droneHeading
    var storedMissions: Flow<List<MissionDataSimplifiedView>> = missionRepository.storedMissions
    /**
     * Turns each repository point into a Mapbox point, which takes longitude before latitude.
     */
    val calibrationPoint: Flow<List<com.mapbox.geojson.Point>> =
        missionRepository.calibrationPoints.map { points ->
            points.map { com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude) }
        }
    val waypoints: LiveData<List<List<com.mapbox.geojson.Point>>> = missionRepository.waypoints

    val dronePathPoints = locationState.dronePathPoints

    /**
     * Each of these three flows gets a completely new collection on every rebuild, never an edited
     * one.
     */
    val allMissionsFeatureCollection: MutableStateFlow<FeatureCollection?> =
        MutableStateFlow(null)
    val allCompletedMissionsFeatureCollection: MutableStateFlow<FeatureCollection?> =
        MutableStateFlow(null)
    val allAnnotationsFeatureCollection: MutableStateFlow<FeatureCollection?> =
        MutableStateFlow(null)

    fun startGeneratingMissionAnnotations() {
        viewModelScope.launch {
            // This is read once for each launch, so changing the preference later has no effect on
            // this collector.
            val reverseSpan = settingsCheckUtil.getReverseSpanPreference()
            // collect keeps running for as long as the flow does, so this coroutine lasts until
            // viewModelScope is cancelled.
            storedMissions.collect { missionDatas ->
                withContext(Dispatchers.Default) {
                    // Each project name is shown on only one annotation per rebuild
                    val projectNames = mutableSetOf<String>()
                    val annotationsList: MutableList<Feature> = mutableListOf()
                    val completedMissionAnnotationsList: MutableList<Feature> = mutableListOf()
                    val missionAnnotationList: MutableList<Feature> = mutableListOf()
                    missionDatas.forEach { missionDataSimplifiedView: MissionDataSimplifiedView ->
                        val points =
                            if (missionDataSimplifiedView.isLine && reverseSpan) missionDataSimplifiedView.points?.reversed()
                            else missionDataSimplifiedView.points
                        // A mission with null points adds nothing to any of the three collections.
                        points?.let {
                            val geoJsonPoints =
                                it.map { point -> com.mapbox.geojson.Point.fromLngLat(point.longitude, point.latitude) }
                            val lineString = Feature.fromGeometry(
                                LineString.fromLngLats(geoJsonPoints),
                                null,
                                missionDataSimplifiedView.id
                            ).also { feature ->
                                feature.addStringProperty(
                                    "projectName",
                                    missionDataSimplifiedView.projectName
                                )
                                feature.addStringProperty(
                                    "mastName",
                                    missionDataSimplifiedView.missionName
                                )
                            }
                            // Each mission line goes into exactly one of the two line lists,
                            // chosen by its completed flag.
                            if (missionDataSimplifiedView.isMissionCompleted) {
                                completedMissionAnnotationsList += lineString
                            } else annotationsList += lineString

                            // The centre is the plain mean of the vertices: longitudes 8.0, 8.2
                            // and 8.4 give 8.2. An empty points list gives NaN.
                            val averageX = geoJsonPoints.map { point -> point.longitude() }.average()
                            val averageY = geoJsonPoints.map { point -> point.latitude() }.average()
                            missionAnnotationList += Feature.fromGeometry(
                                com.mapbox.geojson.Point.fromLngLat(averageX, averageY),
                                null,
                                missionDataSimplifiedView.id
                            ).also { feature ->
                                feature.addStringProperty(
                                    "mastName",
                                    missionDataSimplifiedView.missionName
                                )
                                feature.addStringProperty(
                                    "projectName",
                                    missionDataSimplifiedView.projectName
                                )
                                // In list order, only the first mission of each project gets
                                // projectNameToShow, so each project's name is labelled once.
                                if (!projectNames.contains(missionDataSimplifiedView.projectName)) {
                                    feature.addStringProperty(
                                        "projectNameToShow",
                                        missionDataSimplifiedView.projectName
                                    )
                                    projectNames.add(missionDataSimplifiedView.projectName)
                                }
                            }
                        }
                    }
                    // The three flows are set one after another, so a collector may for a moment
                    // see new open lines next to old completed ones.
                    allMissionsFeatureCollection.value =
                        FeatureCollection.fromFeatures(annotationsList)
                    allCompletedMissionsFeatureCollection.value =
                        FeatureCollection.fromFeatures(completedMissionAnnotationsList)
                    allAnnotationsFeatureCollection.value =
                        FeatureCollection.fromFeatures(missionAnnotationList)
                }
            }
        }
    }

}
