/*
 * Runs one progress task chosen by the ProgressArgs in saved state and turns its Progress stream
 * into UI state: a subtitle and the action button's text, both held as StateFlows. The task starts
 * once, in init, on ioDispatcher. One-off errors and back-navigation go out through a SharedFlow
 * of BaseEvent. onActionClicked stops the job, cancels the task through TaskFactory and then
 * navigates back.
 */
package ch.linia.liniaair.progress

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.ErrorMsg
import ch.linia.liniaair.common.ErrorRes
import ch.linia.liniaair.data.Progress
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ProgressViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val taskFactory: TaskFactory,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * The "progressArgs" entry must be set before construction, or the !! throws and the view
     * model cannot be created.
     */
    private val args: ProgressArgs = savedStateHandle["progressArgs"]!!

    /**
     * With default settings this flow keeps no replay, so events emitted while nothing collects
     * are lost.
     */
    private val _event = MutableSharedFlow<BaseEvent>()
    val event: SharedFlow<BaseEvent> = _event.asSharedFlow()

    val titleResId = taskFactory.getTitle(args.progressType)

    private val _subtitle = MutableStateFlow<Subtitle>(
        Subtitle.FromStringRes(R.string.task_not_started)
    )
    val subtitle: StateFlow<Subtitle> = _subtitle.asStateFlow()

    /**
     * The button reads cancel while the task runs and switches to OK on Finished, DownloadFinished
     * and Failed.
     */
    private val _actionButtonText = MutableStateFlow(R.string.dialog_cancel)
    val actionButtonText: StateFlow<Int> = _actionButtonText.asStateFlow()

    val isRunningInBackground = taskFactory.isRunningInBackground(args.progressType)

    /**
     * Kept so that onActionClicked can stop the collection started in init.
     */
    private var job: Job? = null

    init {
        job = viewModelScope.launch(ioDispatcher) {
            try {
                val progress = taskFactory.execute(args.progressType, args.ids)
                progress.collect {
                    // For example, Progressing(currentIndex = 3, total = 10) sets task_in_progress
                    // with the format args [3, 10].
                    when (it) {
                        is Progress.Progressing -> _subtitle.value =
                            Subtitle.FromStringResWithFormat(
                                R.string.task_in_progress,
                                listOf(it.currentIndex, it.total)
                            )

                        Progress.Finished -> {
                            _subtitle.value = Subtitle.FromStringRes(R.string.task_finished)
                            _actionButtonText.value = R.string.dialog_ok
                        }

                        is Progress.DownloadFinished -> {
                            // The four counts are passed in this order, so the placeholders in
                            // finished_download must match fileCount, noMissionMatched, manual and
                            // alreadyUpOrDownloaded.
                            _subtitle.value = Subtitle.FromStringResWithFormat(
                                R.string.finished_download,
                                listOf(
                                    it.fileCount, it.noMissionMatched, it.manual, it.alreadyUpOrDownloaded
                                )
                            )

                            _actionButtonText.value = R.string.dialog_ok
                        }

                        Progress.Failed -> {
                            _subtitle.value = Subtitle.FromStringRes(R.string.task_failed)
                            _actionButtonText.value = R.string.dialog_ok
                            // The screen stays open showing OK and task_failed while an error
                            // event is also emitted.
                            _event.emit(ErrorRes(R.string.task_failed))
                        }

                        Progress.Cancelled -> {
                            // Cancelled changes no state and only leaves the screen.
                            _event.emit(Event.NavigateBack)
                        }

                        is Progress.Message -> {
                            _subtitle.value = Subtitle.FromString(it.msg)
                            _actionButtonText.value = R.string.dialog_cancel
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation from onActionClicked or from clearing the scope is
                // not reported as an error by the catch below.
                throw e
            } catch (e: Throwable) {
                Timber.e(e)

                // Uses the exception's message when it has one, otherwise the generic
                // unknown_error resource.
                val error = e.message?.let { msg ->
                    ErrorMsg(msg)
                } ?: ErrorRes(R.string.unknown_error)

                _event.emit(error)
                // The error is emitted before navigating back, so a collector can show it first.
                _event.emit(Event.NavigateBack)
            }
        }
    }

    /**
     * The button does the same thing whatever its text: both cancel and OK stop the task and go
     * back.
     */
    fun onActionClicked() {
        viewModelScope.launch {
            // For any type other than CLOUD_MEDIA_UPLOAD, taskFactory.cancel does nothing, so
            // cancelling this job is the only stop applied.
            job?.cancel()
            taskFactory.cancel(args.progressType)
            _event.emit(Event.NavigateBack)
        }
    }

    /**
     * Describes the text for the UI to resolve; for FromStringResWithFormat, args are the format
     * arguments for resId.
     */
    sealed class Subtitle {
        data class FromStringRes(@StringRes val resId: Int) : Subtitle()
        data class FromString(val msg: String) : Subtitle()

        data class FromStringResWithFormat(@StringRes val resId: Int, val args: List<Int>) :
            Subtitle()
    }

    sealed class Event : BaseEvent() {
        object NavigateBack : Event()
    }
}
