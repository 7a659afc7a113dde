/*
 * A function object that always returns the fragment it was built with.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(private val fragment: Fragment): () -> Fragment {
    override fun invoke() = fragment
}
