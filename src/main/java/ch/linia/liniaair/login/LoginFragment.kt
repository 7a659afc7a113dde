/*
 * Drives the login screen by collecting LoginViewModel flows into views, listeners and navigation,
 * and sending user actions back to the view model. Each collector runs in its own coroutine tied
 * to the view lifecycle, so the flows are only observed while the view is started. The login
 * button and the overflow menu both go through loginButtonClicked, which stops unless the terms
 * checkbox is ticked. onStart either passes a matching redirect URI from the launching intent to
 * the view model or starts a non-interactive automatic login.
 */
package ch.linia.liniaair.login

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import ch.linia.liniaair.R
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.FragmentLoginBinding

import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import java.net.URLDecoder

import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(R.layout.fragment_login) {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoginBinding

    private val loginViewModel: LoginViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentLoginBinding.bind(view)

        val navController = findNavController()

        /* Keep showing indefinite progress bar until showLoginButton is set to true */
        viewLifecycleScope.launch {
            // Collection is cancelled when the view stops and restarted when it starts again, so
            // views are never touched while the fragment is hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.showLoginButton.collect {
                    binding.login.isVisible = it
                    binding.moreLogin.isVisible = it
                    binding.progress.isVisible = !it
                    binding.termsAndConditions.isVisible = it
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.finishLogin.collect {
                    if (it) {
                        // Popping first removes the login destination, so Back from the main
                        // screen does not come back here; single top avoids stacking a second main
                        // entry.
                        navController.popBackStack()
                        navController.navigate(
                            R.id.mainFragment,
                            null,
                            NavOptions.Builder().setLaunchSingleTop(true)
                                .build()
                        )
                    }
                }
            }
        }

        binding.termsAndConditionsText.movementMethod = LinkMovementMethod.getInstance()

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.termsAccepted.collect {
                    // A null value from the view model leaves the box unchecked.
                    binding.termsAndConditionsCheckbox.isChecked = it ?: false
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.userName.collect {
                    binding.userName.text = it
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.launchWebLogin.collect {
                    it?.let { url ->
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        requireContext().startActivity(intent)
                        // Reporting the launch right after startActivity lets the view model mark
                        // the URL as handled, so a restarted collection does not open the browser
                        // again for the same value.
                        loginViewModel.webLoginLaunched()
                    }
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.error.collect {
                    it?.let { error ->
                        context?.let { ctx ->
                            Snackbar.make(
                                binding.root,
                                ctx.getString(R.string.login_failed_to_get_linia_session_token, error),
                                Snackbar.LENGTH_INDEFINITE
                            )
                                .setAction(android.R.string.ok) { }
                                .show()
                        }
                        // Called even when there is no context, so the error is acknowledged
                        // although no snackbar was shown.
                        loginViewModel.errorShown()
                    }
                }
            }
        }

        binding.login.setOnClickListener {
            loginButtonClicked(
                userFlow = false,
                tacChecked = binding.termsAndConditionsCheckbox.isChecked,
            )
        }

        binding.moreLogin.setOnClickListener {
            showPopupMenu(it)
        }
    }

    /**
     * userFlow is false from the main button and true from the local account menu item; with the
     * box unticked only a toast appears and the view model is not called.
     */
    private fun loginButtonClicked(userFlow: Boolean, tacChecked: Boolean) {
        // First check if terms and conditions were accepted
        if (!tacChecked) {
            Toast.makeText(context, R.string.t_and_c, Toast.LENGTH_LONG).show()
            return
        }

        loginViewModel.setTermsAcceptedTrue(userFlow)
    }

    private fun showPopupMenu(view: View) {
        val popup = PopupMenu(requireContext(), view)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.login_more, popup.menu)
        popup.setOnMenuItemClickListener { onMenuItemClick(it) }
        popup.show()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning true marks the click as handled; other item ids return false.
        return when (item.itemId) {
            R.id.local_account_action -> {
                loginButtonClicked(
                    userFlow = true,
                    tacChecked = binding.termsAndConditionsCheckbox.isChecked,
                )
                true
            }

            else -> false
        }
    }

    override fun onStart() {
        super.onStart()

        // Handle Intent URL coming from app launch
        requireActivity().intent.data?.let { uri ->
            // The redirect URI may arrive either URL-decoded or still encoded, so accept both forms.
            val redirectUriRelease = URLDecoder.decode(
                "msauth://ch.linia.liniaair/SIGNATURE_HASH_PLACEHOLDER",
                "UTF-8",
            )
            val redirectUriDebug =
                "msauth://ch.linia.liniaair/SIGNATURE_HASH_PLACEHOLDER"
            // Only the prefix is compared, so a redirect carrying extra path or query parts after
            // the base URI still matches.
            if (uri.toString().startsWith(redirectUriRelease) || uri.toString()
                    .startsWith(redirectUriDebug)
            ) {
                loginViewModel.onAuthResult(uri)
                // The redirect is consumed once, so later starts run the automatic login.
                requireActivity().intent.data = null
                return
            }
        }

        // Reached on every start without a matching redirect, including after a consumed redirect
        // has been cleared.
        loginViewModel.launchAutomaticLogin(
            userFlow = false,
            interactive = false,
        )
    }
}
