package ch.linia.liniaair.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Produces the [ViewModelStore] of the [Fragment]'s activity for activity scoped view models
 */
class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    /**
     * requireActivity throws if the fragment is not attached, so invoke only after attachment.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
