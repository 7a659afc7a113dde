package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class MapsFragmentCollect4(private val fragment: Fragment, private val flow: Flow<*>, private val maps: MapsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection runs only while the view is at least STARTED; it is cancelled below that and
        // restarts from scratch on return.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) body@{
            flow.MapsFragmentCollect4Body(maps)
        }
    }
}
