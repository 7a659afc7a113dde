/*
 * Shows a satellite map with the live drone position and path, its home point, the remote
 * controller, calibration rings, a line-of-sight ring, the selected mission path, and all planned
 * and completed missions with clustered labels. onViewCreated builds the layered style and its
 * GeoJSON sources and creates the point annotations hidden. It then collects view model flows,
 * whose values pass through the update methods into those sources and annotations. An all-zero
 * location is the shared "absent" marker: annotations parked at 0,0 are hidden and skipped by
 * centering and ring placement. Taps pick labels or missions, and a long press drops a draggable
 * pin whose coordinate is published as a flow.
 */
package ch.linia.liniaair.maps

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import androidx.startup.AppInitializer

import ch.linia.liniaair.R
import ch.linia.liniaair.common.BitmapUtils
import ch.linia.liniaair.common.repeatCollectOnStarted
import ch.linia.liniaair.common.setDebouncedClickListener
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.FragmentMapBinding
import ch.linia.liniaair.ui.components.FlightLog
import ch.linia.liniaair.ui.components.FlightLogViewModel
import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.mission_model.common.Coordinate2d
import ch.linia.mission_converter.mission_model.common.Point as MissionPoint
import ch.linia.mission_converter.mission_model.common.Point2d

import com.google.gson.JsonElement
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.common.MapboxOptions
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.expressions.dsl.generated.format
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.has
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.loader.MapboxMapsInitializer
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnRotateListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnRotateListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.turf.TurfMeta
import com.mapbox.turf.TurfTransformation

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.abs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Map screen fragment; every map object is created in onViewCreated, so the public methods assume
 * the view has been created.
 */
@AndroidEntryPoint
class MapsFragment : Hilt_MapsFragment() {
    /**
     * Radius in meters of the line-of-sight ring. onViewCreated replaces it from preferences
     * before the home and controller collectors start, so the first ring drawn already uses the
     * stored value.
     */
    private var CIRCLE_METER_RADIUS = 500.0 // meters
    private lateinit var binding: FragmentMapBinding

    internal val viewModel: MapsViewModel by viewModels()
    private val flightLog: FlightLog by activityViewModels<FlightLogViewModel>()

    private lateinit var mapboxMap: MapboxMap

    /**
     * Drone icons get their own manager and layer. pointAnnotationManager's layer is created below
     * this one, so the drone is drawn above the home, controller, calibration and pin icons.
     */
    private lateinit var droneAnnotationManager: PointAnnotationManager
    private lateinit var pointAnnotationManager: PointAnnotationManager
    /**
     * These four annotations are created once, hidden, in onViewCreated and afterwards only moved,
     * shown or hidden. The update methods rely on that creation having run first.
     */
    private lateinit var droneHomePosition: PointAnnotation
    private lateinit var dronePosition: PointAnnotation
    private lateinit var controllerPosition: PointAnnotation
    private lateinit var calibrationPosition: PointAnnotation
    private lateinit var dronePathSource: GeoJsonSource
    /**
     * Feeds the label layer and both cluster layers; initStyle turns clustering on unless
     * hideGrouping was set earlier.
     */
    internal lateinit var textAnnotationSource: GeoJsonSource
    private lateinit var textAnnotationLayer: SymbolLayer
    private lateinit var selectedMissionPathSource: GeoJsonSource
    private lateinit var betweenSelectedMissionPathSource: GeoJsonSource
    internal lateinit var allMissionsSource: GeoJsonSource
    internal lateinit var allCompletedMissionsSource: GeoJsonSource
    private lateinit var vlosCircleSource: GeoJsonSource
    private lateinit var calibrationPointsSource: GeoJsonSource

    /**
     * Holds a single pending action from addClickListener, run once mapboxMap is assigned in
     * onViewCreated.
     */
    private var onMapReady: ((MapboxMap) -> Unit)? = null
    /**
     * Read only while initStyle builds the label source, so it has to be true before onViewCreated
     * to turn clustering off.
     */
    var hideGrouping = false

    /**
     * Latitude and longitude of the dropped pin; null while no pin exists and after
     * clearDroppedPinLocation.
     */
    private val _droppedPinLocation = MutableStateFlow<Coordinate2d?>(null)
    val droppedPinLocation: StateFlow<Coordinate2d?> = _droppedPinLocation.asStateFlow()

    private var droppedPin: PointAnnotation? = null

    /**
     * Set when a label is picked. The next centerMapView call clears it and returns early, so one
     * automatic recentering is skipped and the camera stays on the pick.
     */
    private var hasClickedOnPointAnotation = false

