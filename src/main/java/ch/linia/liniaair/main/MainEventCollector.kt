/*
 * Turns each BaseEvent from the main event flow into a UI action on the MainFragment. Error and
 * generic dialog events show themselves, and navigation events move the NavController to another
 * screen. The remaining events either build alert dialogs or launch the permission request.
 * collectMainEvents creates one instance each time the fragment's view lifecycle reaches STARTED,
 * so emit runs only while the view is started. Every dialog built here first logs its title
 * through fragment.flightLog.logDialogPresented.
 */
package ch.linia.liniaair.main

import android.app.AlertDialog
import android.text.Html
import android.text.method.LinkMovementMethod
import androidx.navigation.NavController
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.safeNavigate
import ch.linia.liniaair.common.di.isDJIDrone
import ch.linia.liniaair.databinding.AlertDialogContentBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.FlowCollector

class MainEventCollector(private val fragment: MainFragment, private val navController: NavController) : FlowCollector<BaseEvent> {

    /**
     * Branches are tried in order, so the BaseEvent.Error and BaseEvent.Dialog type checks run
     * before the MainViewModel.Event cases, and the object events match by equality.
     */
    override suspend fun emit(event: BaseEvent) {
        when (event) {

            is BaseEvent.Error -> event.show(
                fragment.requireContext()
            )

            is BaseEvent.Dialog -> event.show(
                fragment,
                InfoDialogOkClickedReference(fragment.viewModel)
            )

            // Each navigation goes through safeNavigate with a MainFragmentDirections action
            // rather than calling navigate directly.
            MainViewModel.Event.NavigateToCloudUpload ->
                navController.safeNavigate(
                    MainFragmentDirections.actionMainFragmentToUploadFragment()
                )

            MainViewModel.Event.NavigateToDownload ->
                navController.safeNavigate(
                    MainFragmentDirections.actionMainFragmentToDownloadFragment()
                )

            MainViewModel.Event.NavigateToSettings ->
                navController.safeNavigate(
                    MainFragmentDirections.actionMainFragmentToSettingsFragment()
                )

            MainViewModel.Event.NavigateToFly ->
                navController.safeNavigate(
                    when {
                        // The flight screen is chosen at navigation time: DJI when isDJIDrone()
                        // returns true, otherwise MAVLink.
                        isDJIDrone() -> MainFragmentDirections.actionMainFragmentToFlightDJIFragment()
                        else -> MainFragmentDirections.actionMainFragmentToFlightMAVLinkFragment()
                    }
                )

            is MainViewModel.Event.OpenUri ->
                fragment.openUri(event.uri)

            MainViewModel.Event.DistanceBetweenMissionsTooGreat -> {
                // The title is logged before the dialog is built, so the log entry exists even if
                // showing fails.
                fragment.flightLog.logDialogPresented(
                    fragment.getString(R.string.main_distance_between_points_too_great_title)
                )
                // Offers continue (neutral), find safe path (positive) or cancel (negative), each
                // with its own listener; 3 is the message's only format argument.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.main_distance_between_points_too_great_title)
                    .setMessage(
                        fragment.getString(
                            R.string.main_distance_between_points_too_great_message,
                            3
                        )
                    )
                    .setNeutralButton(
                        R.string.main_distance_between_points_too_great_continue,
                        TooGreatContinueClickListener(fragment)
                    )
                    .setPositiveButton(
                        R.string.main_distance_between_points_too_great_find_safe_path,
                        TooGreatFindSafePathClickListener(fragment)
                    )
                    .setNegativeButton(
                        android.R.string.cancel,
                        CancelClickListener(fragment)
                    )
                    .show()
            }

            // Offers just continue or cancel; continue reuses the distance dialog's label but is
            // wired to TooGreatContinueAltClickListener.
            MainViewModel.Event.DidNotFindSafePath -> {
                fragment.flightLog.logDialogPresented(
                    fragment.getString(R.string.main_did_not_find_safe_path_title)
                )
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.main_did_not_find_safe_path_title)
                    .setMessage(R.string.main_did_not_find_safe_path_message)
                    .setPositiveButton(
                        R.string.main_distance_between_points_too_great_continue,
                        TooGreatContinueAltClickListener(fragment)
                    )
                    .setNegativeButton(
                        android.R.string.cancel,
                        CancelDismissClickListener(fragment)
                    )
                    .show()
            }

            MainViewModel.Event.CalibrationDataNotFound -> {
                fragment.flightLog.logDialogPresented(
                    fragment.getString(R.string.calibration_data_not_found_title)
                )
                // The single OK button sits in the negative slot and is handled by
                // OkLogClickListener.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.calibration_data_not_found_title)
                    .setMessage(R.string.calibration_data_not_found_message)
                    .setNegativeButton(
                        android.R.string.ok,
                        OkLogClickListener(fragment)
                    )
                    .show()
            }

            is MainViewModel.Event.RequestPermissions -> {
                // The permission list is converted with toTypedArray before being passed to the
                // launcher; no result is handled here.
                fragment.requestPermissionLauncher.launch(event.permissions.toTypedArray())
            }

            is MainViewModel.Event.ShowInfoDialog -> {
                fragment.flightLog.logDialogPresented(
                    fragment.getString(event.titleId)
                )
                // Title, message and button labels are resource ids carried by the event, and the
                // OK listener receives the whole event.
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(event.titleId)
                    .setMessage(event.messageId)
                    .setPositiveButton(
                        event.okButtonTextId,
                        InfoDialogOkClickListener(fragment, event)
                    )
                // A cancel button is added only when cancelButtonTextId is non-null; otherwise
                // there is only the positive button.
                event.cancelButtonTextId?.let {
                    builder.setNegativeButton(
                        it,
                        TextDialogClickListener(fragment, it)
                    )
                }
                builder.show()
            }

            is MainViewModel.Event.ShowVersionUpdateDialog -> {
                val dialogBinding = AlertDialogContentBinding.inflate(fragment.layoutInflater)
                // The body is built only when formatArgs has exactly three entries; null or two
                // arguments give a null body, while three values are stringified and substituted
                // in order into update_required_message.
                val body = event.takeIf {
                    (it.formatArgs?.count() ?: 0) == 3
                }?.formatArgs?.map {
                    it.toString()
                }?.toTypedArray()?.let {
                    fragment.getString(R.string.update_required_message)
                        .format(*it)
                }
                // The body is parsed as HTML, and LinkMovementMethod makes its links respond to
                // taps.
                dialogBinding.message.text = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)
                dialogBinding.message.movementMethod = LinkMovementMethod.getInstance()
                fragment.flightLog.logDialogPresented(fragment.getString(event.titleId))
                // Uses the platform AlertDialog.Builder with the inflated custom content view
                // rather than the Material builder.
                AlertDialog.Builder(fragment.context)
                    .setView(dialogBinding.root)
                    .setTitle(fragment.getString(event.titleId))
                    .setPositiveButton(
                        android.R.string.ok,
                        OkDismissClickListener(fragment)
                    )
                    .show()
            }

        }
    }

}
