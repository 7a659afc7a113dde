/*
 * A function object that calls the wrapped owner producer again on every invocation.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer()
}
