/*
 * Picks the ViewModelProvider.Factory for a lazily obtained ViewModel. It uses the owner's default
 * factory when the owner offers one, and otherwise the fragment's default factory.
 */
package ch.linia.liniaair.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            // The elvis covers a null factory from the owner. When the owner is the fragment
            // itself, both paths give the same factory.
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        else
            fragment.defaultViewModelProviderFactory
    }
}
