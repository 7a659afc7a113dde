package ch.linia.liniaair.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Forwards to the given producer of the view model store owner
 */
class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * Does not cache; viewModelsByDelegate wraps it in lazy so it runs once.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }

}
