/*
 * Loads the current user once, when the view model is created, and exposes two labelled tokens
 * from that user as a flow.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.database.UserDao
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TokensDebugViewModel @Inject constructor(
    private val userDao: UserDao
) : ViewModel() {

    /**
     * Null means the user lookup has not finished yet. After that, the list always holds exactly
     * two entries.
     */
    private val _tokens = MutableStateFlow<List<DebugToken>?>(null)
    val tokens: StateFlow<List<DebugToken>?> = _tokens

    init {
        viewModelScope.launch {
            val user = userDao.getCurrent()
            // If there is no current user, each token gets a null receiver.
            _tokens.value = listOf(
                DebugToken("LINIA Power session token", user?.liniaSessionToken.nonBlankToken()),
                DebugToken("Azure refresh token", user?.azureRefreshToken.nonBlankToken())
            )
        }
    }
}
