package ch.linia.liniaair.main

import androidx.fragment.app.Fragment

/**
 * Produces the [Fragment] itself, used as the default view model store owner
 */
class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Same fragment every call, so view models live in its own store.
     */
    override fun invoke(): Fragment = fragment

}
