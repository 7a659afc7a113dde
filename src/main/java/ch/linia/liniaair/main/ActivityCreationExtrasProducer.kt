package ch.linia.liniaair.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Produces the given extras, falling back to the default creation extras of the [Fragment]'s activity
 */
class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls back to the activity's default creation extras.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

/**
 * Lazily creates a view model scoped to the fragment's activity
 */
inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // Without an explicit factory, the activity's default factory is used, resolved only when the
    // view model is first created.
    val factoryPromise = factoryProducer ?: {
        ActivityViewModelFactoryProducer(this).invoke()
    }

    // Store, factory and extras are resolved on first access, which must come after attachment.
    return createViewModelLazy(
        VM::class,
        { ActivityViewModelStoreProducer(this).invoke() },
        factoryProducer = factoryPromise,
        extrasProducer = { ActivityCreationExtrasProducer(null, this).invoke() }
    )
}
