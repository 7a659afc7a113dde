/*
 * Keeps a Compose state value in sync with a Preferences DataStore so it survives restarts.
 * rememberPersistent wraps a state the caller creates. It first loads the stored value, or writes
 * the default when none exists. After that it copies later store changes into the state and state
 * changes back into the store. preferenceKeyFor picks a typed preference key from the reified
 * type, so only Int, Long, Float, Double, Boolean and String are accepted.
 */
package ch.linia.liniaair.ui.helper

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The default store for rememberPersistent; the delegate yields one store for this file name,
 * shared by every caller using the default.
 */
val Context.composeDataStore: DataStore<Preferences> by preferencesDataStore("compose_persistent")

@Composable
inline fun <reified T : Any> rememberPersistent(
    key: String,
    dataStore: DataStore<Preferences> = LocalContext.current.composeDataStore,
    crossinline valueCreator: () -> MutableState<T>,
): MutableState<T> {
    // Use the key parameter in remember to ensure uniqueness per instance
    // The lambda is only used for the very first initialization per key combination.
    val actualKey = remember(key) { preferenceKeyFor<T>(key) }
    // valueCreator runs on every recomposition, but only the state from the first composition per
    // key is kept by the remember calls below.
    val state = valueCreator()
    val originalState = remember(key) { state.value }
    val initializedState = remember(key) { state }
    val isInitialized = remember(key) { mutableStateOf(false) }


    // The first emission either loads the stored value or writes the default; later emissions copy
    // store changes into the state. The effect restarts when key changes.
    LaunchedEffect(key) {
        dataStore.data
            .collect { prefs ->
                if (isInitialized.value) {
                    val persistedValue = prefs[actualKey]
                    if (persistedValue != initializedState.value) {
                        initializedState.value = persistedValue as T
                    }
                } else {
                    val persistedValue = prefs[actualKey]
                    if (persistedValue != null) {
                        Timber.d("Initializing key $key with persisted value $persistedValue")
                        initializedState.value = persistedValue
                    } else {
                        Timber.d("No persisted value for key $key, writing default value ${initializedState.value}")
                        dataStore.edit {
                            it[actualKey] = initializedState.value
                        }
                    }
                    // Set only after the first emission is handled, so the write effect below
                    // cannot overwrite a stored value with the default before it is loaded.
                    isInitialized.value = true
                }
            }
    }

    // Restarts on each value change; the equality check inside edit skips redundant writes, so the
    // collector above does not trigger an endless write loop.
    LaunchedEffect(key, initializedState.value, isInitialized.value) {
        if (!isInitialized.value) {
            return@LaunchedEffect
        }

        // NonCancellable lets a started write finish even if the key changes or the composable
        // leaves composition.
        withContext(NonCancellable) {
            dataStore.edit {
                if (it[actualKey] != initializedState.value) {
                    Timber.d("Persisting key $key with value ${initializedState.value}")
                    it[actualKey] = initializedState.value
                }
            }
        }
    }

    return initializedState
}

inline fun <reified T : Any> preferenceKeyFor(name: String): Preferences.Key<T> {
    // Example: T = Int with name "count" gives intPreferencesKey("count"); any other type throws
    // on first composition.
    val key = when (T::class) {
        Int::class -> intPreferencesKey(name)
        Long::class -> longPreferencesKey(name)
        Float::class -> floatPreferencesKey(name)
        Double::class -> doublePreferencesKey(name)
        Boolean::class -> booleanPreferencesKey(name)
        String::class -> stringPreferencesKey(name)
        else -> throw IllegalArgumentException(
            "Unsupported type ${T::class}. Use Int, Long, Float, Double, Boolean, String, " +
                    "or use rememberPersistentSet / a JSON-serialized variant for complex types."
        )
    }
    // The cast is sound because the chosen branch matches T.
    @Suppress("UNCHECKED_CAST")
    return key as Preferences.Key<T>
}
