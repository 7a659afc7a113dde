/*
 * Flow helpers: a Deferred becomes a one-value flow, and quiet upstream stretches get a fallback
 * value.
 */
package ch.linia.liniaair.common

import kotlin.time.Duration
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

fun <T> Deferred<T>.asFlow(): Flow<T> {
    return flow {
        // A failed Deferred makes await throw, failing the flow.
        emit(await())
    }
}

// Passes upstream values through and emits [value] whenever no value arrived within [timeout].
fun <T> Flow<T>.emitIfNoValuesFor(timeout: Duration, value: T): Flow<T> {
    return channelFlow {
        var lastEmissionTime = System.currentTimeMillis()
        launch {
            while(isActive) {
                delay(timeout.inWholeMilliseconds)
                // Checked once per tick: timeout 1000 ms, upstream value at 900 ms gives a
                // fallback at 2000 ms; fallbacks don't reset the clock, so they repeat.
                if(System.currentTimeMillis() - lastEmissionTime >= timeout.inWholeMilliseconds) {
                    send(value)
                }
            }
        }
        collect {
            lastEmissionTime = System.currentTimeMillis()
            send(it)
        }
    }
}
