/*
 * Creates a lazily resolved view model whose store, factory and creation extras all come from one
 * owner. The store, factory and extras producers share a single owner lazy, so the owner function
 * runs on first need and every later lookup reuses that owner. Extras come from the caller if
 * given, otherwise from the owner's defaults, otherwise they are empty.
 */
package ch.linia.liniaair.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * Produces the given extras, falling back to the owner's default creation extras or to empty extras
 */
class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // For example, with no caller extras and an owner that does not implement
        // HasDefaultViewModelProviderFactory, both lookups yield null and the result is
        // CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

/**
 * Lazily creates a view model scoped to the given owner, by default the fragment itself
 */
inline fun <reified VM : ViewModel> Fragment.viewModelsByDelegate(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline ownerDelegate: () -> ViewModelStoreOwner = { FragmentProducer(this).invoke() },
    noinline factoryProducer: (()->ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // LazyThreadSafetyMode.NONE takes no lock, so the owner must first be read from a single
    // thread.
    val owner = lazy(LazyThreadSafetyMode.NONE) { ViewModelOwnerProducer(ownerDelegate).invoke() }
    val storeProducer = { OwnerViewModelStoreProducer(owner).invoke() }

    // A caller-supplied factory wins; otherwise the owner's default factory is used, then the
    // fragment's.
    val factoryPromise: () -> ViewModelProvider.Factory = {
        factoryProducer?.invoke() ?: OwnerViewModelFactoryProducer(this, owner).invoke()
    }

    return createViewModelLazy(
        VM::class,
        storeProducer,
        factoryProducer = factoryPromise,
        extrasProducer = { OwnerCreationExtrasProducer(extrasProducer, owner).invoke() }
    )
}
