/*
 * ViewModel for an upload screen with two lists of media: files that were already downloaded and
 * files found on the SD card. Each list is a replayed flow of LabelSelectableItem, where the item
 * id is the file's absolute path. Selection toggles rewrite both lists. The button labels are
 * combined from both lists and the open tab. Upload and delete act on the current selection, or
 * fall back to a default set when nothing is selected. Navigation and dialogs reach the UI through
 * the event flow, and a list must have been emitted once before the handlers that call first() on
 * it can finish.
 */
package ch.linia.liniaair.upload

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.DialogRes
import ch.linia.liniaair.common.launchAndEmit
import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.data.SDcardFilesRepository
import ch.linia.liniaair.data.SDcardFilesRepository.Companion.filterNoMetadata
import ch.linia.liniaair.data.UpDownFilesRepository
import ch.linia.liniaair.drone.mediaManager.DroneMediaManager
import ch.linia.liniaair.progress.ProgressArgs
import ch.linia.liniaair.progress.ProgressType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UploadViewModel @Inject constructor(
    private val droneMediaManager: DroneMediaManager,
    private val sDcardFilesRepository: SDcardFilesRepository,
    private val upDownFilesRepository: UpDownFilesRepository,
    private val workManager: WorkManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    @ApplicationContext private val applicationContext: Context
) : ViewModel() {
    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until the active collectors have taken it.
     */
    private val _event = MutableSharedFlow<BaseEvent>()
    val event: SharedFlow<BaseEvent> = _event.asSharedFlow()

    /**
     * Read once at construction; it decides both the initial tab and how switchTab maps indices.
     */
    val downloadSupported: Boolean = droneMediaManager.supportsDroneDownload()

    private val _isLocalListRefreshing = MutableStateFlow(false)
    val isLocalListRefreshing = _isLocalListRefreshing.asStateFlow()

    private val _isSDcardListRefreshing = MutableStateFlow(false)
    val isSDcardListRefreshing = _isSDcardListRefreshing.asStateFlow()

    // list items
    private val _fileItems = MutableSharedFlow<List<LabelSelectableItem>>(replay = 1)
    /**
     * Replay 1 lets late subscribers get the latest list. It also means first() on these flows
     * suspends until the matching fetch has emitted at least once.
     */
    val fileItems = _fileItems.asSharedFlow()

    private val _sdCardFileItems = MutableSharedFlow<List<LabelSelectableItem>>(replay = 1)
    val sdCardFileItems = _sdCardFileItems.asSharedFlow()

    /**
     * Cleared by both fetches when a reloaded list no longer contains this path.
     */
    private val _previewFile = MutableStateFlow<File?>(null)
    val previewFile = _previewFile.asStateFlow()

    // open tab
    private val _openTab = MutableStateFlow(
        if (downloadSupported) {
            openTabEnum.downloaded
        } else {
            openTabEnum.sdCard
        }
    )
    /**
     * When download is unsupported, this can never become downloaded, because switchTab also
     * forces sdCard.
     */
    val openTab = _openTab.asStateFlow()

    /**
     * Emits only after both list flows have emitted once. The "delete all" label matches
     * getSelectedItems, which falls back to every downloaded file.
     */
    val deleteButtonText = combine(fileItems, sdCardFileItems) { fileItems, sdCardFileItems ->
        if (fileItems.any { it.isSelected }) return@combine R.string.upload_delete_button
        if (sdCardFileItems.any { it.isSelected }) return@combine R.string.upload_delete_button

        return@combine R.string.upload_delete_all_button
    }

    /**
     * A selection in either list wins over the tab. For example, nothing selected with the sdCard
     * tab open gives upload_upload_all_sd_button.
     */
    val uploadButtonText = combine(fileItems, sdCardFileItems, openTab) { fileItems, sdCardFileItems, openTab ->
        if (fileItems.any { it.isSelected }) return@combine R.string.upload_upload_button
        if (sdCardFileItems.any { it.isSelected }) return@combine R.string.upload_upload_button
        if (openTab == openTabEnum.downloaded) return@combine R.string.upload_upload_all_downloaded_button
        return@combine R.string.upload_upload_all_sd_button
    }

    /**
     * Both calls run in sequence in one IO coroutine, so the file list is pulled only after
     * enableMediaExchange returns; destroyDroneMediaManager undoes the enable.
     */
    fun initializeDroneMediaManager() {
        viewModelScope.launch(ioDispatcher) {
            droneMediaManager.enableMediaExchange()
            droneMediaManager.pullMediaFileListFromCamera()
        }
    }

    /**
     * Pulls the list again without re-enabling media exchange.
     */
    fun refreshDroneFileList() {
        viewModelScope.launch(ioDispatcher) {
            droneMediaManager.pullMediaFileListFromCamera()
        }
    }

    /**
     * Each reload builds fresh items with isSelected = false, so any selection in the downloaded
     * list is lost.
     */
    fun fetchFileList() {
        viewModelScope.launch(ioDispatcher) {
            _isLocalListRefreshing.emit(true)
            val localFiles = upDownFilesRepository.loadDownloadedFileList()

            // remove preview file if it doesn't exist anymore
            if (localFiles.none { it.absolutePath == previewFile.first()?.absolutePath }) {
                _previewFile.tryEmit(null)
            }

            _fileItems.emit(localFiles.map {
                return@map LabelSelectableItem(
                    id = it.absolutePath,
                    label = it.name,
                    isSelected = false,
                )
            })
            // Keeps the refresh indicator visible for 200 ms after the new list is emitted.
            delay(200.milliseconds)
            _isLocalListRefreshing.emit(false)
        }
    }

    /**
     * Fetches with the folder's name and folderContent = true, then keeps only the direct children
     * of directory; a null result from the repository is returned as null.
     */
    suspend fun getFilesInSDFolder(directory: File): List<File>? {
        val files = sDcardFilesRepository.fetchDCIMFolders(directory.name, folderContent = true)
        return files?.filter { it.parentFile == directory }
    }

    fun fetchSDcardFiles() {
        viewModelScope.launch(ioDispatcher) {
            _isSDcardListRefreshing.emit(true)

            val sdFiles = sDcardFilesRepository.fetchDCIMFolders()
            val uploadableFilesAndFolders = sDcardFilesRepository.foldersOrImagesToUpload()

            // additional filter so that non media folders without files/metadata are ignored
            val filteredFiles = sdFiles.filterNoMetadata()?.filter { it in uploadableFilesAndFolders }.orEmpty()

            _sdCardFileItems.emit(filteredFiles.map {
                return@map LabelSelectableItem(
                    id = it.absolutePath,
                    label = it.name,
                    isSelected = false,
                )
            })

            // remove preview file if it doesn't exist anymore
            if (filteredFiles.none { it.absolutePath == previewFile.first()?.absolutePath }) {
                _previewFile.tryEmit(null)
            }

            delay(200.milliseconds)
            _isSDcardListRefreshing.emit(false)
        }
    }

    /**
     * With download supported, index 1 selects sdCard and any other index selects downloaded;
     * without it, every index selects sdCard.
     */
    fun switchTab(index: Int) {
        _openTab.value = if (downloadSupported) {
            when (index) {
                1 -> openTabEnum.sdCard
                else -> openTabEnum.downloaded
            }
        } else {
            openTabEnum.sdCard
        }
    }

    /**
     * The id is an item's absolute path, so it maps straight back to the file.
     */
    fun onDownloadedMediaFocused(id: String) {
        viewModelScope.launch {
            _previewFile.emit(File(id))
        }
    }

    /**
     * The toggle is applied to the matching id in both lists. Both first() calls wait until each
     * list has been emitted once, so this waits while the SD list has never been fetched.
     */
    fun onDownloadedMediaSelected(id: String) {
        viewModelScope.launch(defaultDispatcher) {
            val downloadedMediaItems = fileItems.first().map { item ->
                return@map item.copy(
                    isSelected = if (item.id == id) !item.isSelected else item.isSelected
                )
            }

            val sdCardMediaItems = sdCardFileItems.first().map { item ->
                return@map item.copy(
                    isSelected = if (item.id == id) !item.isSelected else item.isSelected
                )
            }

            _fileItems.emit(downloadedMediaItems)
            _sdCardFileItems.emit(sdCardMediaItems)
        }
    }

    /**
     * Waits on first() for each list, like onDownloadedMediaSelected.
     */
    fun deselectAllClicked() {
        viewModelScope.launch(defaultDispatcher) {
            _fileItems.emit(fileItems.first().map { it.copy(isSelected = false) })
            _sdCardFileItems.emit(sdCardFileItems.first().map { it.copy(isSelected = false) })
        }
    }

    fun droneDownloadClicked() {
        viewModelScope.launch {
            _event.emit(Event.NavigateToProgress(ProgressArgs(ProgressType.DRONE_MEDIA_DOWNLOAD)))
        }
    }

    /**
     * If an upload worker is reported running, it is cancelled before navigating with the paths
     * chosen by getUploadItems.
     */
    fun uploadClicked() {
        viewModelScope.launch {
            if (workManager.isUploadWorkerRunning()) {
                workManager.cancelUploadWorker()
            }
            _event.emit(Event.NavigateToProgress(ProgressArgs(ProgressType.CLOUD_MEDIA_UPLOAD, getUploadItems())))
        }
    }

    /**
     * Only shows the confirmation; the files are deleted in onInfoDialogOkClicked once
     * ID_DELETE_CONFIRMATION is confirmed.
     */
    fun deleteClicked() {
        launchAndEmit(
            flow = _event, value = DialogRes(
                id = Event.DialogId.ID_DELETE_CONFIRMATION,
                titleId = R.string.upload_deletion_title,
                messageId = R.string.upload_deletion_message,
                okButtonTextId = R.string.dialog_ok,
                cancelButtonTextId = R.string.dialog_cancel
            )
        )
    }

    fun onInfoDialogOkClicked(id: Event.DialogId) {
        when (id) {
            Event.DialogId.ID_DELETE_CONFIRMATION -> {
                viewModelScope.launch(ioDispatcher) {
                    // Deletes the selected entries of both lists; with nothing selected in either,
                    // every downloaded file is deleted.
                    val filesForDeletion = getSelectedItems()

                    // The boolean result of delete is ignored, so a file that fails to delete
                    // simply shows up again after the reload.
                    filesForDeletion.forEach { File(it.id).delete() }

                    // Both fetches launch their own coroutines and return at once. They start only
                    // after every delete above has returned.
                    fetchFileList()
                    fetchSDcardFiles()
                }
            }
        }
    }

    // without a selection all downloaded items are returned
    private suspend fun getSelectedItems(): List<LabelSelectableItem> {
        // The SD list is read from replayCache, so it contributes nothing and does not suspend
        // when it was never fetched. The downloaded list, read with first(), does wait.
        val selectedItems = fileItems.first().filter { it.isSelected } +
            sdCardFileItems.replayCache.firstOrNull().orEmpty().filter { it.isSelected }
        // For example, with no selection in either list, every downloaded item is returned and SD
        // card items never are.
        if (selectedItems.isEmpty()) {
            return fileItems.first()
        }
        return selectedItems
    }


    /**
     * Only the open tab's selection counts. For example, with the sdCard tab open and just a
     * downloaded item selected, every uploadable SD path is returned.
     */
    private suspend fun getUploadItems(): List<String> = when (openTab.value) {
        openTabEnum.sdCard -> {
            val selectedSDItems = sdCardFileItems.first().filter { it.isSelected }.map { it.id }
            selectedSDItems.ifEmpty { sDcardFilesRepository.foldersOrImagesToUpload().map { it.absolutePath } }
        }

        openTabEnum.downloaded -> {
            val selectedDroneMediaItems = fileItems.first().filter { it.isSelected }.map { it.id }
            // With nothing selected, the paths come from fetchLocalUploadFolders rather than from
            // the downloaded list items.
            selectedDroneMediaItems.ifEmpty { droneMediaManager.fetchLocalUploadFolders(applicationContext) }
        }
    }

    /**
     * Counterpart to initializeDroneMediaManager; it is called directly, not in a coroutine.
     */
    fun destroyDroneMediaManager() = droneMediaManager.disableMediaExchange()

    /**
     * Navigation events and dialog ids sent through event; DialogId identifies which dialog's OK
     * press reaches onInfoDialogOkClicked.
     */
    sealed class Event : BaseEvent() {
        data class NavigateToProgress(val progressArgs: ProgressArgs) : Event()
        sealed class Command : Event()
        enum class DialogId { ID_DELETE_CONFIRMATION }
    }

    enum class openTabEnum {
        downloaded,
        sdCard
    }
}
