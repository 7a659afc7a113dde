/*
 * Returns the same fragment on every call, for places that expect a producer lambda.
 */
package ch.linia.liniaair.upload

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {

    override operator fun invoke(): Fragment = fragment
}
