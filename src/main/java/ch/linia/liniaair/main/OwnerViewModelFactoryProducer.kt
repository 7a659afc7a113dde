/*
 * Picks the factory for an owner-scoped view model: the owner's default factory when the owner
 * implements HasDefaultViewModelProviderFactory, else the fragment's own default factory. Reading
 * ownerDelegate.value resolves the shared owner lazy if nothing has resolved it yet.
 */
package ch.linia.liniaair.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Produces the owner's default factory, falling back to the [Fragment]'s default factory
 */
class OwnerViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerFactory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        if(ownerFactory != null){
            return ownerFactory
        }
        return fragment.defaultViewModelProviderFactory
    }

}
