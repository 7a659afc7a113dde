/*
 * Backs the settings screen: it exposes the stored user's name, an optional DJI account name and
 * an Airdata token status as flows, and turns clicks into one-shot navigation events on a shared
 * flow. DJI account calls go through a manager that exists only when the build targets a DJI
 * drone, so the DJI members are null or do nothing otherwise. Registering the login listener fills
 * the DJI name flow until the listeners are cleared. The Airdata status starts as the checking
 * text and is replaced once a token check finishes.
 */
package ch.linia.liniaair.settings

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ch.linia.liniaair.R
import ch.linia.liniaair.api.AirdataApiService
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.launchAndEmit
import ch.linia.liniaair.common.di.isDJIDrone
import ch.linia.liniaair.database.UserDao
import ch.linia.liniaair.drone.droneManager.DroneManager

import dagger.hilt.android.qualifiers.ApplicationContext

import dji.v5.manager.account.UserAccountManager
import dji.v5.manager.interfaces.IUserAccountManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import retrofit2.HttpException

import timber.log.Timber

class SettingsViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val userDao: UserDao,
    private val ioDispatcher: CoroutineDispatcher,
    private val airdataApiService: AirdataApiService,
    private val droneManager: DroneManager
) : ViewModel() {

    sealed class Event : BaseEvent() {
        object NavigateToDroneSettings : Event()
        object NavigateToButtonSettings : Event()
        object NavigateToLINIALogin : Event()
    }

    data class LogoutData(val loginHint: String?, val localAccount: Boolean)

    /**
     * A shared flow with no replay, so an event emitted while nothing collects is dropped rather
     * than delivered later.
     */
    private val _event = MutableSharedFlow<BaseEvent>()
    val event = _event.asSharedFlow()

    val liniaUser: Flow<String?> = userDao.getCurrentName()

    /**
     * Assigned in the init block together with the two DJI name flows, so either all three are set
     * or all three are null.
     */
    private val userAccountManager: IUserAccountManager?

    private val _djiAccountName: MutableStateFlow<String?>?
    val djiAccountName: StateFlow<String?>?

    init {
        if (isDJIDrone()) {
            userAccountManager = UserAccountManager.getInstance();
            _djiAccountName = MutableStateFlow(null)
            djiAccountName = _djiAccountName

        } else {
            userAccountManager = null
            _djiAccountName = null
            djiAccountName = null
        }
    }

    /**
     * Reads a string resource at construction, so the status text follows the locale at that
     * moment.
     */
    private val _airdataLoginInfo = MutableStateFlow(applicationContext.getString(R.string.settings_airdata_checking))
    var airdataLoginInfo = _airdataLoginInfo.asStateFlow()

    /**
     * Converts the drone manager's metre value on each read, for example 0.35 m gives 35.0 cm.
     */
    val groundToCameraOffsetInCentimeters get() = droneManager.groundToCameraOffsetInMeters * 100.0

    fun onDroneSettingsClicked() {
        launchAndEmit(_event, Event.NavigateToDroneSettings)
    }

    fun onButtonsSettingsClicked() {
        launchAndEmit(_event, Event.NavigateToButtonSettings)
    }

    /**
     * Falls back to a null hint and a non-local account when no current user row exists.
     */
    suspend fun getLogoutData(): LogoutData {
        val user = userDao.getCurrent()

        return LogoutData(user?.loginHint, user?.localAccount ?: false)
    }

    /**
     * Deletes every user row on the IO dispatcher; callers that need the data must read it first,
     * as getLogoutData does.
     */
    fun logoutLINIAUser() {
        viewModelScope.launch(ioDispatcher) {
            userDao.deleteAll()
        }
    }

    /**
     * Emits on the IO dispatcher, and with no replay the event is lost if the screen is not
     * collecting at that moment.
     */
    fun NavigateToLogin() {
        viewModelScope.launch(ioDispatcher) {
            _event.emit(Event.NavigateToLINIALogin)
        }
    }

    /**
     * A missing DJI manager makes this do nothing, and the callback is then never invoked.
     */
    fun loginDJIUser(fragmentActivity:FragmentActivity, callbacks: dji.v5.common.callback.CommonCallbacks.CompletionCallback) {
        try {
            userAccountManager?.logInDJIUserAccount(fragmentActivity, false, callbacks)
        } catch (e: IllegalStateException) {
            Timber.e(e, "Failed to log in DJI")
        }
    }

    fun logoutDJIUser(callbacks: dji.v5.common.callback.CommonCallbacks.CompletionCallback) {
        try {
            userAccountManager?.logOutDJIUserAccount(callbacks)
        } catch (e: IllegalStateException) {
            Timber.e(e, "Failed to log out DJI")
        }
    }

    fun addDJILoginStateChangeListener() {
        // Each update overwrites the name flow with the latest account, which may be null after
        // logout.
        userAccountManager?.addLoginInfoUpdateListener { userLoginInfo ->
            _djiAccountName?.value = userLoginInfo.account
        }
    }

    fun clearAllDJILoginStateChangeListener() {
        userAccountManager?.clearAllLoginInfoUpdateListener()
    }

    /**
     * Assumes a DJI build with current login info; with no manager or no login info the non-null
     * assertion throws.
     */
    val djiLoginName: String get() {
        return  userAccountManager?.loginInfo?.account!!
    }

    fun airdataToken(token: String?) {
        // A null or empty token skips the network call and shows the logged-out text straight
        // away.
        if (!token.isNullOrEmpty()) {
            _airdataLoginInfo.value = applicationContext.getString(R.string.settings_airdata_checking)
            viewModelScope.launch {
                val response = try {
                    airdataApiService.checkAirdataAuth("YOUR_AIRDATA_API_KEY", token)
                } catch (e: HttpException) {
                    // Codes 401 and 403 mean the token was rejected; any other HTTP code shows the
                    // server's error body text, which is null if the body is absent.
                    _airdataLoginInfo.value = if (e.code() == 401 || e.code() == 403)
                        applicationContext.getString(R.string.settings_airdata_error_wrong_token)
                    else
                        applicationContext.getString(R.string.settings_airdata_error, e.response()?.errorBody()?.string())
                    return@launch
                } catch (t: Throwable) {
                    _airdataLoginInfo.value = applicationContext.getString(R.string.settings_airdata_error_unknown)
                    return@launch
                }
                // A response that arrives but does not report success shows its status field
                // inside the error text.
                _airdataLoginInfo.value = if (response.succeeded())
                    applicationContext.getString(R.string.settings_airdata_logged_in)
                else
                    applicationContext.getString(R.string.settings_airdata_error, response.status)
            }
        } else {
            _airdataLoginInfo.value = applicationContext.getString(R.string.settings_airdata_logged_out)
        }
    }
}
