/*
 * Supplies creation extras from the explicit producer if one is given, else from the lazily
 * resolved owner's defaults.
 */
package ch.linia.liniaair.maps

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtras(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<Any?>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner must be a ViewModelStoreOwner or the cast throws; an owner without a default
        // factory yields CreationExtras.Empty.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as ViewModelStoreOwner).let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
