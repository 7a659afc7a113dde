/*
 * Drives the upload screen: a ViewPager2 with one or two list pages plus upload, delete, download
 * and deselect buttons, all forwarding to UploadViewModel. onCreate and onDestroy bracket the
 * drone media manager, so it outlives view recreation. onViewCreated binds the buttons, starts
 * collecting the view model's event, preview, button-text and tab flows, then loads both lists.
 * Each page bound by UploadFragmentPagerAdapter wires pull-to-refresh and feeds its list adapter
 * from either the downloaded list or the SD card list. Both lists reload when the progress dialog
 * closes, and the SD card list reloads on return from the all-files permission screen.
 */
package ch.linia.liniaair.upload

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ch.linia.liniaair.R
import ch.linia.liniaair.common.selectable_item.LabelSelectableActionListener
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.FragmentUploadBinding
import ch.linia.liniaair.databinding.FragmentUploadListBinding
import ch.linia.liniaair.progress.ProgressDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Lists the downloaded media and the SD card's DCIM folders on two pages, previews the focused
 * entry and uploads or deletes the selection.
 */
@AndroidEntryPoint
class UploadFragment : Hilt_UploadFragment(R.layout.fragment_upload) {

    /**
     * The view model is scoped to this fragment and built through the factory that
     * Hilt_UploadFragment supplies as the default.
     */
    val viewModel: UploadViewModel by viewModels()

    /**
     * Registering in a property initializer happens before the fragment is created, as the
     * Activity Result API requires. The result code is ignored, so the SD card list is read again
     * whatever the user chose.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.fetchSDcardFiles()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This pairs with destroyDroneMediaManager in onDestroy, so the manager stays alive while
        // only the view is destroyed and recreated.
        viewModel.initializeDroneMediaManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentUploadBinding.bind(view)

        binding.viewPager.adapter = UploadFragmentPagerAdapter()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position is the page index: 0 or 1 when downloads are supported, otherwise
                // only 0.
                viewModel.switchTab(position)
            }
        })
        binding.upload.setOnClickListener { viewModel.uploadClicked() }
        binding.delete.setOnClickListener { viewModel.deleteClicked() }
        // The generated binding holds no views for these two; they are looked up by id.
        view.findViewById<Button>(R.id.droneDownload).apply {
            // The button is hidden when the drone cannot download, matching the pager's single
            // page in that case.
            isVisible = viewModel.downloadSupported
            setOnClickListener { viewModel.droneDownloadClicked() }
        }
        view.findViewById<Button>(R.id.deselectAll).setOnClickListener { viewModel.deselectAllClicked() }

        collectEventsOnStart(viewModel.event, this, findNavController())
        collectFilesOnStart(viewModel.previewFile, this, binding)
        viewLifecycleScope.launch {
            RepeatCollectUploadTextOnStarted(this@UploadFragment, viewModel.uploadButtonText, binding, this@UploadFragment).run()
        }
        viewLifecycleScope.launch {
            RepeatCollectUploadStateOnStarted(this@UploadFragment, viewModel.deleteButtonText, binding, this@UploadFragment).run()
        }
        collectBindingOnStart(viewModel.openTab, binding)

        // Both lists are loaded every time the view is created, for example when the fragment
        // comes back from the back stack.
        viewModel.fetchFileList()
        viewModel.fetchSDcardFiles()
        // The progress dialog marks this entry when it closes; the lists are read again then.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(ProgressDialogFragment.DISMISSED_KEY)
            ?.observe(viewLifecycleOwner) { viewModel.fetchFileList(); viewModel.fetchSDcardFiles() }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroyDroneMediaManager()
    }

    /**
     * Opens the system screen that grants this app access to all files, which listing SD card
     * folders needs on Android 11 and later; the SD card list is read again on return.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun askForStoragePermission() {
        // The package: URI opens the permission screen at this app's own entry.
        storagePermissionLauncher.launch(
            Intent(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + requireContext().packageName)
            )
        )
    }

    class PageViewHolder(val binding: FragmentUploadListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Page 0 lists the downloaded media when the drone supports downloads; the last page lists the
     * SD card.
     */
    inner class UploadFragmentPagerAdapter : RecyclerView.Adapter<PageViewHolder>() {
        /**
         * This is read once when the adapter is built, so the page count does not follow later
         * changes of downloadSupported.
         */
        val downloadSupported = viewModel.downloadSupported
        val isLocalListRefreshing = viewModel.isLocalListRefreshing
        val isSDcardListRefreshing = viewModel.isSDcardListRefreshing

        override fun getItemCount(): Int = if (downloadSupported) 2 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageViewHolder(FragmentUploadListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            val binding = holder.binding
            // With downloads supported, position 0 is the downloaded list and position 1 the SD
            // card. Without them, the single page at 0 shows the SD card, because isLocal is
            // false.
            val isLocal = position == 0 && downloadSupported
            val listAdapter = SelectableItemAdapter(
                object : LabelSelectableActionListener {
                    override fun onLabelSelectableItemClicked(id: String) =
                        viewModel.onDownloadedMediaSelected(id)

                    override fun onLabelSelectableItemFocused(id: String) =
                        viewModel.onDownloadedMediaFocused(id)
                },
                isFocusable = true
            )
            binding.uploadList.apply {
                adapter = listAdapter
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            }
            binding.availableSwiperefresh.setOnRefreshListener {
                // The local page asks the drone to refresh its file list and then reads the
                // downloaded list again. The SD card page only reads its list again.
                if (isLocal) {
                    viewModel.refreshDroneFileList()
                    viewModel.fetchFileList()
                } else viewModel.fetchSDcardFiles()
            }
            viewLifecycleScope.launch { collectBindRefreshing(position, this@UploadFragmentPagerAdapter, binding) }
            viewLifecycleScope.launch {
                // The page's list adapter is fed from fileItems on the local page and from
                // sdCardFileItems on the other page.
                if (isLocal) collectDownloadedList(this@UploadFragment, viewModel.fileItems, listAdapter)
                else collectSdCardList(this@UploadFragment, viewModel.sdCardFileItems, listAdapter)
            }
        }
    }
}
