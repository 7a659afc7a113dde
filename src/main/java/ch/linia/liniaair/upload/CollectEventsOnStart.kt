/*
 * Collects one-off events while the fragment's view is at least STARTED and turns each into UI
 * work: errors are shown with the fragment's context, dialogs get an OK handler built from the
 * fragment's view model, and NavigateToProgress moves to the progress dialog.
 */
package ch.linia.liniaair.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.safeNavigate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun Fragment.collectEventsOnStart(
    eventsFlow: Flow<BaseEvent>,
    fragment: UploadFragment,
    navController: NavController,
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The when is a statement, so any other event type is dropped without effect.
            eventsFlow.collect { event ->
                when (event) {
                    is BaseEvent.Error -> {
                        event.show(fragment.requireContext())
                    }
                    is BaseEvent.Dialog -> {
                        // The handler wraps the fragment's view model, so the dialog's OK action
                        // reaches that model.
                        event.show(fragment, UploadInfoDialogOkHandler(fragment.viewModel))
                    }
                    is UploadViewModel.Event.NavigateToProgress -> {
                        // The event's progressArgs are passed through as the destination's
                        // arguments.
                        navController.safeNavigate(
                            UploadFragmentDirections.actionUploadFragmentToProgressDialog(event.progressArgs)
                        )
                    }
                }
            }
        }
    }
}
