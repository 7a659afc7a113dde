/*
 * Calls the given producer and casts its result to ViewModelStoreOwner, throwing on null or
 * another type.
 */
package ch.linia.liniaair.maps

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer.invoke() as ViewModelStoreOwner
}
