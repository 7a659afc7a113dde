/*
 * Calls the wrapped producer on every invocation and passes its view model store owner straight
 * through.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerSecond(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
