/*
 * Runs the app's main screen. Taps on its buttons go to MainViewModel, and the view model's flows
 * (items, hideCompletedMissions, event, version and others) are collected back into the views
 * while the view lifecycle is at least started. It hosts a MapsFragment whose clicked points and
 * dropped-pin location feed the selection logic and a Compose panel. It also shows a searchable
 * list of selectable items whose scroll position is saved on pause and restored when the view is
 * next created. onViewCreated launches all collectors before it refreshes the selection and fills
 * in missing settings, and onPause clears the dropped pin and saves the scroll position.
 */
package ch.linia.liniaair.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ch.linia.liniaair.BuildConfig
import ch.linia.liniaair.R
import ch.linia.liniaair.common.repeatCollectOnStarted
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.FragmentMainBinding
import ch.linia.liniaair.maps.MapsFragment
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.liniaair.ui.components.FlightLog
import ch.linia.liniaair.ui.components.FlightLogViewModel
import ch.linia.liniaair.ui.components.map.DroppedPinLocationPanel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainFragment: Hilt_MainFragment(R.layout.fragment_main) {

    /**
     * Set in onViewCreated and read again in onPause, so neither may run before the view has been
     * created.
     */
    internal lateinit var binding: FragmentMainBinding
    internal val viewModel: MainViewModel by viewModels()
    /**
     * Scoped to the hosting activity, so every fragment of that activity that asks for
     * FlightLogViewModel this way shares one instance, and it outlives this fragment's view.
     */
    internal val flightLog: FlightLog by activityViewModels<FlightLogViewModel>()
    /**
     * Kept after onViewCreated so onPause can clear the dropped pin; it stays null until the view
     * is first created.
     */
    private var mapsFragment: MapsFragment? = null

    @Inject
    lateinit var settingsCheckUtil: SettingsCheckUtil

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. The per-permission granted map is passed to the view
     * model unchanged.
     */
    internal val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
            viewModel.onPermissionsResult(perms)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMainBinding.bind(view)
        val navController = findNavController()
        // Subscribed first, so the events that the other collectors cause on start reach it.
        viewLifecycleScope.launch { collectMainEvents(viewModel.event, navController) }

        binding.fly.setOnClickListener { viewModel.onFlyClicked() }
        binding.cloudUpload.setOnClickListener { viewModel.onCloudUploadClicked() }
        binding.deselectAll.setOnClickListener { viewModel.deselectAllClick() }
        binding.downloadMission.setOnClickListener { viewModel.onDownloadClicked() }
        binding.settings.setOnClickListener { viewModel.onSettingsClicked() }

        binding.toggleListVisibility.setOnClickListener {
            // The icon shows what the next tap will do: the crossed list while the list is
            // visible, the plain list while it is hidden. The starting state comes from the
            // layout.
            if (binding.missionListContainer.visibility == View.GONE) {
                binding.toggleListVisibility.setImageResource(R.drawable.list_crossed)
                binding.missionListContainer.visibility = View.VISIBLE
            } else {
                binding.toggleListVisibility.setImageResource(R.drawable.list)
                binding.missionListContainer.visibility = View.GONE
            }
        }
        binding.autoSelect.setOnClickListener { viewModel.onAutoSelectClicked() }
        binding.toggleCompletedMissions.setOnClickListener { viewModel.toggleCompletedMissions() }

        // Initialize adapter
        viewLifecycleScope.launch {
            // The saved position is read inside this coroutine, so the adapter is created and
            // attached only after it returns, and items are submitted only after that.
            val initialScrollPosition = viewModel.getScrollState()
            val adapter = SelectableItemAdapter(
                MainFragmentLabelSelectableListener(this@MainFragment),
                initialScroll = initialScrollPosition
            )
            binding.recyclerView.apply {
                this.adapter = adapter
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            }

            repeatCollectOnStarted(viewModel.items) { items ->
                adapter.submitList(items)
            }
        }

        binding.searchView.clearFocus()
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled. Only focus is cleared, because each
            // keystroke already reached the view model through onQueryTextChange.
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null text is ignored. Every other change, including the empty string left after
                // clearing the field, is forwarded.
                newText?.let {
                    viewModel.onSearchQueryChanged(it)
                }
                return true
            }
        })

        // true shows the cancel icon and false shows checkmark_around, so the icon follows the
        // view model's flag rather than the tap itself.
        repeatCollectOnStarted(viewModel.hideCompletedMissions) { isHidden ->
            binding.toggleCompletedMissions.setImageResource(
                if (isHidden) R.drawable.cancel else R.drawable.checkmark_around
            )
        }

        // The same event flow is collected here as well as by collectMainEvents. This collector
        // handles only the UI cases listed, and every other event falls through to else.
        repeatCollectOnStarted(viewModel.event) { event ->
            when (event) {
                is MainEvent.Toast -> {
                    // Toasts without a message resource are dropped. Focus leaves the search field
                    // before the message is shown.
                    event.messageRes?.let {
                        binding.searchView.clearFocus()
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                    }
                }
                is MainEvent.Navigate -> navController.navigate(event.id)
                is MainEvent.RequestPermissions -> requestPermissionLauncher.launch(event.permissions)
                is MainEvent.LOSAlert -> {
                    // The distance is put into the message through toString, so it appears in
                    // Kotlin's default text form for its type with no rounding applied here.
                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.alert_diag_message, event.distance.toString()))
                        .setNeutralButton("OK", null)
                        .show()
                }
                is MainEvent.RCLostWarning -> {
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.alert_rc_signal_weak)
                        .setNeutralButton("OK", null)
                        .show()
                }
                else -> Unit
            }
        }

        viewLifecycleScope.launch {
            collectConnectionStates(this@MainFragment, viewModel.droneConnectionState, this@MainFragment)
        }

        // getFragment returns the fragment hosted by this FragmentContainerView, and the cast to
        // MapsFragment fails if the container holds any other type.
        val mapsFragment = binding.fragmentMap.getFragment<MapsFragment>()
        this.mapsFragment = mapsFragment

        viewLifecycleScope.launch {
            collectSelectedItemIds(this@MainFragment, mapsFragment.clickedPoint, this@MainFragment, mapsFragment)
        }

        binding.droppedPinLocationPanel.setContent {
            // collectAsState is called with no initial value, so droppedPinLocation is a
            // StateFlow, and the panel recomposes with each new location.
            val droppedPinLocation = mapsFragment.droppedPinLocation.collectAsState()
            MaterialTheme {
                DroppedPinLocationPanel(
                    location = droppedPinLocation.value,
                    onClose = remember(mapsFragment) { { mapsFragment.clearDroppedPinLocation() } },
                )
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull holds back null versions until the view model has one.
                // repeatOnLifecycle cancels this collection on stop and restarts it on the next
                // start.
                collectAppVersions(viewModel.version.filterNotNull(), this@MainFragment)
            }
        }

        // Show the auto-select button only while its setting holds a valid number
        viewLifecycleScope.launch { repeatCollectOnStarted6(viewModel.showAutoSelectButton) }

        // Reset settings that hold no valid value to their defaults
        setDefaultValuesIfNotSet()

        // These run once per view creation, after every collector above has been launched.
        viewModel.refreshSelection()
        checkAutoSelectAction()
        uploadFlightLogsAction()
    }

    // At resume the event collectors run, so the permission request is not lost.
    override fun onResume() {
        super.onResume()
        checkPermissionAction()
    }

    override fun onPause() {
        super.onPause()
        // Clearing here means the dropped-pin panel comes back empty whenever the screen resumes.
        mapsFragment?.clearDroppedPinLocation()

        // The safe cast yields null for any other layout manager, and then no position is saved.
        val lm = binding.recyclerView.layoutManager as? LinearLayoutManager
        lm?.findFirstVisibleItemPosition()?.let {
            // Launched on the fragment's lifecycleScope rather than the view's, so the save is not
            // cancelled when the view is destroyed right after the pause.
            lifecycleScope.launch {
                viewModel.saveScrollPosition(it)
            }
        }
    }

    private fun setDefaultValuesIfNotSet() {
        setDefaultMaxSpeed()
        setDefaultFinishAction()
        setDefaultRcLostValue()
        setDefaultVLOSCircleSize()
    }

    /**
     * Each of the four setters uses the same rule. Example: when the key is unset, getString
     * returns "undefined", which is not among the option values, so the default value resource is
     * written. A stored value that is missing from the current options array is overwritten in the
     * same way.
     */
    private fun setDefaultMaxSpeed() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val currentSpeedMode = sharedPreferences
            .getString(
                getString(R.string.settings_drone_max_speed_key),
                "undefined"
            ).toString()

        val speedArray = resources.getStringArray(R.array.settings_drone_max_speed_options_values)
        if (currentSpeedMode !in speedArray.toList()) {
            sharedPreferences.edit().apply {
                putString(
                    getString(R.string.settings_drone_max_speed_key),
                    resources.getString(R.string.settings_drone_max_speed_default_value)
                )
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads in this process already see the default.
                apply()
            }
        }
    }

    private fun setDefaultFinishAction() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val currentFinishAction = sharedPreferences
            .getString(
                getString(R.string.settings_drone_finish_mission_action_key),
                "undefined"
            )

        val finishActionArray =
            resources.getStringArray(R.array.settings_drone_finish_mission_action_options_values)
        // toString turns getString's nullable result into a String for the membership check
        // against the options array.
        if (currentFinishAction.toString() !in finishActionArray.toList()) {
            sharedPreferences.edit().apply {
                putString(
                    getString(R.string.settings_drone_finish_mission_action_key),
                    resources.getString(R.string.settings_drone_finish_mission_action_default_value)
                )
                apply()
            }
        }
    }

    private fun setDefaultRcLostValue() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val currentRcLost = sharedPreferences
            .getString(
                getString(R.string.settings_drone_on_rc_lost_action_key),
                "undefined"
            )

        val rcLostArray = resources.getStringArray(R.array.settings_drone_on_rc_lost_values)
        if (currentRcLost.toString() !in rcLostArray.toList()) {
            sharedPreferences.edit().apply {
                putString(
                    getString(R.string.settings_drone_on_rc_lost_action_key),
                    resources.getString(R.string.settings_drone_on_rc_lost_action_default_value)
                )
                apply()
            }
        }
    }

    private fun setDefaultVLOSCircleSize() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Same rule as the other setters, with "-1" as the fallback when the key is unset. A
        // missing key is replaced with the default unless "-1" is itself one of the option values.
        val currentVlosCircleSize = sharedPreferences
            .getString(
                getString(R.string.settings_drone_vlos_circle_size_key),
                "-1"
            )

        val vlosValues =
            resources.getStringArray(R.array.settings_drone_vlos_circle_size_values)
        if (currentVlosCircleSize.toString() !in vlosValues.toList()) {
            sharedPreferences.edit().apply {
                putString(
                    getString(R.string.settings_drone_vlos_circle_size_key),
                    resources.getString(R.string.settings_drone_vlos_circle_size_default_value)
                )
                apply()
            }
        }
    }

    /**
     * Opens the uri in whichever app handles ACTION_VIEW for it, in a new task. If no app does,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    fun openUri(uri: Uri) {
        startActivity(
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

}
