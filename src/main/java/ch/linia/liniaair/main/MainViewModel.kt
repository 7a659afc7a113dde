/*
 * Backs the main mission list screen: it holds which missions are selected, filters and labels the
 * stored missions for display, and turns clicks into one-shot events that the screen collects from
 * event. Selection changes arrive as SelectedEvent values. A scan folds them into an ordered id
 * list, which is pushed to the repository, notifies the flight mission manager and feeds items.
 * Button handlers check the selection, permissions, preferences and repository before emitting a
 * navigation or dialog event. Dialog results come back through onInfoDialogOkClicked, keyed by
 * DialogId.
 */
package ch.linia.liniaair.main

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.api.UpdateChecker
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.ErrorDialog
import ch.linia.liniaair.common.getNotGrantedPermissions
import ch.linia.liniaair.common.launchAndEmit
import ch.linia.liniaair.common.di.isDJIDrone
import ch.linia.liniaair.common.selectable_item.LabelSelectableActionListener
import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.database.UserDao
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.liniaair.upload.LogUploader
import ch.linia.mission_converter.mission_model.common.PathWithout
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel @Inject constructor(
    internal val missionRepository: MissionRepository,
    internal val flightMissionManager: FlightMissionManager,
    private val logUploader: LogUploader,
    private val updateChecker: UpdateChecker,
    private val droneRegistration: DroneRegistration,
    droneManager: DroneManager,
    private val defaultDispatcher: CoroutineDispatcher,
    @ApplicationContext private val applicationContext: Context,
    private val userDao: UserDao,
    private val settingsCheckUtil: SettingsCheckUtil
) : ViewModel() {
    /**
     * With no replay, an event emitted while nothing collects event is dropped rather than kept
     * for a later collector.
     */
    private val _event = MutableSharedFlow<BaseEvent>()
    val event = _event.asSharedFlow()
    /**
     * Set to true when the pilot-app dialog is emitted, and checked by countConnections so that no
     * second such dialog is raised while it stays true.
     */
    var showingDialog = false

    /**
     * True only when the auto-select preference parses as an integer; written by
     * checkAutoSelectEnabled.
     */
    val showAutoSelectButton = MutableStateFlow(false)


    /**
     * Every selection change goes through this flow, so the scan below is the single place the
     * selected list is built.
     */
    private val toggleSelectedItem = MutableSharedFlow<SelectedEvent>()
    /**
     * Keeps ids in the order they were selected, which later gives each item its index. Example:
     * from [a, b], Toggle(a) gives [b], then Toggle(c) gives [b, c]; SelectList replaces the list
     * outright. It is started eagerly so the scan is already subscribed before the first event is
     * emitted.
     */
    private val selectedItems: StateFlow<List<String>> =
        toggleSelectedItem.scan(listOf<String>()) { accumulator, value ->
            when (value) {
                is SelectedEvent.Toggle -> if (accumulator.contains(value.id)) accumulator - value.id else accumulator + value.id
                is SelectedEvent.SelectList -> value.ids
                SelectedEvent.DeselectAll -> emptyList()
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = listOf<String>())


    init {
        // keeps the repository's selection in sync with this.selectedItems and
        // notifies the flight mission manager whenever the selection changes
        viewModelScope.launch {
            // A StateFlow skips values equal to the previous one, so an unchanged list, such as
            // SelectList with the same ids, never reaches this collector.
            var firstTime = true
            // the initial value of this.selectedItems does not notify the flight mission manager
            selectedItems.collect {
                missionRepository.setSelectedIfDifferent(it)
                if (firstTime) {
                    firstTime = false
                    return@collect
                }
                // Runs only for later changes, and only after the repository already holds the new
                // list.
                flightMissionManager.onSelectedMissionsChanged()
            }
        }
    }

    /**
     * Emits a request only for permissions still missing; when all are granted nothing happens, so
     * it can be called again after the permissions dialog.
     */
    fun checkPermission() {
        val notGrantedPermissions = applicationContext.getNotGrantedPermissions()
        if (notGrantedPermissions.isNotEmpty())
            launchAndEmit(_event, Event.RequestPermissions(notGrantedPermissions))
    }

    /**
     * A missing key or a non-numeric value gives null from toIntOrNull and hides the button; a
     * value such as "50" shows it.
     */
    fun checkAutoSelectEnabled() {
        viewModelScope.launch {
            val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            val maxWPdistance =
                prefs.getString(applicationContext.getString(R.string.settings_auto_select_missions_key), null)
            showAutoSelectButton.value = maxWPdistance?.toIntOrNull() != null
        }
    }

    fun deselectAllClick() {
        launchAndEmit(toggleSelectedItem, SelectedEvent.DeselectAll)
    }

    /**
     * This is a toggle, not a set: calling it for an id that is already selected removes it.
     */
    fun onItemSelected(id: String) {
        launchAndEmit(toggleSelectedItem, SelectedEvent.Toggle(id))
    }
    fun selectList(ids: List<String>) {
        launchAndEmit(toggleSelectedItem, SelectedEvent.SelectList(ids))
    }
    /**
     * Ignores ids that are not among the stored missions. The change is posted to the main looper
     * rather than applied in place. Because it is a toggle, an id that is already selected becomes
     * deselected.
     */
    suspend fun selectItemIfAvailable(id: String) {
        val inAvailable = missionRepository.storedMissions.first().any { it.id == id }
        if (!inAvailable) return
        Handler(Looper.getMainLooper()).post {
            onItemSelected(id)
        }
    }

    private val _searchQuery = MutableStateFlow("")
    private val searchQuery = _searchQuery.asStateFlow()

    private val _hideCompletedMissions = MutableStateFlow(false)
    val hideCompletedMissions = _hideCompletedMissions.asStateFlow()


    /**
     * Rebuilds the list whenever missions, selection, query or the hide toggle change. Missions
     * are sorted by project name, then mission name. Completed ones are dropped while hiding is
     * on. index is the 1-based position in selection order: with selection [b, c], mission c shows
     * 2 and an unselected mission gets 0.
     */
    val items = combine(
        missionRepository.storedMissions,
        selectedItems,
        searchQuery,
        hideCompletedMissions
    )
    { missions, selectedItems, query, hideCompletedMissions ->
        missions
            .sortedWith(compareBy({ it.projectName }, { it.missionName }))
            .mapNotNull { mission ->
                // Hide completed missions if the toggle is on
                if (hideCompletedMissions && mission.isMissionCompleted) return@mapNotNull null

                // A blank query keeps every mission. Otherwise only the mission name is matched,
                // case-insensitively, against the trimmed query; the project name is not searched.
                if (query.isNotBlank()) {
                    val querySearch = query.lowercase(Locale.ROOT).trim()
                    if (!mission.missionName.lowercase().contains(querySearch)) return@mapNotNull null
                }
                LabelSelectableItem(
                    id = mission.id,
                    label = mission.missionName,
                    isSelected = selectedItems.contains(mission.id),
                    isTicked = mission.isMissionCompleted,
                    index = selectedItems.indexOf(mission.id) + 1,
                    indexVisibility = true
                )
            }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = listOf())

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
    }

    /**
     * Runs on the injected dispatcher. The selection is written to the repository first because
     * waypointsExceedDistance receives no ids and works from what the repository holds. An empty
     * selection skips the calibration check and goes straight to the distance check. Passing both
     * checks navigates to the fly screen.
     */
    fun onFlyClicked() {
        viewModelScope.launch(defaultDispatcher) {
            val selectedIds = selectedItems.value
            missionRepository.setSelectedIfDifferent(selectedIds)
            // check if calibration is possible
            if (selectedIds.isNotEmpty() && !missionRepository.isCalibrationPossible(selectedIds)) {
                Timber.d("No calibration data for the selected missions")
                launchAndEmit(_event, Event.CalibrationDataNotFound)
            } else if (missionRepository.waypointsExceedDistance()) {
                Timber.d("Distance between missions greater than 3")
                launchAndEmit(_event, Event.DistanceBetweenMissionsTooGreat)
            } else {
                onFlyClickConfirmed()
            }
        }
    }

    /**
     * Navigates without any checks; onFlyClicked also reaches it once its checks pass.
     */
    fun onFlyClickConfirmed() {
        launchAndEmit(_event, Event.NavigateToFly)
    }

    fun onCloudUploadClicked() {
        launchAndEmit(_event, Event.NavigateToCloudUpload)
    }

    fun onDownloadClicked() {
        launchAndEmit(_event, Event.NavigateToDownload)
    }

    fun onSettingsClicked() {
        launchAndEmit(_event, Event.NavigateToSettings)
    }

    /**
     * Any declined permission shows an error dialog, which has an "Ignore" cancel button only in
     * debug mode. An empty result map declines nothing, so it goes on to start the drone
     * connection.
     */
    fun onPermissionsResult(result: Map<String, Boolean>) {
        if (result.values.any { !it }) {
            val permissionsDeclined = result.filterValues { !it }
            Timber.d("Some permissions not granted: ${permissionsDeclined.keys}")
            launchAndEmit(
                _event,
                ErrorDialog(
                    id = Event.DialogId.ID_PERMISSIONS_REQUIRED,
                    title = R.string.main_permissions_title,
                    message = applicationContext.getString(R.string.main_permissions_not_allowed_error),
                    cancelButton = if (settingsCheckUtil.isDebugModeEnabled()) "Ignore" else null
                )
            )
            return
        }
        // all permissions granted
        droneRegistration.initDroneConnection()
    }


    /**
     * OK on the permissions dialog re-checks and re-requests whatever is still missing; the other
     * dialogs need no follow-up. The when covers every DialogId, so adding a new id requires a
     * branch here.
     */
    fun onInfoDialogOkClicked(id: Event.DialogId) {
        when (id) {
            Event.DialogId.ID_PERMISSIONS_REQUIRED -> checkPermission()
            Event.DialogId.ID_PILOT_APP_RUNNING,
            Event.DialogId.ID_VERSION_UPDATE_REQUIRED,
            Event.DialogId.ID_AUTO_SELECT_ERROR,
            Event.DialogId.ID_AUTO_SELECT_INFO-> Unit
        }
    }

    /**
     * Only the colour depends on the connection; blinking stays off in both states.
     */
    val droneConnectionState = droneManager.isConnected.map {
        if (it) {
            ConnectionState(
                R.color.mainDroneConnectedColor, false
            )
        } else {
            ConnectionState(
                R.color.mainDroneDisconnectedColor, false
            )
        }
    }

    var connectionTimeStamps: MutableList<Long> = mutableListOf()

    /**
     * Records the time of each call, but only for a DJI drone are the timestamps judged, and only
     * once there are more than five. The last five are kept, and their span divided by 5 must be
     * under 3000 ms. Example: calls at 0, 1000, 2000, 3000, 4000 and 5000 ms keep 1000 to 5000.
     * That span of 4000 gives 800, so the pilot-app dialog is shown and the list is cleared.
     */
    fun countConnections() {
        connectionTimeStamps.add(System.currentTimeMillis())
        if (!isDJIDrone()) return
        if (connectionTimeStamps.size <= 5) return
        connectionTimeStamps = connectionTimeStamps.takeLast(5) as MutableList<Long>
        val diff = connectionTimeStamps.last() - connectionTimeStamps.first()
        if (diff / 5 < 3000 && !showingDialog) {
            showingDialog = true
            connectionTimeStamps.clear()
            launchAndEmit(
                _event,
                Event.ShowInfoDialog(
                    id = Event.DialogId.ID_PILOT_APP_RUNNING,
                    titleId = R.string.main_pilot_app_open_title,
                    messageId = R.string.main_pilot_app_open_message,
                    okButtonTextId = R.string.dialog_ok
                )
            )
        }
    }

    //Version
    val version = updateChecker.appVersion
    /**
     * Does nothing when the checker reports the app is up to date or when no app version is known
     * yet. formatArgs go in this order: the fixed string, the current version name, then the
     * latest version URL.
     */
    fun checkForUpdate() {
        if (updateChecker.isVersionUpToDate()) return
        val appVersion = version.value ?: return
        launchAndEmit(
            _event,
            Event.ShowVersionUpdateDialog(
                id = Event.DialogId.ID_VERSION_UPDATE_REQUIRED,
                titleId = R.string.update_required_title,
                messageId = R.string.update_required_message,
                formatArgs = listOf("5.10.0", appVersion.versionName, updateChecker.getLatestVersionUrl()),
                okButtonTextId = R.string.dialog_ok
            )
        )
    }

    fun toggleCompletedMissions() {
        _hideCompletedMissions.value = !_hideCompletedMissions.value
    }


    fun tryToUploadFlightLogsAndAirdata() {
        logUploader.tryToUploadFlightLogsAndAirdata()
    }

    /**
     * Drops selected ids whose missions are no longer stored and keeps the rest in selection
     * order. Going through selectList leaves the scan as the only writer of the selection.
     */
    fun refreshSelection() {
        viewModelScope.launch {
            // Make sure selection is cleared if missions are removed
            val ids = missionRepository.storedMissions.first().map { it.id }
            selectList(selectedItems.first().filter { ids.contains(it) })
        }
    }

    /**
     * Auto-select needs exactly one selected mission; zero or several show an info dialog instead.
     * The preference must also parse as an integer, which is passed to the repository as
     * maxWPdistance; otherwise an error dialog is shown.
     */
    fun onAutoSelectClicked() {
        // check if only one selected item
        val selectedItems = selectedItems.value
        if (selectedItems.size != 1) {
            launchAndEmit(
                _event,
                Event.ShowInfoDialog(
                    id = Event.DialogId.ID_AUTO_SELECT_INFO,
                    titleId = R.string.main_auto_mission_select_title,
                    messageId = R.string.main_auto_mission_select,
                    okButtonTextId = R.string.dialog_ok
                )
            )
            return
        }

        // check if the auto select setting is a valid number
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val maxWPdistanceSetting =
            prefs.getString(applicationContext.getString(R.string.settings_auto_select_missions_key), null)
        val maxWPdistance = maxWPdistanceSetting?.toIntOrNull()

        if (maxWPdistance == null) {
            launchAndEmit(
                _event,
                ErrorDialog(
                    id = Event.DialogId.ID_AUTO_SELECT_ERROR,
                    title = R.string.main_auto_select_configuration_problem_title,
                    message = applicationContext.getString(R.string.main_auto_select_configuration_problem_message)
                )
            )
            return
        }
        // Read once at click time, before the coroutine starts.
        val reversePreference = settingsCheckUtil.getReverseSpanPreference()
        // select the missions
        viewModelScope.launch {
            // selectedItems here is the local one-element list, not the flow, so first() is the
            // single selected id.
            val ids = missionRepository.getIdsForAutoSelect(
                selectedItems.first(),
                maxWPdistance,
                reversePreference
            )

            // Only MissionId entries are kept and other PathWithout entries are dropped. The
            // result replaces the whole selection, in the order returned.
            val selectedIds = ids.filterIsInstance<PathWithout.MissionId>().map { it.mission }
            selectList(selectedIds)
        }
    }

    /**
     * When the repository reports a path, onFlyClicked runs all of its checks again. Otherwise
     * DidNotFindSafePath is emitted from this coroutine.
     */
    fun findSafePath() = viewModelScope.launch {
        val isPathAvailable: Boolean = missionRepository.findSafePath()
        if (isPathAvailable) {
            onFlyClicked()
        } else {
            _event.emit(Event.DidNotFindSafePath)
        }
    }

    /**
     * Stored through userDao and read back by getScrollState.
     */
    suspend fun saveScrollPosition(position: Int) {
        userDao.setMainScrollPosition(position)
    }

    suspend fun getScrollState(): Int {
        return userDao.getMainScrollPosition()
    }

    /**
     * The mark action is handed to the repository as a toggle on that mission. For the open
     * action, a null URI from the repository ends the coroutine with no event.
     */
    fun onItem3DviewPopoverClicked(
        id: String,
        item: LabelSelectableActionListener.LongClickItemClicked
    ) =
        viewModelScope.launch {
            Timber.d(item.toString())

            when (item) {
                LabelSelectableActionListener.LongClickItemClicked.MarkCompleteIncomplete ->
                    missionRepository.toggleMissionComplete(id)

                LabelSelectableActionListener.LongClickItemClicked.OpenInLiniaPower -> {
                    val uri = missionRepository.getLiniaPowerUri(id) ?: return@launch
                    _event.emit(Event.OpenUri(uri))
                }
            }
        }


    /**
     * Events for the screen: data objects carry nothing, and data classes carry the ids, strings
     * or URI the dialog or navigation needs.
     */
    sealed class Event : BaseEvent() {
        data object NavigateToFly : Event()
        data object NavigateToCloudUpload : Event()
        data object NavigateToDownload : Event()
        data object NavigateToSettings : Event()
        data class RequestPermissions(
            val permissions: List<String>
        ) : Event()

        /**
         * Sent with each dialog and passed back to onInfoDialogOkClicked so the OK click can be
         * routed.
         */
        enum class DialogId {
            ID_PILOT_APP_RUNNING,
            ID_VERSION_UPDATE_REQUIRED,
            ID_PERMISSIONS_REQUIRED,
            ID_AUTO_SELECT_ERROR,
            ID_AUTO_SELECT_INFO
        }

        data object CalibrationDataNotFound : Event()

        data object DidNotFindSafePath : Event()

        data object DistanceBetweenMissionsTooGreat : Event()

        data class ShowInfoDialog(
            val id: DialogId,
            @StringRes val titleId: Int,
            @StringRes val messageId: Int,
            @StringRes val okButtonTextId: Int,
            @StringRes val cancelButtonTextId: Int? = null
        ) : Event()

        /**
         * Like ShowInfoDialog, but with formatArgs for the message; checkForUpdate supplies three
         * of them.
         */
        data class ShowVersionUpdateDialog(
            val id: DialogId,
            @StringRes val titleId: Int,
            @StringRes val messageId: Int,
            val formatArgs: List<Any>? = null,
            @StringRes val okButtonTextId: Int,
            @StringRes val cancelButtonTextId: Int? = null
        ) : Event()

        data class OpenUri(val uri: Uri) : Event()
    }


    /**
     * colorRes is a colour resource id chosen by droneConnectionState.
     */
    data class ConnectionState(
        val colorRes: Int,
        val blinkAnimation: Boolean
    )

    /**
     * Only this class emits these events; each is one step of the scan that builds selectedItems.
     */
    private sealed class SelectedEvent {
        data class Toggle(val id: String): SelectedEvent()
        object DeselectAll: SelectedEvent()
        data class SelectList(val ids: List<String>) : SelectedEvent()
    }
}
