/*
 * Shows a dialog for loading, exporting or clearing a JSON text stored under the preference's key,
 * with a status line read from the injected calibration manager. The positive button opens a
 * document picker, and its result stores the file's text, refreshes the summary and dismisses. The
 * export button opens a document creator that writes the stored text out. Reset removes the key,
 * and onDialogClosed does nothing.
 */
package ch.linia.liniaair.settings.settingsDroneFragment

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDialogFragmentCompat
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.CameraCalibrationManager
import ch.linia.liniaair.ui.components.FlightLog
import ch.linia.liniaair.ui.components.FlightLogViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FilePickerPreferenceDialogFragment : Hilt_FilePickerPreferenceDialogFragment() {

    @Inject
    lateinit var cameraCalibrationManager: CameraCalibrationManager

    /**
     * Scoped to the activity, so dialog events go into the same log as the rest of the screen.
     */
    private val flightLog: FlightLog by activityViewModels<FlightLogViewModel>()

    companion object {
        fun newInstance(key: String): FilePickerPreferenceDialogFragment {
            // The base class looks up its preference through the argument named "key".
            return FilePickerPreferenceDialogFragment().apply { arguments = bundleOf("key" to key) }
        }
    }

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)
        // Logs an empty string when the preference has no title.
        flightLog.logDialogPresented(preference.dialogTitle?.toString().orEmpty())
        builder.setView(R.layout.ringvaluecalibration_button)
        // Reset removes the entry rather than writing an empty value, so contains(key) turns false
        // and both the summary and the export button treat the data as absent.
        builder.setNegativeButton(R.string.settings_ringvalue_calibration_reset_button) { _: DialogInterface, _: Int ->
            flightLog.logDialogButtonPressed(getString(R.string.settings_ringvalue_calibration_reset_button))
            preference.sharedPreferences?.edit {
                remove(preference.key)
            }
            (preference as? FilePickerPreference)?.updateSummary()
        }
        // Cancel only logs; because it is set through the builder, the dialog closes as usual.
        builder.setNeutralButton(android.R.string.cancel) { _, _ ->
            flightLog.logDialogButtonPressed(getString(android.R.string.cancel))
        }
    }

    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@registerForActivityResult

        val context = requireContext()
        // A file that can't be opened or is blank gives null, and putString with null removes the
        // key, so such a pick clears existing data just as reset does.
        val content: String? = context.contentResolver.openInputStream(uri)
            ?.bufferedReader()?.use { it.readText() }?.takeIf { it.isNotBlank() }
        preference.sharedPreferences?.edit {
            putString(preference.key, content)
        }
        (preference as? FilePickerPreference)?.updateSummary()
        // This is what closes the dialog, since the positive button's own dismiss was replaced in
        // onStart.
        dismiss()
    }

    private val saver =
        registerForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri: Uri? ->
            if (uri == null) {
                return@registerForActivityResult
            }

            // When nothing or only blank text is stored, nothing is written and the dialog stays
            // open.
            preference.sharedPreferences?.getString(preference.key, null)
                ?.takeIf { it.isNotBlank() }?.let { json ->
                    requireContext().contentResolver.openOutputStream(uri)?.bufferedWriter()?.use {
                        it.write(json)
                    }
                    dismiss()
                }
        }

    override fun onStart() {
        super.onStart()
        // Buttons and the inflated layout only exist once the dialog is shown. onStart also runs
        // again after a picker activity returns, so handlers and export visibility are re-applied
        // each time.
        val dialog = dialog as? AlertDialog

        // Replaces the default click handling so the dialog stays open while the file picker runs.
        val openButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        openButton?.setOnClickListener {
            flightLog.logDialogButtonPressed((it as Button).text.toString())
            picker.launch(arrayOf("application/json"))
        }

        val exportButton: Button? = dialog?.findViewById(R.id.calibration_data_export_button)
        val dataStatusText: TextView? = dialog?.findViewById(R.id.dataSufficientText)
        val sharedPreferences = preference.sharedPreferences
        if (sharedPreferences != null && sharedPreferences.contains(preference.key)) {
            exportButton?.visibility = View.VISIBLE
            exportButton?.setOnClickListener {
                flightLog.logDialogButtonPressed(exportButton.text.toString())
                saver.launch("LINIAair_focus_calibration_data.json")
            }
        } else {
            exportButton?.visibility = View.GONE
        }

        // Runs in the fragment's lifecycle scope, so the status text keeps its layout value until
        // the call returns and the job is cancelled with the fragment.
        lifecycleScope.launch {
            dataStatusText?.text = calibrationStatusText(cameraCalibrationManager.getCameraCalibrationStatus())
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {}

    /**
     * Being a when expression over the enum, it must be exhaustive, so a new status will not
     * compile until it has a message here; both disabled variants share one message.
     */
    private fun calibrationStatusText(status: CameraCalibrationManager.CameraCalibrationStatus): String {
        return when (status) {
            CameraCalibrationManager.CameraCalibrationStatus.DISABLED,
            CameraCalibrationManager.CameraCalibrationStatus.CALIBRATION_COMPLETE_BUT_FEATURE_DISABLED,
            -> getString(R.string.settings_ringvalue_calibration_disabled)

            CameraCalibrationManager.CameraCalibrationStatus.OKAY -> getString(R.string.data_sufficient_ringvalue_calibration)
            CameraCalibrationManager.CameraCalibrationStatus.NO_CUSTOM_CALIBRATION -> getString(R.string.settings_ringvalue_calibration_no_file_selected)
            CameraCalibrationManager.CameraCalibrationStatus.INSUFFICIENT_MEASUREMENTS -> getString(R.string.data_insufficient_ringvalue_calibration)
            CameraCalibrationManager.CameraCalibrationStatus.INCOMPATIBLE_CALIBRATION_REQUIRE_RECALIBRATION -> getString(R.string.settings_ringvalue_calibration_incompatible)
            CameraCalibrationManager.CameraCalibrationStatus.DIFFERENT_CAMERA -> getString(R.string.settings_ringvalue_calibration_different_camera)
            CameraCalibrationManager.CameraCalibrationStatus.CAMERA_NOT_IDENTIFIED -> getString(R.string.settings_ringvalue_calibration_camera_not_identified)
            // The outdated message is formatted with 90 as its only argument.
            CameraCalibrationManager.CameraCalibrationStatus.OUTDATED_CALIBRATION -> getString(
                R.string.settings_ringvalue_calibration_outdated,
                90
            )
        }
    }
}
