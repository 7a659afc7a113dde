/*
 * Reads the ViewModelStore from the lazily resolved owner. The first call runs the owner producer,
 * and later calls reuse that owner.
 */
package ch.linia.liniaair.upload

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
