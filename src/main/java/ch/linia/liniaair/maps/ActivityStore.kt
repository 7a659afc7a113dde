/*
 * Hands out the hosting activity's ViewModelStore; requireActivity throws when the fragment is
 * detached.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
