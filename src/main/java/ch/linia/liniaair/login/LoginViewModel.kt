/*
 * Drives sign-in for the login screen through StateFlows that the UI collects: error text,
 * login-button visibility, a browser URL to open, the user label, a finish signal and terms
 * acceptance. An interactive login stores a PKCE code verifier and the flow type in private
 * preferences, then emits the login URL. onAuthResult reads them back, exchanges the returned
 * code, derives the user from ID token claims and gets a LINIA session token. It stores that user
 * in place of any previous ones. launchAutomaticLogin reuses the stored current user instead, and
 * finishing only happens once the terms version is accepted.
 */
package ch.linia.liniaair.login

import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.azure.LINIAAuthentification
import ch.linia.liniaair.database.UserDao
import ch.linia.liniaair.database.entities.User
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.sentry.Sentry
import io.sentry.protocol.User as SentryUser
import java.io.IOException
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Each failure path ends in resetLogin, which shows the login button again and clears finishLogin,
 * so the screen always has a way to retry.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val liniaAuthentification: LINIAAuthentification,
    @param:ApplicationContext private val context: Context,
    private val userDao: UserDao,
) : ViewModel() {

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _showLoginButton = MutableStateFlow(false)
    val showLoginButton = _showLoginButton.asStateFlow()

    /**
     * One-shot navigation event: non-null means the UI should open this URL, and webLoginLaunched
     * must clear it so it is not opened twice.
     */
    private val _launchWebLogin = MutableStateFlow<Uri?>(null)
    val launchWebLogin = _launchWebLogin.asStateFlow()

    private val _userName = MutableStateFlow("")
    val userName = _userName.asStateFlow()

    private val _finishLogin = MutableStateFlow(false)
    val finishLogin = _finishLogin.asStateFlow()

    /**
     * Null only until init runs; after that it is true or false depending on the stored terms
     * version.
     */
    private val _termsAccepted = MutableStateFlow<Boolean?>(null)
    val termsAccepted = _termsAccepted.asStateFlow()

    /**
     * Without accepted terms the button is shown so the user can accept and log in; with them, the
     * button stays hidden while launchAutomaticLogin decides.
     */
    init {
        if (hasUserAcceptedTermsAndConditions()) {
            _termsAccepted.value = true
        } else {
            _showLoginButton.value = true
            _termsAccepted.value = false
        }
    }

    /**
     * commit = true writes synchronously, so the verifier and flow flag are stored before the URL
     * is emitted and the browser is opened; onAuthResult depends on reading them back.
     */
    private fun startWebLogin(userFlow: Boolean) {
        _showLoginButton.value = false
        val data = createLoginURL(userFlow)
        context
            .getSharedPreferences(CODE_VERIFIER_PREFS, Context.MODE_PRIVATE)
            .edit(commit = true) {
                putString(CODE_VERIFIER_KEY, data.codeVerifier)
                putBoolean(USER_FLOW_KEY, userFlow)
            }

        _launchWebLogin.value = data.loginUrl.toUri()
    }

    fun launchAutomaticLogin(userFlow: Boolean, interactive: Boolean = false) {
        viewModelScope.launch {
            _showLoginButton.value = false
            val activeUser = userDao.getCurrent()
            // A missing user, or a refresh token saved as the text "null", counts as not logged
            // in: interactive calls open the browser, others just show the login button.
            if (activeUser == null || activeUser.azureRefreshToken == "null") {
                if (interactive) {
                    startWebLogin(userFlow)
                } else {
                    resetLogin(deactivateUser = false)
                }
                return@launch
            }

            _userName.update {
                context.getString(
                    R.string.login_user_names,
                    activeUser.name,
                    activeUser.preferredUsername,
                )
            }

            // Keeps the button visible when terms are not accepted, since the session check below
            // will not finish the login in that case.
            _showLoginButton.value = _termsAccepted.value != true

            // An IOException gets one retry with forceRefresh and never deactivates the user. Any
            // other exception deactivates all users, so the next automatic login falls back to the
            // browser.
            val token = try {
                liniaAuthentification.getLINIASessionToken()
            } catch (_: IOException) {
                Timber.e("Failed to get LINIA Session Token - No Internet Connection")
                // The retry forces a fresh fetch; it has its own catch, since the one below
                // does not cover it.
                try {
                    liniaAuthentification.getLINIASessionToken(forceRefresh = true)
                } catch (retryException: Exception) {
                    showTokenError(retryException.toString())
                    resetLogin(deactivateUser = false)
                    return@launch
                }
            } catch (sessionTokenException: Exception) {
                showTokenError(sessionTokenException.toString())
                resetLogin(deactivateUser = true)
                return@launch
            }

            // A valid token without accepted terms leaves the state unchanged, with the login
            // button still shown from the step above.
            if (token == null || token.isEmpty()) {
                showTokenError(TOKEN_NULL_OR_EMPTY.toString())
                resetLogin(deactivateUser = false)
            } else if (_termsAccepted.value == true) {
                _finishLogin.value = true
                Sentry.setUser(
                    SentryUser().apply {
                        username = activeUser.name
                        email = activeUser.preferredUsername
                    },
                )
            }
        }
    }

    /**
     * Only an exact match with the version string written by saveTermsAndConditionsAccepted
     * counts; a missing or older stored value means not accepted.
     */
    private fun hasUserAcceptedTermsAndConditions() = "5.10.0" ==
        whichVersionHasUserAccepted()

    private fun whichVersionHasUserAccepted() = PreferenceManager
        .getDefaultSharedPreferences(context)
        .getString(
            context.getString(R.string.terms_and_conditions_accepted_version_key),
            null,
        )

    /**
     * Deactivation runs in its own coroutine, so it may not have finished when the button
     * reappears.
     */
    private fun resetLogin(deactivateUser: Boolean) {
        Timber.w("Reset login")
        if (deactivateUser) {
            viewModelScope.launch { userDao.deactivateAll() }
        }
        _showLoginButton.value = true
        _finishLogin.value = false
    }

    /**
     * Handles the browser redirect; a missing "code" parameter means the provider returned an
     * error, which is logged and treated like a failed login.
     */
    fun onAuthResult(url: Uri) {
        _showLoginButton.value = false
        val code = url.getQueryParameter("code")
        if (code == null) {
            Timber.e("Failed to get token, got error ${url.getQueryParameter("error")} from browser")
            resetLogin(deactivateUser = true)
            return
        }
        // The verifier and flow flag come from startWebLogin; the flag defaults to false when
        // absent, selecting the non-user-flow claims.
        viewModelScope.launch(ioDispatcher) {
            val codeVerifier = context
                .getSharedPreferences(CODE_VERIFIER_PREFS, Context.MODE_PRIVATE)
                .getString(CODE_VERIFIER_KEY, null)
            val userFlow = context
                .getSharedPreferences(CODE_VERIFIER_PREFS, Context.MODE_PRIVATE)
                .getBoolean(USER_FLOW_KEY, false)
            if (codeVerifier == null) {
                showTokenError(CODE_VERIFIER_ERROR.toString())
                resetLogin(deactivateUser = true)
            } else {
                // The verifier is removed after the exchange whatever its result, so a redirect
                // arriving again fails with the verifier error.
                val token = getToken(code, codeVerifier, userFlow)
                context
                    .getSharedPreferences(CODE_VERIFIER_PREFS, Context.MODE_PRIVATE)
                    .edit { remove(CODE_VERIFIER_KEY) }

                // Claims differ by flow: user-flow tokens use "sub" and "emails", the other flow
                // "oid", "preferred_username" and "login_hint". A missing name or username becomes
                // an empty string, but a missing id aborts below.
                val id: String?
                val preferredUsername: String
                val loginHint: String?
                if (userFlow) {
                    id = token?.id_token?.getClaimFromJWT("sub")
                    preferredUsername = token?.id_token?.getClaimFromJWT("emails") ?: ""
                    loginHint = null
                } else {
                    id = token?.id_token?.getClaimFromJWT("oid")
                    preferredUsername =
                        token?.id_token?.getClaimFromJWT("preferred_username") ?: ""
                    loginHint = token?.id_token?.getClaimFromJWT("login_hint")
                }
                val name = token?.id_token?.getClaimFromJWT("name") ?: ""

                _userName.update {
                    context.getString(
                        R.string.login_user_names,
                        name,
                        preferredUsername,
                    )
                }
                // The label above is already updated even when this check fails.
                if (id == null || token?.refresh_token == null) {
                    showTokenError(FAILED_TO_GET_FROM_SLASH_TOKEN.toString())
                    resetLogin(deactivateUser = true)
                    return@launch
                }
                val refreshToken = token.refresh_token
                // The refresh token and flow flag are passed on, and the same flag is saved as
                // localAccount on the user.
                val liniaSessionToken = liniaAuthentification.fetchLINIASessionToken(
                    refreshToken,
                    userFlow,
                )
                // Failing here resets without deactivating, unlike a missing id or refresh token
                // above.
                if (liniaSessionToken == null) {
                    showTokenError(FAILED_LINIA_TOKEN_REQUEST.toString())
                    resetLogin(deactivateUser = false)
                    return@launch
                }
                val user = User(
                    id = id,
                    isActive = true,
                    liniaSessionToken = liniaSessionToken,
                    name = name,
                    azureRefreshToken = refreshToken,
                    loginTime = Instant.now(),
                    preferredUsername = preferredUsername,
                    loginHint = loginHint,
                    localAccount = userFlow,
                )

                // delete previous user and add this new user
                userDao.deleteAllAndInsertOrUpdate(user)
                _finishLogin.value = true
            }
        }
    }

    /**
     * Called when the terms are accepted: sets the flag before logging in so that a successful
     * check can finish, and interactive = true opens the browser when no usable user is stored.
     */
    fun setTermsAcceptedTrue(userFlow: Boolean) {
        _termsAccepted.value = true
        saveTermsAndConditionsAccepted()
        launchAutomaticLogin(userFlow, interactive = true)
    }

    /**
     * Writes the same version string that hasUserAcceptedTermsAndConditions compares against.
     */
    private fun saveTermsAndConditionsAccepted() = PreferenceManager
        .getDefaultSharedPreferences(context)
        .edit {
            putString(
                context.getString(R.string.terms_and_conditions_accepted_version_key),
                "5.10.0",
            )
        }

    /**
     * Called by the UI after opening the URL, which resets the event to null.
     */
    fun webLoginLaunched() {
        _launchWebLogin.value = null
    }

    /**
     * The message becomes the error flow value until errorShown clears it.
     */
    private fun showTokenError(errorMessage: String) {
        Timber.e("Failed to get LINIA Session Token: $errorMessage")
        _error.update { errorMessage }
    }

    fun errorShown() {
        _error.update { null }
    }

    /**
     * The numeric codes are shown to the user as text through toString; the preference names and
     * keys link startWebLogin with onAuthResult.
     */
    companion object {
        const val CODE_VERIFIER_ERROR = 486
        const val TOKEN_NULL_OR_EMPTY = 487
        const val FAILED_TO_GET_FROM_SLASH_TOKEN = 488
        const val FAILED_LINIA_TOKEN_REQUEST = 489
        const val CODE_VERIFIER_PREFS = "code_verifier_prefs"
        const val CODE_VERIFIER_KEY = "code_verifier"
        const val USER_FLOW_KEY = "user_flow"
    }
}
