package ch.linia.liniaair.download

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.DialogRes
import ch.linia.liniaair.common.ErrorMsg
import ch.linia.liniaair.common.ErrorRes
import ch.linia.liniaair.common.launchAndEmit
import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.data.ProjectRepository
import ch.linia.liniaair.progress.ProgressArgs
import ch.linia.liniaair.progress.ProgressType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A view model to handle the download of projects from the cloud services.
 * It uses a [ProjectRepository] to fetch available projects from the cloud and to handle
 * stored projects. It also exposes events to the UI layer for navigation and error handling.
 */
@HiltViewModel
class DownloadViewModel @Inject constructor(
    private val projectRepository: ProjectRepository,
    private val ioDispatcher: CoroutineDispatcher,
    @ApplicationContext val applicationContext: Context,
) : ViewModel() {

    /*---------------------------------------------------------------------------------------------
     * Events
     *-------------------------------------------------------------------------------------------*/
    // @formatter:off
    sealed class Event : BaseEvent() {
        /**
         * Passed through the dialog and handed back to onInfoDialogOkClicked to pick the action.
         */
        enum class DialogId { ID_DELETE_CONFIRMATION }

        /**
         * Carries the ids of the selected available projects for the download progress screen.
         */
        data class NavigateToDownloadLine(val progressArgs: ProgressArgs) : Event()
    }
    /**
     * No replay, so events emitted while nothing collects are not delivered later.
     */
    private val _event = MutableSharedFlow<BaseEvent>()
    val event = _event.asSharedFlow()
    // @formatter:on

    /*---------------------------------------------------------------------------------------------
     * UI state
     *-------------------------------------------------------------------------------------------*/

    /**
     * Display the progress bar while retrieving the available projects.
     */
    private val _showAvailableProgress = MutableStateFlow(false)
    val showAvailableProgress = _showAvailableProgress.asStateFlow()

    /**
     * Maintain the selected items for the available and stored lists.
     */
    private val toggleAvailableItem = MutableSharedFlow<String>()
    /**
     * Starts from "" so the replayed value means "nothing selected" before any click. Clicking the
     * selected id again clears it; clicking another id replaces it, so at most one available
     * project is selected.
     */
    private val selectedAvailableItem = toggleAvailableItem
        .scan("") { old, new -> if (old == new) "" else new }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    // We use search term to filter the available items
    private val _searchQuery = MutableStateFlow("")
    private val searchQuery = _searchQuery.asStateFlow()

    // Bind available items to view
    val availableItems = combine(
        projectRepository.getAvailable(),
        selectedAvailableItem,
        searchQuery
    ) { lines, selected, search ->
        lines.mapNotNull {
            // Case-insensitive substring match on the project name; the query is trimmed but the
            // name is not. A blank query keeps every project, e.g. "  alp " matches "Alpine".
            if (search.isBlank() || it.projectName.lowercase().contains(search.lowercase().trim())) {
                LabelSelectableItem(
                    id = it.id,
                    label = it.projectName,
                    isSelected = selected == it.id
                )
            } else null
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)


    private val toggleStoredItem = MutableSharedFlow<String>()
    /**
     * Multi-selection: each click on an id adds it if absent and removes it if present, starting
     * from an empty set.
     */
    private val selectedStoredItems = toggleStoredItem
        .scan(setOf<String>()) { old, new ->
            if (old.contains(new)) old - new else old + new
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    // Bind stored items to view
    val storedItems = combine(
        projectRepository.getStored(),
        selectedStoredItems
    ) { lines, items ->
        lines.map {
            LabelSelectableItem(
                id = it.id,
                label = it.projectName,
                isSelected = items.contains(it.id)
            )
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Empty selection shows the "delete all" label, because confirming then deletes every stored
     * project.
     */
    val deleteButtonText = selectedStoredItems.map { buttons ->
        if (buttons.isEmpty()) R.string.download_delete_all_button else R.string.download_delete_button
    }


    // When the view model is created, refresh the available projects.
    init {
        reloadAvailableLines()
    }


    /*---------------------------------------------------------------------------------------------
     * User intents
     *-------------------------------------------------------------------------------------------*/

    /**
     * Refreshes the list of available projects from cloud.
     */
    fun onAvailableSwipeRefreshed() {
        reloadAvailableLines()
    }

    /**
     * Navigate to the line download progress screen for the selected projects.
     */
    fun downloadClick() {
        viewModelScope.launch {
            // Reads the filtered list, so a selected project hidden by the current search is not
            // downloaded; if that leaves nothing, the empty-selection error is emitted instead.
            val selected = availableItems.first().filter { it.isSelected }
            _event.emit(
                if (selected.isEmpty()) ErrorRes(R.string.download_empty_selected_project)
                else Event.NavigateToDownloadLine(
                    ProgressArgs(
                        ProgressType.CLOUD_MISSION_DOWNLOAD,
                        selected.map { it.id }
                    )
                )
            )
        }
    }

    /**
     * Shows a confirmation dialog to delete either all stored projects or the selected ones.
     */
    fun deleteStoredClick() {
        launchAndEmit(
            _event,
            DialogRes(
                id = Event.DialogId.ID_DELETE_CONFIRMATION,
                titleId = R.string.download_deletion_title,
                messageId = R.string.download_deletion_message,
                okButtonTextId = R.string.dialog_ok,
                cancelButtonTextId = R.string.dialog_cancel
            )
        )
    }

    /**
     * Handles the click on the "OK" button of the info dialog.
     * If the dialog was for deleting projects, it deletes the selected projects or all projects
     * if none is selected.
     */
    fun onInfoDialogOkClicked(id: Event.DialogId) {
        when (id) {
            Event.DialogId.ID_DELETE_CONFIRMATION -> {
                viewModelScope.launch(ioDispatcher) {
                    // An empty selection means "delete all", matching the label chosen by
                    // deleteButtonText.
                    val selected = storedItems.first().filter { it.isSelected }
                    if (selected.isEmpty())
                        viewModelScope.launch(ioDispatcher) {
                            projectRepository.deleteStoredProjects()
                        }
                    else
                        viewModelScope.launch(ioDispatcher) {
                            projectRepository.deletedStoredProjects(selected.map { it.id })
                        }
                }
            }
        }
    }

    /**
     * Toggles the single selection of an available project.
     */
    fun onAvailableLineClicked(id: String) {
        launchAndEmit(toggleAvailableItem, id)
    }

    /**
     * Toggles this project's membership in the stored selection set.
     */
    fun onStoredLineClicked(id: String) {
        launchAndEmit(toggleStoredItem, id)
    }


    /*---------------------------------------------------------------------------------------------
     * Internal
     *-------------------------------------------------------------------------------------------*/

    private var refreshAvailableLinesJob: Job? = null

    /**
     * Refreshes the list of available projects from cloud services.
     */
    private fun reloadAvailableLines() {
        // Skips the call while a refresh is still running, so init and repeated swipes never start
        // parallel refreshes.
        if (refreshAvailableLinesJob?.isActive == true) return
        _showAvailableProgress.value = true
        refreshAvailableLinesJob = viewModelScope.launch(ioDispatcher) {
            try {
                projectRepository.refreshAvailable()
                // The progress flag is cleared here only on success; on failure onError clears it.
                _showAvailableProgress.value = false
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    /**
     * Handles errors during data fetching, logs them and emits an error event to the UI.
     */
    suspend fun onError(e: Throwable) {
        _showAvailableProgress.value = false
        Timber.e(e)
        // IOException gets a fixed network message; any other error has its message formatted into
        // the unknown-error text, which may read "null" when the message is absent.
        _event.emit(
            if (e is IOException) ErrorRes(R.string.download_network_error)
            else ErrorMsg(applicationContext.getString(R.string.download_unknown_error, e.message))
        )
    }

    /*---------------------------------------------------------------------------------------------
     * Search
     *-------------------------------------------------------------------------------------------*/
    fun onSearchQueryChanged(query: String) {
        // Applied on every change; the available list is filtered again with each new value.
        _searchQuery.value = query
    }
}