    /**
     * While true, updateWaypoints leaves the camera where it is.
     */
    val isInMissionCalibration = MutableStateFlow(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The Mapbox initializer runs before the map view is inflated from the layout below.
        AppInitializer.getInstance(requireContext()!!).initializeComponent(MapboxMapsInitializer::class.java)
        MapboxOptions.accessToken = "YOUR_MAPBOX_ACCESS_TOKEN"
        binding = FragmentMapBinding.inflate(inflater, container, false)
        binding.mapView.attribution.updateSettings {
            enabled = false
        }
        binding.mapView.scalebar
            .updateSettings {
                enabled = false
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs a click listener that addClickListener queued before the map existed.
        mapboxMap = binding.mapView.mapboxMap
        onMapReady?.invoke(mapboxMap)

        // Runs whenever a style finishes loading. If waypoints are a non-null empty list and there
        // is no drone path, it flies to the first mission, or with no missions shows a fixed
        // center at zoom 0. A null waypoints value counts as having data and goes to
        // centerMapView.
        mapboxMap.subscribeStyleLoaded {
            if (viewModel.waypoints.value?.isEmpty() == true &&
                viewModel.dronePathPoints.value.isNullOrEmpty()
            ) {
                if (viewModel.allMissionsFeatureCollection.value?.features()?.isNotEmpty() == true) {
                    focusOnFirstMissions()
                } else {
                    val cameraPosition = CameraOptions.Builder()
                        .center(Point.fromLngLat(8.51564, 47.38986)) // Centers Switzerland
                        .zoom(0.0)
                        .build()
                    mapboxMap.setCamera(cameraPosition)
                }
            } else {
                centerMapView()
            }
        }
        // A plain style is loaded first; initStyle then loads the same style URL again with all
        // app layers added.
        mapboxMap.loadStyle(
            style("mapbox://styles/mapbox/satellite-streets-v12") {}
        )
        initStyle()
        // Label text depends on zoom, so it is rechecked after every camera change.
        mapboxMap.subscribeCameraChanged { updateTextAnnotations() }
        // The drone manager is created before the point manager because the point manager's layer
        // is placed below the drone layer.
        droneAnnotationManager =
            binding.mapView.annotations.createPointAnnotationManager(
                AnnotationConfig(
                    layerId = DRONE_ANNOTATION_LAYER_ID,
                    sourceId = DRONE_ANNOTATION_SOURCE_ID,
                )
            )
        pointAnnotationManager =
            binding.mapView.annotations.createPointAnnotationManager(
                AnnotationConfig(
                    layerId = POINT_ANNOTATION_LAYER_ID,
                    belowLayerId = DRONE_ANNOTATION_LAYER_ID,
                    sourceId = POINT_ANNOTATION_SOURCE_ID,
                )
            )
        // Annotations are created before any collector starts, because each update method writes
        // into them. Missing locations start at 0,0 with opacity 0.
        initCalibrationLocation()
        initDroneLocation(viewModel.droneLocation.value ?: MissionPoint(0.0, 0.0, 0.0))
        initDroneHomeLocation(viewModel.droneHomeLocation.value ?: MissionPoint(0.0, 0.0, 0.0))
        initControllerLocation(viewModel.controllerLocation.value ?: MissionPoint(0.0, 0.0, 0.0))
        viewModel.waypoints.observe(viewLifecycleOwner) {
            updateWaypoints(it)
        }
        repeatCollectOnStarted(viewModel.calibrationPoint) {
            updateCalibrationLocations(it)
        }
        repeatCollectOnStarted(viewModel.dronePathPoints) {
            updateDroneLocation(it)
        }
        repeatCollectOnStarted(viewModel.droneHeading) {
            updateDroneHeading(it)
        }
        // The drone icon's rotation is the heading minus the camera bearing, so each rotate
        // gesture step recomputes it.
        mapboxMap.addOnRotateListener(object : OnRotateListener {
            override fun onRotate(detector: RotateGestureDetector) {
                updateDroneHeading(viewModel.droneHeading.value ?: 0.0)
            }

            override fun onRotateBegin(detector: RotateGestureDetector) {
            }

            override fun onRotateEnd(detector: RotateGestureDetector) {
            }
        })
        // A compass tap changes the camera bearing, so the heading is applied again after a 250 ms
        // delay. This lets the bearing change first, since the icon rotation is derived from it.
        binding.mapView.compass
            .addCompassClickListener {
                Looper.myLooper()?.let { looper ->
                    val handler = Handler(looper)
                    // refresh the drone heading shortly after the compass was clicked
                    handler.postDelayed({
                        updateDroneHeading(viewModel.droneHeading.value ?: 0.0)
                    }, MILLISECONDS_IN_250)
                }
            }

        context?.let {
            // A stored "300" gives 300.0. A missing key falls back to the string "500", and a null
            // string gives 500.0.
            CIRCLE_METER_RADIUS = PreferenceManager.getDefaultSharedPreferences(it)
                .getString(
                    it.getString(R.string.settings_drone_vlos_circle_size_key),
                    DEFAULT_VLOS_CIRCLE_SIZE_METER
                )?.toDouble() ?: 500.0
        }

        // Home and controller updates also redraw the line-of-sight ring around whichever of the
        // two is present.
        repeatCollectOnStarted(viewModel.droneHomeLocation) {
            updateDroneHomeLocation(it)
        }
        repeatCollectOnStarted(viewModel.controllerLocation) {
            updateControllerLocation(it)
        }
        // Emissions that arrive before the style is fully loaded are written once it has loaded.
        repeatCollectOnStarted(viewModel.allMissionsFeatureCollection) {
            // Null emissions are ignored, so the last mission lines stay drawn.
            if (it != null) {
                mapboxMap.getStyle { _ -> allMissionsSource.featureCollection(it) }
            }
        }
        repeatCollectOnStarted(viewModel.allCompletedMissionsFeatureCollection) {
            if (it != null) {
                mapboxMap.getStyle { _ -> allCompletedMissionsSource.featureCollection(it) }
            }
        }
        repeatCollectOnStarted(viewModel.allAnnotationsFeatureCollection) {
            if (it != null) {
                mapboxMap.getStyle { _ -> textAnnotationSource.featureCollection(it) }
            }
        }
        // The button goes through centerMapView, so a pending label-pick flag makes the first
        // press do nothing but clear that flag.
        binding.center.setDebouncedClickListener {
            viewLifecycleScope.launch {
                centerMapView()
            }
        }
        // Both setups register listeners on mapboxMap and pointAnnotationManager, which must
        // already exist here.
        setupAnnotationClickListener()
        setupDroppedPin()
        
        // Called last, after every collector above has been registered.
        viewModel.startGeneratingMissionAnnotations()
    }

    /**
     * Builds every line, symbol and circle layer in the style DSL and loads the style. It then
     * adds the arrow image and, once the style is available, adds the sources. Layer and source
     * ids must match the constants in the companion.
     */
    private fun initStyle() {

        textAnnotationLayer =
            symbolLayer(
                TEXT_ANNOTATION_LAYER_ID,
                TEXT_ANNOTATION_SOURCE_ID,
            ) {
                iconAnchor(IconAnchor.CENTER)
                // The starting label field follows the current zoom; updateTextAnnotations
                // switches it later.
                textField(if (isMastLayer()) "{mastName}" else "{projectNameToShow}")
                textColor("white")
                textAnchor(TextAnchor.BOTTOM_LEFT)
                textAllowOverlap(true)
                textSize(16.0)
            }
        // Each layer is inserted directly below a previously named layer. Insertion order and the
        // below targets together fix the stacking, so reordering these calls changes which lines
        // cover which.
        var style = style("mapbox://styles/mapbox/satellite-streets-v12") {
            addLayerAtPosition(
                layerAtPosition(
                    lineLayer(
                        DRONE_LAYER_ID,
                        DRONE_SOURCE_ID
                    ) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineWidth(3.0)
                        lineColor(ContextCompat.getColor(requireContext(), R.color.red))
                    },
                    below = DRONE_ANNOTATION_LAYER_ID
                )
            )
            addLayerAtPosition(
                layerAtPosition(
                    symbolLayer(
                        TEXT_ANNOTATION_LAYER_CLUSTER_COUNT_ID,
                        TEXT_ANNOTATION_SOURCE_ID
                    ) {
                        textField(
                            format {
                                // point_count exists only on cluster features produced by the
                                // clustered label source, so this layer prints counts only for
                                // clusters.
                                formatSection(get("point_count"))
                            }
                        )
                        textSize(12.0)
                        textColor(Color.WHITE)
                        textIgnorePlacement(true)
                        textAllowOverlap(true)
                    },
                    below = DRONE_LAYER_ID
                )
            )
            addLayerAtPosition(
                layerAtPosition(
                    circleLayer(
                        TEXT_ANNOTATION_LAYER_CLUSTER_CIRCLE_ID,
                        TEXT_ANNOTATION_SOURCE_ID
                    ) {
                        circleColor(ContextCompat.getColor(requireContext(), R.color.darkGreenLighter))
                        circleRadius(18.0)
                        // The has(point_count) filter limits the circles to cluster features, so
                        // single labels get no circle.
                        filter(has("point_count"))
                    },
                    below = TEXT_ANNOTATION_LAYER_CLUSTER_COUNT_ID
                )
            )
            addLayerAtPosition(
                layerAtPosition(textAnnotationLayer, below = TEXT_ANNOTATION_LAYER_CLUSTER_CIRCLE_ID)
            )
            addLayerAtPosition(
                layerAtPosition(
                    lineLayer(BETWEEN_SELECTED_MISSION_LAYER_ID, BETWEEN_SELECTED_MISSION_SOURCE_ID) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineWidth(3.0)
                        lineColor(ContextCompat.getColor(requireContext(), R.color.red))
                    },
                    below = TEXT_ANNOTATION_LAYER_ID
                )
            )
            addLayerAtPosition(
                layerAtPosition(
                    lineLayer(SELECTED_MISSION_LAYER_ID, SELECTED_MISSION_SOURCE_ID) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineWidth(3.0)
                        lineColor(ContextCompat.getColor(requireContext(), R.color.waypointColor))
                    },
                    below = BETWEEN_SELECTED_MISSION_LAYER_ID
                )
            )
            // Arrows follow the selected mission line every 50 px and may overlap, so none are
            // dropped for collisions.
            addLayerAtPosition(
                layerAtPosition(
                    symbolLayer(ARROWS_SELECTED_MISSIONS_LAYER_ID, SELECTED_MISSION_SOURCE_ID) {
                        iconImage("arrow-icon")
                        iconSize(0.9)
                        iconAllowOverlap(true)
                        symbolPlacement(SymbolPlacement.LINE)
                        symbolSpacing(50.0)
                    },
                    below = SELECTED_MISSION_LAYER_ID
                )
            )
            // Also placed below the selected mission layer; being inserted later, it ends up
            // directly under the selected path and above the selected-path arrows.
            addLayerAtPosition(
                layerAtPosition(
                    lineLayer(ALL_COMPLETED_MISSIONS_LAYER_ID, ALL_COMPLETED_MISSIONS_SOURCE_ID) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineWidth(3.0)
                        lineColor(ContextCompat.getColor(requireContext(), R.color.completedMissionColor))
                    },
                    below = SELECTED_MISSION_LAYER_ID
                )
            )
            addLayerAtPosition(
                layerAtPosition(
                    lineLayer(ALL_MISSIONS_LAYER_ID, ALL_MISSIONS_SOURCE_ID) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineWidth(3.0)
                        lineOpacity(0.6)
                        lineColor(ContextCompat.getColor(requireContext(), R.color.gray))
                    },
                    below = ALL_COMPLETED_MISSIONS_LAYER_ID
                )
            )
            // Without iconAllowOverlap, the arrows on all missions can be left out where they
            // collide, unlike the selected-path arrows.
            addLayerAtPosition(
                layerAtPosition(
                    symbolLayer(ARROWS_LAYER_ID, ALL_MISSIONS_SOURCE_ID) {
                        iconImage("arrow-icon")
                        iconSize(0.9)
                        symbolPlacement(SymbolPlacement.LINE)
                        symbolSpacing(50.0)
                    },
                    below = ALL_MISSIONS_LAYER_ID
                )
            )
            addLayerAtPosition(
                layerAtPosition(
                    lineLayer(CIRCLE_LAYER_ID, CIRCLE_SOURCE_ID) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineWidth(3.0)
                        lineColor(ContextCompat.getColor(requireContext(), R.color.vlosCircleColor))
                        lineOpacity(0.75)
                    },
                    below = ARROWS_LAYER_ID
                )
            )
            addLayerAtPosition(
                layerAtPosition(
                    lineLayer(CALIBRATION_POINTS_LAYER_ID, CALIBRATION_POINTS_SOURCE_ID) {
                        lineCap(LineCap.ROUND)
                        lineJoin(LineJoin.ROUND)
                        lineWidth(3.0)
                        lineColor(ContextCompat.getColor(requireContext(), R.color.red))
                        lineOpacity(0.75)
                    },
                    below = CIRCLE_LAYER_ID
                )
            )
        }
        // The arrow-icon image is added once this style loads; both arrow layers refer to it by
        // that name.
        mapboxMap.loadStyle(style) {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.uxsdk_arrow_right)
            it.addImage("arrow-icon", bitmap)
        }
        dronePathSource = geoJsonSource(DRONE_SOURCE_ID)
        // With clustering on, nearby label points merge into cluster features carrying
        // point_count, which the cluster circle and count layers draw.
        textAnnotationSource = geoJsonSource(TEXT_ANNOTATION_SOURCE_ID) {
            lineMetrics(true)
            if (!hideGrouping) {
                cluster(true)
            }
        }
        selectedMissionPathSource = geoJsonSource(SELECTED_MISSION_SOURCE_ID)
        betweenSelectedMissionPathSource = geoJsonSource(BETWEEN_SELECTED_MISSION_SOURCE_ID)
        allMissionsSource = geoJsonSource(ALL_MISSIONS_SOURCE_ID)
        allCompletedMissionsSource = geoJsonSource(ALL_COMPLETED_MISSIONS_SOURCE_ID)
        vlosCircleSource = geoJsonSource(CIRCLE_SOURCE_ID)
        calibrationPointsSource = geoJsonSource(CALIBRATION_POINTS_SOURCE_ID)
    
        // Sources are added once the style is available; the layers above find them through the
        // same id strings.
        mapboxMap.getStyle {
            it.addSource(dronePathSource)
            it.addSource(textAnnotationSource)
            it.addSource(betweenSelectedMissionPathSource)
            it.addSource(selectedMissionPathSource)
            it.addSource(allMissionsSource)
            it.addSource(allCompletedMissionsSource)
            it.addSource(vlosCircleSource)
            it.addSource(calibrationPointsSource)
        }
    }
    
    /**
     * A tap queries a 100 x 100 px box centered on the tap, 50 px each side, over the label and
     * all-missions layers. A tap at pixel (300, 400) searches from (250, 350) to (350, 450).
     */
    private fun setupAnnotationClickListener() {
        mapboxMap.addOnMapClickListener { point ->
            val screenPoint = mapboxMap.pixelForCoordinate(point)
            val size = 50.0
            val left = ScreenCoordinate(screenPoint.x - size, screenPoint.y - size)
            val right = ScreenCoordinate(screenPoint.x + size, screenPoint.y + size)
            val screenBox = ScreenBox(left, right)
            
            mapboxMap.queryRenderedFeatures(
                RenderedQueryGeometry(screenBox),
                RenderedQueryOptions(listOf(TEXT_ANNOTATION_LAYER_ID, ALL_MISSIONS_LAYER_ID), null)
            ) {
                // The query answers in this callback. A failed query is ignored, and an empty
                // result does nothing.
                if (it.isValue) {
                    val features = it.value?.map { feature ->
                        feature.queriedFeature.feature
                    }
            
                    if (features.isNullOrEmpty()) {
                        return@queryRenderedFeatures
                    }
            
                    // Group by feature ID to prevent duplicates
                    val uniqueFeatures = features.groupBy { feature -> feature.id() }
                        .map { (_, featureList) ->
                            // Prioritize mast features if they exist, otherwise take the first feature
                            featureList.firstOrNull { feature ->
                                feature.hasProperty("mastName")
                            } ?: featureList.first()
                        }
            
                    // Several features with the same id collapse to one, preferring a feature that
                    // has mastName. Features without an id all share one null group. One remaining
                    // feature is handled directly; more open a chooser.
                    if (uniqueFeatures.size == 1) {
                        handleFeatureClick(uniqueFeatures.first())
                    } else {
                        showFeatureSelectionDialog(uniqueFeatures)
                    }
                    return@queryRenderedFeatures
                }
            }
            // The listener returns false without waiting for the query, so the tap also reaches
            // listeners added through addClickListener.
            false
        }
    }

    val _clickedPoint = MutableStateFlow("")
    val clickedPoint: StateFlow<String> = _clickedPoint.asStateFlow()

    /**
     * Long presses place or move the pin. A tap on the pin republishes its location, and a
     * finished drag publishes the new spot.
     */
    private fun setupDroppedPin() {
        binding.mapView.gestures.addOnMapLongClickListener { point ->
            placeOrMoveDroppedPin(point)
            true
        }

        // Returns true only for the dropped pin, so taps on home, controller or calibration icons
        // are not consumed.
        pointAnnotationManager.addClickListener(OnPointAnnotationClickListener { annotation ->
            if (annotation.id == droppedPin?.id) {
                _droppedPinLocation.value = annotation.point.to2dCoordinate()
                true
            } else {
                false
            }
        })

        pointAnnotationManager.addDragListener(object : OnPointAnnotationDragListener {
            override fun onAnnotationDragStarted(annotation: Annotation<*>) {}
            override fun onAnnotationDrag(annotation: Annotation<*>) {}

            override fun onAnnotationDragFinished(annotation: Annotation<*>) {
                // Only the dropped pin is handled, and only while a location is published.
                if (annotation.id == droppedPin?.id && _droppedPinLocation.value != null) {
                    (annotation as? PointAnnotation)?.point?.let { point ->
                        _droppedPinLocation.value = point.to2dCoordinate()
                    }
                }
            }
        })
    }

    /**
     * The first long press creates a draggable pin anchored at its bottom, so the tip marks the
     * point. Later presses move that same pin. If the icon cannot be loaded, nothing is created
     * and the flow is not changed.
     */
    private fun placeOrMoveDroppedPin(point: Point) {
        val pin = droppedPin

        if (pin == null) {
            val bitmap: Bitmap =
                BitmapUtils.bitmapFromDrawableRes(requireContext(), R.drawable.ic_map_pin)
                    ?: return
            droppedPin = pointAnnotationManager.create(
                PointAnnotationOptions().withPoint(point)
                    .withIconImage(bitmap)
                    .withIconAnchor(IconAnchor.BOTTOM)
                    .withIconOpacity(1.0)
                    .withDraggable(true)
            )
        } else {
            pin.point = point
            pin.iconOpacity = 1.0
            pointAnnotationManager.update(pin)
        }
        _droppedPinLocation.value = point.to2dCoordinate()
    }

    /**
     * Passes latitude first. Point.fromLngLat(8.5, 47.4) becomes Point2d(47.4, 8.5).
     */
    private fun Point.to2dCoordinate(): Point2d =
        Point2d(
            latitude(),
            longitude(),
        )

    /**
     * With no pin present, only the flow is reset to null.
     */
    fun clearDroppedPinLocation() {
        droppedPin?.let { pointAnnotationManager.delete(it) }
        droppedPin = null
        _droppedPinLocation.value = null
    }

    /**
     * A pick from the chooser, or any tap above zoom 15, publishes the feature id and blocks the
     * next automatic recentering. A tap at zoom 15 or below flies to every mission sharing the
     * feature's projectName.
     */
    private fun handleFeatureClick(clickedFeature: Feature, fromSelectionDialog: Boolean = false) {

        if (fromSelectionDialog || isMastLayer()) {
            hasClickedOnPointAnotation = true
            clickedFeature.id()?.let {
                _clickedPoint.value = it
            }
        } else {
            clickedFeature.properties()?.get("projectName")?.let {
                flyToProject(it)
            }
        }
    }

    private fun showFeatureSelectionDialog(features: List<Feature>) {
        // Features without projectName are dropped first. The mapNotNull below therefore keeps
        // every remaining entry, and the index `which` from the dialog matches namedFeatures.
        val namedFeatures = features.filter { it.getStringProperty("projectName") != null }
        val featureItems = namedFeatures.mapNotNull { feature ->
            val projectName = feature.getStringProperty("projectName") ?: return@mapNotNull null

            // Entries read "project: mast", or just the project when there is no mastName.
            listOf(projectName, feature.getStringProperty("mastName"))
                .filterNotNull()
                .joinToString(": ")
                .let { displayText ->
                    SpannableString(displayText).apply {
                        // Only the project part is bold: in "Alpha: Mast 3" the first 5
                        // characters.
                        setSpan(StyleSpan(Typeface.BOLD), 0, projectName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
        }.toTypedArray()

        flightLog.logDialogPresented(getString(R.string.select_a_target))
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_a_target)
            .setItems(featureItems) { _, which ->
                flightLog.logUserInteraction("Selected \"${featureItems[which]}\"")
                handleFeatureClick(namedFeatures[which], fromSelectionDialog = true)
            }
            .show()
    }

    /**
     * If the map is ready, the listener is added now. Otherwise it waits in onMapReady, and a
     * second call before the map exists replaces the first pending listener.
     */
    fun addClickListener(onMapClickListener: OnMapClickListener) {
        if (this::mapboxMap.isInitialized) {
            mapboxMap.addOnMapClickListener(onMapClickListener)
        } else {
            onMapReady = {
                it.addOnMapClickListener(onMapClickListener)
            }
        }
    }

    /**
     * The last point is the drone's current position. Fewer than 2 points clear the path line, and
     * an empty list changes nothing.
     */
    internal fun updateDroneLocation(points: List<Point>) {
        val dronePoint = points.lastOrNull()
        dronePoint?.let {
            if (points.size < 2) {
                dronePathSource.geometry(LineString.fromLngLats(emptyList()))
            } else {
                dronePathSource.geometry(LineString.fromLngLats(points))
            }
            dronePosition.apply {
                iconOpacity = 1.0
                point =
                    Point.fromLngLat(
                        it.longitude(),
                        it.latitude(),
                    )
                point =
                    Point.fromLngLat(
                        it.longitude(),
                        it.latitude(),
                    )
                iconOpacity = 1.0
            }
            // The drone icon becomes visible with its first point, since it was created with
            // opacity 0.
            droneAnnotationManager.update(dronePosition)

            // The camera centers on the very first drone point only when waypoints are a non-null
            // empty list.
            if (viewModel.waypoints.value?.isEmpty() == true && points.size == 1) {
                centerMapView()
            }
        }
    }

    /**
     * A null or all-zero home hides the icon and parks it at 0,0, which centerMapView and
     * updateVLOSRing then treat as absent.
     */
    internal fun updateDroneHomeLocation(
        droneHomeLocation: MissionPoint?,
    ) {
        if (droneHomeLocation != null && droneHomeLocation != MissionPoint(0.0, 0.0, 0.0)) {
            droneHomePosition.iconOpacity = 1.0
            droneHomePosition.point =
                Point.fromLngLat(droneHomeLocation.longitude, droneHomeLocation.latitude)
        } else {
            droneHomePosition.iconOpacity = 0.0
            droneHomePosition.point = Point.fromLngLat(0.0, 0.0)
        }
        pointAnnotationManager.update(droneHomePosition)
        // Reads both controllerPosition and droneHomePosition, so both annotations must already
        // have been created.
        updateVLOSRing()
    }

    /**
     * Same rule as the home location: null or all-zero hides the icon at 0,0. The controller takes
     * priority for the ring center.
     */
    internal fun updateControllerLocation(
        controllerLocation: MissionPoint?,
    ) {
        if (controllerLocation != null && controllerLocation != MissionPoint(0.0, 0.0, 0.0)) {
            controllerPosition.point =
                Point.fromLngLat(
                    controllerLocation.longitude,
                    controllerLocation.latitude
                )
            controllerPosition.iconOpacity = 1.0
        } else {
            controllerPosition.iconOpacity = 0.0
            controllerPosition.point = Point.fromLngLat(0.0, 0.0)
        }
        pointAnnotationManager.update(controllerPosition)
        updateVLOSRing()
    }

    /**
     * The bearing is mapped into -180..180 before it is subtracted. Bearing 270 becomes -90, and a
     * heading of 45 gives a rotation of 135. If the icon is already at 134, the difference of 1 is
     * below 2 and nothing is redrawn. A null heading does nothing.
     */
    internal fun updateDroneHeading(droneHeading: Double?) {
        droneHeading?.let {
            val bearing = mapboxMap.cameraState.bearing.let {
                if (it > 180.0) it - 360 else it
            }
            val normalizedHeading = it - bearing

            // if rotation is very small don't apply to View
            if (abs(normalizedHeading - (dronePosition.iconRotate
                    ?: 0.0)) < MIN_DRONEHEADING_PLOT_DISTANCE
            ) {
                return
            }
            dronePosition.iconRotate = normalizedHeading
            droneAnnotationManager.update(dronePosition)
        }
    }

    /**
     * The drone icon starts hidden at the given location; updateDroneLocation shows it. It is
     * created only if its bitmap loads.
     */
    private fun initDroneLocation(droneLocation: MissionPoint) {
        BitmapUtils.bitmapFromDrawableRes(
            requireContext(),
            dji.v5.ux.R.drawable.uxsdk_ic_compass_aircraft
        )?.let {
            dronePosition = droneAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(
                        Point.fromLngLat(
                            droneLocation.longitude,
                            droneLocation.latitude
                        )
                    )
                    .withIconImage(it)
                    .withIconOpacity(0.0)
            )
        }
    }

    /**
     * The caller always passes a non-null point, so creation depends only on the home bitmap
     * loading.
     */
    private fun initDroneHomeLocation(droneHomeLocation: MissionPoint?) {
        droneHomeLocation?.let {
            BitmapUtils.bitmapFromDrawableRes(
                requireContext(),
                dji.v5.ux.R.drawable.uxsdk_ic_home
            )?.let {
                droneHomePosition = pointAnnotationManager.create(
                    PointAnnotationOptions()
                        .withPoint(
                            Point.fromLngLat(
                                droneHomeLocation.longitude,
                                droneHomeLocation.latitude
                            )
                        )
                        .withIconImage(it)
                        .withIconOpacity(0.0)
                )
            }
        }
    }

    private fun initControllerLocation(controllerLocation: MissionPoint?) {
        controllerLocation?.let {
            BitmapUtils.bitmapFromDrawableRes(
                requireContext(),
                dji.v5.ux.R.drawable.uxsdk_ic_topbar_remote_controller
            )?.let {
                controllerPosition = pointAnnotationManager.create(
                    PointAnnotationOptions()
                        .withPoint(
                            Point.fromLngLat(
                                controllerLocation.longitude,
                                controllerLocation.latitude
                            )
                        )
                        .withIconImage(it)
                        .withIconOpacity(0.0)
                )
            }
        }
    }

    /**
     * This hidden icon stays at 0,0. Calibration points are drawn as 60 m rings through
     * calibrationPointsSource in updateCalibrationLocations.
     */
    private fun initCalibrationLocation() {
        BitmapUtils.bitmapFromDrawableRes(
            requireContext(),
            R.drawable.ic_circle_outline
        )?.let {
            calibrationPosition = pointAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(
                        Point.fromLngLat(
                            0.0,
                            0.0
                        )
                    )
                    .withIconImage(it)
                    .withIconOpacity(0.0)
            )
        }
    }

    /**
     * Each inner list is one mission segment. Each inner list needs at least one point, because
     * last() and first() are called on neighbors. For [[A,B],[C]] the total is 3, so the segments
     * are drawn, and B-C is added as a red connector if the distance between B and C exceeds 3.
     */
    private fun updateWaypoints(points: List<List<Point>>) {
        val numOfPointsIncludingMissed = points.sumOf { it.size }
        // Two or fewer points in total clear both the mission path and the connectors.
        if (numOfPointsIncludingMissed > 2) {
            val lines = mutableListOf<List<Point>>()
            points.zipWithNext { previous, next ->
                val lastPoint = previous.last()
                val firstPoint = next.first()
                if (GeographyHelper.get2dDistance(
                        MissionPoint(lastPoint.latitude(), lastPoint.longitude(), 0.0),
                        MissionPoint(firstPoint.latitude(), firstPoint.longitude(), 0.0)
                    ) > MIN_DISTANCE_TO_DRAW_WAYPOINT_LINE
                ) {
                    lines.add(listOf(lastPoint, firstPoint))
                }
            }
            betweenSelectedMissionPathSource.geometry(MultiLineString.fromLngLats(lines))
            selectedMissionPathSource.geometry(MultiLineString.fromLngLats(points))
        } else {
            selectedMissionPathSource.geometry(LineString.fromLngLats(emptyList()))
            betweenSelectedMissionPathSource.geometry(LineString.fromLngLats(emptyList()))
        }

        if (isInMissionCalibration.value.not()) {
            centerMapView()
        }
    }

    /**
     * Each non-null point becomes a 60 m ring of 360 points drawn as a line feature. Nulls are
     * dropped, and an empty list clears all rings.
     */
    internal fun updateCalibrationLocations(calibrationPoints: List<Point?>) {
        val calibrationPoly =
            calibrationPoints
                .filterNotNull().map { point ->
                    val polygonPoint = Point.fromLngLat(
                        point.longitude(),
                        point.latitude()
                    )
                    LineString.fromLngLats(
                        TurfMeta.coordAll(
                            getTurfPolygon(
                                CALIBRATION_HELPER_RING_METER_RADIUS,
                                polygonPoint
                            ), false
                        )
                    )
                }.map { Feature.fromGeometry(it) }
        val calibrationPolygonFeatureCollection = FeatureCollection.fromFeatures(calibrationPoly)
        calibrationPointsSource.featureCollection(calibrationPolygonFeatureCollection)
    }

    /**
     * The map takes the parent's size, and the zoom shifts by zoomFactor: zoom 14 with a factor of
     * 1.0 becomes 15. A positive factor moves the compass down; zero or negative resets its
     * margin.
     */
    fun adjustMapSize(parentLayoutParams: ViewGroup.LayoutParams, zoomFactor: Double) {
        binding.mapView.layoutParams.width = parentLayoutParams.width
        binding.mapView.layoutParams.height = parentLayoutParams.height
        setMapZoom(getMapZoom() + zoomFactor)
        moveCompassToVisible(
            when {
                zoomFactor > 0.0 -> true
                else -> false
            }
        )
    }

    private fun moveCompassToVisible(addMargin: Boolean) {
        if (addMargin) {
            // The margin is 1.5 times the top bar default height.
            binding.mapView.compass.marginTop =
                resources.getDimension(R.dimen.uxsdk_top_bar_default_height) * 1.5f
        } else {
            binding.mapView.compass.marginTop = 0.0f
        }
    }

    private fun getMapZoom(): Double {
        return mapboxMap.cameraState.zoom
    }

    /**
     * Only zoom is set, so the center and bearing stay as they are.
     */
    private fun setMapZoom(zoom: Double) {
        mapboxMap.setCamera(
            CameraOptions.Builder()
                .zoom(zoom)
                .build()
        )
    }

    /**
     * Flies the camera to the first of all missions.
     */
    internal fun focusOnFirstMissions() {
        // Takes the first non-null feature, or null when the collection is null or has no usable
        // features, in which case nothing happens.
        val firstMission = viewModel.allMissionsFeatureCollection.value.let {
            if (it != null && it.features()?.filterNotNull()?.isNotEmpty() == true) {
                it.features()?.filterNotNull()?.get(0)
            } else {
                null
            }
        }
        firstMission?.let {
            val newFeatureCollection = FeatureCollection.fromFeatures(listOf(firstMission))
            flyTo(newFeatureCollection)
        }
    }

    /**
     * Fits the camera to all LineString coordinates in the collection and flies there, with 20 px
     * padding on each side. An explicitly empty feature list returns without moving.
     */
    private fun flyTo(featureCollection: FeatureCollection) {
        if (featureCollection.features()?.isEmpty() == true) {
            return
        }
        // Geometries other than LineString give null and are dropped; only line coordinates count
        // toward the fitted area.
        val region = featureCollection.features()?.map {
            it.geometry().let { geo ->
                when (geo) {
                    is LineString -> {
                        geo.coordinates().map {
                            Point.fromLngLat(
                                it.longitude(),
                                it.latitude()
                            )
                        }
                    }
                    else -> null
                }
            }
        }?.filterNotNull()?.flatten() ?: emptyList()
        // All coordinates go into one polygon ring only so cameraForGeometry can fit their extent;
        // the shape itself is never drawn.
        val polygon = Polygon.fromLngLats(listOf(region))
        var cameraForGeometry = mapboxMap.cameraForGeometry(
            geometry = polygon,
            padding = EdgeInsets(
                MISSION_FIT_FEATURE_PADDING,
                MISSION_FIT_FEATURE_PADDING,
                MISSION_FIT_FEATURE_PADDING,
                MISSION_FIT_FEATURE_PADDING
            )
        )
        // The fitted zoom is capped at 18.5: a fit of 20.1 becomes 18.5, while 16 is left alone.
        cameraForGeometry.zoom?.let {
            if (it > MIN_MAP_ZOOM) {
                cameraForGeometry = cameraForGeometry.toBuilder().zoom(MIN_MAP_ZOOM).build()
            }
        }

        // Labels are refreshed now and again when the flight ends or is cancelled, because the
        // zoom may cross the mast-label threshold.
        mapboxMap.flyTo(cameraForGeometry, animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                updateTextAnnotations()
            }

            override fun onAnimationCancel(p0: Animator) {
                updateTextAnnotations()
            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
        updateTextAnnotations()
    }

    /**
     * Fits drone, home, controller and all waypoints into view with the current bearing. If a
     * label was just picked, it only clears that flag and returns.
     */
    fun centerMapView() {
        if (hasClickedOnPointAnotation) {
            hasClickedOnPointAnotation = false
            return
        }
        // Padding is a fifth of the map height on every side: a 1000 px tall map gives 200 px.
        val padding = binding.mapView.height / 5.0
        val positions = mutableListOf<Point>()
        if (this::dronePosition.isInitialized) {
            // A position with either coordinate exactly 0 is treated as unset and left out.
            if (dronePosition.point.latitude() != 0.0 && dronePosition.point.longitude() != 0.0) {
                positions.add(dronePosition.point)
            }
        }
        if (this::droneHomePosition.isInitialized) {
            if (droneHomePosition.point.latitude() != 0.0 && droneHomePosition.point.longitude() != 0.0) {
                positions.add(droneHomePosition.point)
            }
        }
        if (this::controllerPosition.isInitialized) {
            if (controllerPosition.point.latitude() != 0.0 && controllerPosition.point.longitude() != 0.0) {
                positions.add(controllerPosition.point)
            }
        }
        val waypoints: List<Point> = viewModel.waypoints.value.orEmpty().flatten()
        val polygon = Polygon.fromLngLats(listOf(positions + waypoints))

        // With no positions and no waypoints there is nothing to fit, and the camera stays put.
        if (!polygon.coordinates().first().isEmpty()) {
            val cameraOptions = mapboxMap.cameraForGeometry(
                geometry = polygon,
                padding = EdgeInsets(
                    padding,
                    padding,
                    padding,
                    padding
                ),
                bearing = mapboxMap.cameraState.bearing
            )

            // Same 18.5 zoom cap as flyTo.
            val finalPosition = if (cameraOptions.zoom?.let { it1 -> it1 > MIN_MAP_ZOOM } == true) {
                cameraOptions.toBuilder().zoom(MIN_MAP_ZOOM).build()
            } else {
                cameraOptions
            }
            mapboxMap.flyTo(
                finalPosition
            )
        }
    }

    /**
     * Centers the ring on the controller if it is set, otherwise on home. With neither set, the
     * previous ring stays drawn.
     */
    private fun updateVLOSRing() {
        if (controllerPosition.point.latitude() != 0.0 && controllerPosition.point.longitude() != 0.0) {
            moveVLOSRing(controllerPosition.point)
        } else if (droneHomePosition.point.latitude() != 0.0 && droneHomePosition.point.longitude() != 0.0) {
            moveVLOSRing(droneHomePosition.point)
        }
    }

    /**
     * The circle polygon's coordinates become a line, so only the outline is drawn by the line
     * layer.
     */
    private fun moveVLOSRing(centerPoint: Point) {
        val polygon = LineString.fromLngLats(
            TurfMeta.coordAll(
                getTurfPolygon(
                    CIRCLE_METER_RADIUS,
                    centerPoint
                ), false
            )
        )
        vlosCircleSource.geometry(polygon)
    }

    /**
     * A Turf circle of 360 steps around the center, with radius in meters.
     */
    private fun getTurfPolygon(radius: Double, centerPoint: Point): Polygon =
        TurfTransformation.circle(
            centerPoint,
            radius,
            NUM_CIRCLE_POINTS,
            TURF_UNIT_METER
        )


    /**
     * True only above zoom 15; at exactly 15.0 project names are shown.
     */
    private fun isMastLayer() = getMapZoom() > ZOOM_LEVEL_MAST_LAYER

    private fun updateTextAnnotations() {
        // Above zoom 15 labels show mastName, otherwise projectNameToShow.
        if (this::textAnnotationLayer.isInitialized && isMastLayer()) {
            textAnnotationLayer.textField("{mastName}")
        } else {
            textAnnotationLayer.textField("{projectNameToShow}")
        }
    }

    /**
     * Flies the camera to all missions of the given project.
     */
    private fun flyToProject(projectName: JsonElement) {
        // Uses planned missions whenever that collection and its feature list are non-null, even
        // if none match. Completed missions are searched only when the planned collection or its
        // feature list is null. No match produces an empty list, and flyTo then returns without
        // moving.
        val completeList = viewModel.allMissionsFeatureCollection.value?.let {
            it.features()?.filterNotNull()?.filter {
                // projectName is compared as a JSON element, so the value's type must match as
                // well as its text.
                it.properties()?.get("projectName") == projectName
            }
        } ?: viewModel.allCompletedMissionsFeatureCollection.value?.features()
            ?.filterNotNull()?.filter {
                it.properties()?.get("projectName") == projectName
            }
        val newFeatureCollection = FeatureCollection.fromFeatures(completeList ?: emptyList())
        flyTo(newFeatureCollection)
    }

    fun showCenterButton(show: Boolean) {
        binding.center.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Has to be called before onViewCreated, since initStyle reads the flag only once.
     */
    fun hideGrouping() {
        this.hideGrouping = true
    }


    companion object {
        /**
         * Preference default, kept as a string because the setting is stored as text.
         */
        private const val DEFAULT_VLOS_CIRCLE_SIZE_METER = "500"
        private const val CIRCLE_LAYER_ID = "circleLayer"
        private const val CIRCLE_SOURCE_ID = "circleGeoJsonSource"
        private const val CALIBRATION_POINTS_LAYER_ID = "calibrationPointsLayer"
        private const val CALIBRATION_POINTS_SOURCE_ID = "calibrationPointsGeoJsonSource"
        private const val SELECTED_MISSION_SOURCE_ID = "missions"
        private const val SELECTED_MISSION_LAYER_ID = "missionLayer"
        private const val ARROWS_SELECTED_MISSIONS_LAYER_ID = "arrowsSelectedMissionsLayer"
        private const val BETWEEN_SELECTED_MISSION_SOURCE_ID = "betweenMissions"
        private const val BETWEEN_SELECTED_MISSION_LAYER_ID = "betweenMissionLayer"
        /**
         * Used as the highest zoom any fitted camera may reach.
         */
        private const val MIN_MAP_ZOOM = 18.5
        private const val ZOOM_LEVEL_MAST_LAYER = 15.0
        private const val ALL_MISSIONS_SOURCE_ID = "allMissionsSource"
        private const val ARROWS_LAYER_ID = "arrowsLayer"
        private const val ALL_MISSIONS_LAYER_ID = "allMissionsLayer"
        private const val TEXT_ANNOTATION_LAYER_ID = "textAnnotationLayer"
        private const val TEXT_ANNOTATION_LAYER_CLUSTER_CIRCLE_ID = "textClusterCircle"
        private const val TEXT_ANNOTATION_LAYER_CLUSTER_COUNT_ID = "textClusterCount"
        private const val TEXT_ANNOTATION_SOURCE_ID = "textAnnotationSource"
        private const val DRONE_LAYER_ID = "droneLayer"
        private const val DRONE_SOURCE_ID = "dronePath"
        private const val ALL_COMPLETED_MISSIONS_SOURCE_ID = "allCompletedMissions"
        private const val ALL_COMPLETED_MISSIONS_LAYER_ID = "allCompletedMissionsLayer"
        private const val POINT_ANNOTATION_LAYER_ID = "pointAnnotationLayer"
        private const val DRONE_ANNOTATION_LAYER_ID = "droneAnnotationLayer"
        private const val DRONE_ANNOTATION_SOURCE_ID = "droneAnnotationSource"
        private const val POINT_ANNOTATION_SOURCE_ID = "pointAnnotationSource"
        /**
         * Compared with GeographyHelper.get2dDistance between the end of one segment and the start
         * of the next.
         */
        private const val MIN_DISTANCE_TO_DRAW_WAYPOINT_LINE = 3
        private const val MISSION_FIT_FEATURE_PADDING = 20.0
        private const val NUM_CIRCLE_POINTS = 360
        /**
         * Degrees of rotation change below which the drone icon is not redrawn.
         */
        private const val MIN_DRONEHEADING_PLOT_DISTANCE = 2
        private const val CALIBRATION_HELPER_RING_METER_RADIUS = 60.0 // meters
        private const val TURF_UNIT_METER = "meters"
        /**
         * Delay after a compass tap before the drone heading is reapplied.
         */
        private const val MILLISECONDS_IN_250 = 250L
    }
}
