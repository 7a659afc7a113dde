/*
 * Shows the image name label with the emitted text, or removes the label from layout when the
 * value is null.
 */
package ch.linia.liniaair.flight.flightFragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ImageNameCollector(private val dji: FlightFragmentDJI) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        dji.binding.imageName.visibility = if (value == null) View.GONE else View.VISIBLE
        dji.binding.imageName.text = value
    }
}
