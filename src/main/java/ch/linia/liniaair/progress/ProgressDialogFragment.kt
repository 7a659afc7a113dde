/*
 * Shows a progress dialog whose title, subtitle, action-button label and navigation are all driven
 * by ProgressViewModel. Three coroutines, each bound to the view lifecycle, collect the view
 * model's event, subtitle and button-text flows. Button clicks go straight back to the view model.
 * On NavigateBack, the dialog sets a flag in the previous back-stack entry's saved state before
 * leaving, so the screen underneath can tell the dialog was dismissed.
 */
package ch.linia.liniaair.progress

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.DialogProgressBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProgressDialogFragment : Hilt_ProgressDialogFragment(R.layout.dialog_progress) {
    private val viewModel by viewModels<ProgressViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog can be dismissed by back press or an outside tap only while the view model
        // reports it is running in the background.
        isCancelable = viewModel.isRunningInBackground
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressDialogBinding = DialogProgressBinding.bind(view)
        val navController = findNavController()
        progressDialogBinding.title.text = getString(viewModel.titleResId)
        progressDialogBinding.action.setOnClickListener { viewModel.onActionClicked() }

        viewLifecycleScope.launch {
            // Collection pauses when the view drops below STARTED and restarts on return, so the
            // view is never updated while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collect {
                    when (it) {
                        is BaseEvent.Error -> it.show(requireContext())

                        ProgressViewModel.Event.NavigateBack -> {
                            // This must run before navigateUp, while the caller's entry is still
                            // the previous one. If there is no previous entry, no flag is written
                            // but the dialog still navigates up.
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                DISMISSED_KEY,
                                true
                            )
                            navController.navigateUp()
                        }
                    }
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.subtitle.collect {
                    when (it) {
                        is ProgressViewModel.Subtitle.FromString -> {
                            progressDialogBinding.subtitle.text = it.msg
                        }
                        is ProgressViewModel.Subtitle.FromStringRes -> {
                            progressDialogBinding.subtitle.setText(it.resId)
                        }
                        is ProgressViewModel.Subtitle.FromStringResWithFormat -> {
                            // The args list is spread into the vararg parameter, filling the
                            // format placeholders of resId in order.
                            progressDialogBinding.subtitle.text =
                                resources.getString(it.resId, *it.args.toTypedArray())
                        }
                    }
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionButtonText.collect {
                    progressDialogBinding.action.setText(it)
                }
            }
        }
    }

    companion object {
        /**
         * The screen below reads this key from its savedStateHandle to learn the dialog closed.
         */
        const val DISMISSED_KEY = "DISMISSED_KEY"
    }
}
