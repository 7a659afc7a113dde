/*
 * Builds the app's settings screen from a preference XML and ties its rows to SettingsViewModel
 * and to the LINIA and DJI account flows. While the view is at least STARTED, flows from the view
 * model (navigation events, the LINIA user name, the Airdata login info and the DJI account name)
 * are collected and written into preference summaries. Row clicks go through onPreferenceTreeClick
 * to view-model calls, confirmation dialogs or new activities. The Airdata token is handed to the
 * view model once at creation and again whenever that key changes, and every listener registered
 * during creation is removed in onDestroy.
 */
package ch.linia.liniaair.settings

import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.api.WifiService
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.di.isDJIDrone
import ch.linia.liniaair.common.safeNavigate
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.login.logoutUrl
import ch.linia.liniaair.settings.aboutActivity.AboutActivity
import ch.linia.liniaair.settings.debug.DebugActivity
import ch.linia.liniaair.ui.components.FlightLog
import ch.linia.liniaair.ui.components.FlightLogViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(), OnSharedPreferenceChangeListener {
    /**
     * Used only in onResume, to decide whether the debug category is shown.
     */
    @Inject
    lateinit var settingsCheckUtil: SettingsCheckUtil

    /**
     * Scoped to this fragment, so it lives as long as the fragment, not the activity.
     */
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity. Here
     * it only records which dialogs were shown and which buttons were pressed.
     */
    private val flightLog: FlightLog by activityViewModels<FlightLogViewModel>()

    /**
     * Holds the last name emitted by liniaUser, or an empty string when that value is null. The
     * LINIA logout dialog inserts it into its message.
     */
    var liniaUserName: String =""

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        // Yields null when no token has been stored under the Airdata key.
        val key = preferenceManager.sharedPreferences
            ?.getString(getString(R.string.settings_token_airdata_key), null)
        // Gives the view model the token that is already stored. Later edits reach it through
        // changeListener.
        viewModel.airdataToken(key)
        // This is a separate registration from the one in onCreate, which registers the fragment
        // itself on the default shared preferences.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(changeListener)
        //Hide the DJI user entry when there is no DJI account state
        if(viewModel.djiAccountName == null){
            findPreference<Preference>(getString(R.string.settings_user_dji_key))?.isVisible = false
        }

        // The reverse-span auto-select row is only shown when isDJIDrone() is true.
        if (!isDJIDrone()) {
            findPreference<Preference>(getString(R.string.settings_auto_select_reverse_span_key))?.isVisible = false
        }

        // The summary providers are set here, so they are in place before the preference list is
        // first drawn.
        showSelectedCalibrationModeDescription()
        showGroundToCameraOffsetInUse()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregistration at the start of onDestroy.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so a debug-mode change made while another activity was in
        // front shows up on return.
        findPreference<Preference>(getString(R.string.settings_debug_category_key))?.isVisible = settingsCheckUtil.isDebugModeEnabled()
    }

    override fun onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this)
        // Removes the DJI login-state listeners that the view model added through initDJIListener.
        viewModel.clearAllDJILoginStateChangeListener()
        // Pairs with the registration in onCreatePreferences.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(changeListener)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // Each collector below runs only while the view is STARTED. It is cancelled on stop and
        // restarts from the flow on the next start.
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collect { event ->
                    when (event) {
                        is BaseEvent.Error -> event.show(requireContext())
                        is SettingsViewModel.Event.NavigateToLINIALogin -> navController.safeNavigate(
                            SettingsFragmentDirections.actionSettingsFragmentToLoginFragment()
                        )
                        is SettingsViewModel.Event.NavigateToDroneSettings -> navController.safeNavigate(
                            if(isDJIDrone())SettingsFragmentDirections.actionSettingsFragmentToSettingsDroneFragmentDJI()
                            else SettingsFragmentDirections.actionSettingsFragmentToSettingsDroneFragmentMAVLink()
                        )
                        is SettingsViewModel.Event.NavigateToButtonSettings -> navController.safeNavigate(
                            if(isDJIDrone()) SettingsFragmentDirections.actionSettingsFragmentToSettingsButtonsFragmentDJI()
                            else  SettingsFragmentDirections.actionSettingsFragmentToSettingsButtonsFragmentMAVLink()
                        )
                    }
                }
            }
        }
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.liniaUser.collect { userName ->
                    liniaUserName = userName ?: ""
                    // A non-null name fills the logged-in format string, for example "alice" gives
                    // that text with "alice" inserted. A null name uses the logged-out string.
                    val title = if (userName != null) String.format(getString(R.string.settings_user_logged_in), userName) ?: ""
                    else getString(R.string.settings_user_logged_out)

                    preferenceScreen.findPreference<Preference?>(getString(R.string.settings_user_linia_key))
                        ?.apply {
                            // The title stays fixed and only the summary carries the login state.
                            setTitle(R.string.settings_user_linia)
                            setSummary(title)
                        }
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.airdataLoginInfo.collect { userInfo ->
                    preferenceScreen.findPreference<Preference>(getString(R.string.settings_token_airdata_key))
                        ?.apply {
                            // Whatever airdataLoginInfo emits is shown directly as the summary of
                            // the Airdata token row.
                            setSummary(userInfo)
                        }
                }
            }
        }
        // Runs once each time the view is created, after the three collectors have been launched.
        initDJIListener()

    }

    /**
     * Handles three cases: a null djiAccountName flow means DJI accounts are not available, so
     * nothing happens. A non-null account value asks to confirm logout. A null value starts a
     * login.
     */
    private fun loginOrLogoutDJIUser() {
        if(viewModel.djiAccountName == null){
            return
        }
        if (viewModel.djiAccountName?.value != null) {
            showPopUpToLogoutDJIUser()
        } else {
            loginDJIUser()
        }
    }

    private fun loginDJIUser() {
        val activity = requireActivity()
        // The result is only logged, and no preference is changed here.
        viewModel.loginDJIUser(activity, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                Timber.d("Login Success!")
            }

            override fun onFailure(djiError: IDJIError) {
                Timber.e("Login failed: $djiError")
            }
        })
    }


    private fun showPopUpToLogoutDJIUser() {
        // The dialog is logged as presented before it is built.
        flightLog.logDialogPresented(getString(R.string.settings_user_dji))

        val window = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.settings_user_dji)
            .setMessage(
                String.format(
                    getString(R.string.settings_logout_pop_up_message),
                    viewModel.djiLoginName
                )
            )
            .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                flightLog.logDialogButtonPressed(getString(R.string.dialog_confirm))
                logoutDJIUser()
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                flightLog.logDialogButtonPressed(getString(R.string.dialog_cancel))
            }.show().window
        // Keeps the soft keyboard hidden while the dialog is open.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun logoutDJIUser() {
        viewModel.logoutDJIUser(object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                Timber.d("Logout Success!")
            }

            override fun onFailure(djiError: IDJIError) {
                Timber.e("Logout failed: $djiError")
            }
        })
    }

    private fun initDJIListener() {
        // The listener is added before the flow is read. It is removed again in onDestroy.
        viewModel.addDJILoginStateChangeListener()
        viewModel.djiAccountName?.let { username ->
            viewLifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    username.collect { getUserAccountInfo ->
                        preferenceScreen.findPreference<Preference>(getString(R.string.settings_user_dji_key))?.apply {
                            // TextUtils.isEmpty is true for both null and "", so either one shows
                            // the DJI logged-out text. Any other name fills the shared logged-in
                            // format.
                            val title =
                                if (TextUtils.isEmpty(getUserAccountInfo)) getString(R.string.settings_user_dji_logged_out)
                                else String.format(
                                    getString(R.string.settings_user_logged_in),
                                    getUserAccountInfo
                                )

                            setSummary(title)

                        }
                    }
                }
            }
        }
    }

    /**
     * The key is compared against string resources. Keys that match no branch fall through. True
     * is returned for every key and super is never called, so the base-class click handling does
     * not run.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            getString(R.string.settings_user_linia_key) ->
                showPopUpToLogoutLINIAUser()
            getString(R.string.settings_user_dji_key) ->
                loginOrLogoutDJIUser()
            getString(R.string.settings_drone_key) ->
                viewModel.onDroneSettingsClicked()
            getString(R.string.settings_button_key) ->
                viewModel.onButtonsSettingsClicked()
            getString(R.string.settings_linia_version_key) ->
                startActivity(Intent(context, AboutActivity::class.java))
            getString(R.string.settings_debug_menu_key) ->
                startActivity(Intent(context, DebugActivity::class.java))
        }
        return true
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

    /**
     * Reacts only to the Airdata token key. Any other key returns at once.
     */
    private val changeListener = OnSharedPreferenceChangeListener { preferences, key ->
        if (key != getString(R.string.settings_token_airdata_key)) return@OnSharedPreferenceChangeListener

        // Null when the value was removed. That null is passed on to the view model as it is.
        val value = preferences?.getString(key, null)
        viewModel.airdataToken(value)
    }

    private fun showPopUpToLogoutLINIAUser() {
        // The DJI line is added only when the DJI account flow holds a non-null value. It starts
        // with "<br/>" because the whole message is parsed as HTML.
        val additionalMessageDji = if (viewModel.djiAccountName?.value != null)
            "<br/>" + getString(
                R.string.settings_logout_pop_up_message_linia_user_info,
                viewModel.djiLoginName
            )
        else ""
        // The offline note is added only when WifiService reports no connection.
        val additionalMessageOffline = if (!WifiService.instance.isOnline())
            getText(R.string.settings_logout_pop_up_message_offline).toString()
        else ""

        // Joins the main message, the optional DJI line, two line breaks and the optional offline
        // note, then parses the result as legacy HTML. When online with no DJI account, the
        // message is the main text followed by two breaks.
        val message = Html.fromHtml(
            getString(R.string.settings_logout_pop_up_message, liniaUserName) +
                    additionalMessageDji + "<br/><br/>" + additionalMessageOffline,
            Html.FROM_HTML_MODE_LEGACY
        )

        flightLog.logDialogPresented(getString(R.string.settings_user_linia))

        val window = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.settings_user_linia)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                flightLog.logDialogButtonPressed(getString(R.string.dialog_confirm))
                // In DJI builds, DJI logout is requested first, followed by the LINIA logout.
                if (isDJIDrone()) { logoutDJIUser() }
                logoutLiniaUser()
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                flightLog.logDialogButtonPressed(getString(R.string.dialog_cancel))
            }.show().window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Registered as a field initializer, so it exists before the fragment starts, which the
     * Activity Result API requires. The callback ignores the result and always asks for navigation
     * to login.
     */
    private val launchSomeActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { _ ->
        viewModel.NavigateToLogin()
    }

    private fun logoutLiniaUser() {
        // Skipped when the fragment has no context.
        context?.let {
            val preferences = PreferenceManager.getDefaultSharedPreferences(it)
            val editor = preferences.edit()
            // Overwrites the stored accepted terms version. apply() writes asynchronously.
            editor.putString(getString(R.string.terms_and_conditions_accepted_version_key), "")
            editor.apply()
        }
        viewLifecycleScope.launch {
            val data = viewModel.getLogoutData()
            // The logout URI is built from the login hint and local-account values returned by
            // getLogoutData.
            val uri: Uri = logoutUrl( data.loginHint , data.localAccount)
            val launchExampleActivity = Intent(Intent.ACTION_VIEW, uri)
            // The view model's logout runs before the external view is opened.
            viewModel.logoutLINIAUser()
            // Opened through the launcher, so returning from the external view triggers its
            // callback.
            launchSomeActivity.launch(launchExampleActivity)
            viewModel.NavigateToLogin()
        }
    }

    private fun showSelectedCalibrationModeDescription() {
        // The summary is the selected entry label, a blank line, then the description for the
        // value. Any unmatched value, including null, gets the ask-every-time text; for example,
        // the manual value gives "<entry>\n\n<manual summary>".
        findPreference<ListPreference>(getString(R.string.settings_calibration_mode_key))?.setSummaryProvider(Preference.SummaryProvider<ListPreference> { pref ->
            val summary = when (pref.value) {
                getString(R.string.settings_calibration_mode_value_manual) -> getString(R.string.settings_calibration_mode_summary_manual)
                getString(R.string.settings_calibration_mode_value_automatic_altitude) -> getString(R.string.settings_calibration_mode_summary_automatic_altitude)
                getString(R.string.settings_calibration_mode_value_fully_automatic) -> getString(R.string.settings_calibration_mode_summary_fully_automatic)
                else -> getString(R.string.settings_calibration_mode_summary_ask_every_time)
            }

            "${pref.entry}\n\n$summary"
        })
    }

    private fun showGroundToCameraOffsetInUse() {
        // The summary ignores the typed text. It shows viewModel.groundToCameraOffsetInCentimeters
        // with one decimal, formatted in the default locale, so 12.345 becomes "12.3", or "12,3"
        // in comma locales.
        findPreference<EditTextPreference>(getString(R.string.settings_calibration_ground_to_camera_offset_key))?.setSummaryProvider(Preference.SummaryProvider<EditTextPreference> { pref ->
            getString(
                R.string.settings_calibration_ground_to_camera_offset_summary,
                String.format("%.1f", viewModel.groundToCameraOffsetInCentimeters)
            )
        })
    }

}
