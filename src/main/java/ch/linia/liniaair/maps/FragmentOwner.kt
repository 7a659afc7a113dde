/*
 * Provider that always returns the fragment it was built with.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment

class FragmentOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
