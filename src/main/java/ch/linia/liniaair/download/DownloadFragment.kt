/*
 * Shows two selectable lists, one for items available for download and one for stored items, plus
 * a search field, a download button and a delete button. User input (button clicks, swipe refresh,
 * list item clicks, search text) is forwarded as calls to DownloadViewModel. The view model's
 * flows drive the views: refresh indicator, list contents, delete button text and one-off events.
 * Each flow is collected only while the view lifecycle is at least STARTED.
 */
package ch.linia.liniaair.download

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration

import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.safeNavigate
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.common.selectable_item.LabelSelectableActionListener
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter
import ch.linia.liniaair.databinding.FragmentDownloadBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class DownloadFragment : Hilt_DownloadFragment(R.layout.fragment_download) {

    /**
     * Obtained through viewModels(), so it belongs to this fragment rather than to its view and is
     * kept across view recreation.
     */
    val viewModel: DownloadViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout is already inflated by the constructor argument, so the binding only attaches
        // to the existing view.
        val binding = FragmentDownloadBinding.bind(view)
        // Taken once here and captured by the event collector below for navigation.
        val navigation = findNavController()

        binding.download.setOnClickListener { viewModel.downloadClick() }
        binding.deleteStored.setOnClickListener { viewModel.deleteStoredClick() }
        binding.availableSwiperefresh.setOnRefreshListener { viewModel.onAvailableSwipeRefreshed() }

        // Both lists use the same adapter type; they differ only in which view model callback
        // receives the clicked item id.
        val availableAdapter = SelectableItemAdapter(
            object : LabelSelectableActionListener {
                override fun onLabelSelectableItemClicked(id: String) {
                    viewModel.onAvailableLineClicked(id)
                }
            }
        )
        binding.availableList.apply {
            adapter = availableAdapter
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        val downloadedAdapter = SelectableItemAdapter(
            object : LabelSelectableActionListener {
                override fun onLabelSelectableItemClicked(id: String) {
                    viewModel.onStoredLineClicked(id)
                }
            }
        )
        binding.downloadedList.apply {
            adapter = downloadedAdapter
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        // Drops any initial focus so the search field does not start focused.
        binding.searchView.clearFocus()
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting only removes focus, because filtering already happens on every text
                // change; returning true marks the submit as handled.
                binding.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null text is skipped, but every other change goes to the view model, including
                // an empty string when the field is cleared.
                newText?.let { viewModel.onSearchQueryChanged(it) }
                return true
            }
        })

        // Inside this block, this@with is the view model, so the dialog's OK handler below is its
        // onInfoDialogOkClicked.
        with(viewModel) {
            // Each flow gets its own coroutine because collect suspends until cancelled. A single
            // coroutine would never reach the collectors after the first one.
            viewLifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    showAvailableProgress.collect { swipeRefreshView ->
                        binding.availableSwiperefresh.isRefreshing = swipeRefreshView
                    }
                }
            }

            viewLifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    availableItems.collect { availableAdapter.submitList(it) }
                }
            }

            viewLifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    storedItems.collect { downloadedAdapter.submitList(it) }
                }
            }

            viewLifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    deleteButtonText.collect { buttonText ->
                        binding.deleteStored.setText(buttonText)
                    }
                }
            }

            viewLifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The when has no else branch, so any event type not listed here is silently
                    // ignored.
                    event.collect { event ->
                        when (event) {
                            is BaseEvent.Error -> event.show(requireContext())
                            is BaseEvent.Dialog -> event.show(this@DownloadFragment, this@with::onInfoDialogOkClicked)
                            is DownloadViewModel.Event.NavigateToDownloadLine ->
                                navigation.safeNavigate(
                                    DownloadFragmentDirections.actionDownloadFragmentToProgressDialog(event.progressArgs)
                                )
                        }
                    }
                }
            }
        }
    }
}
