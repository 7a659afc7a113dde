/*
 * A function object that hands back the fragment it was constructed with on every call.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment

class FragmentOwnerSecond(
    private val thisViewModels: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}
