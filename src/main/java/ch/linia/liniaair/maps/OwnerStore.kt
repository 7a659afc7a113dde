/*
 * Returns the lazily resolved owner's ViewModelStore; the cast throws if that owner is not a
 * ViewModelStoreOwner.
 */
package ch.linia.liniaair.maps

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStore(private val ownerDelegate: Lazy<Any?>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
