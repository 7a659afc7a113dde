// Stand-in for the MAVLink client's direct-message plugin: messages named by MAVLink message name with their
// fields as JSON, sent to and received from the simulated vehicle.
package io.belvavik.mavlink_direct

import io.belvavik.SimulatedVehicle
import io.reactivex.Completable
import io.reactivex.Flowable

class MavlinkDirect internal constructor(private val vehicle: SimulatedVehicle) {
    open class MavlinkMessage(
        val messageName: String,
        val systemId: Int,
        val componentId: Int,
        val targetSystemId: Int,
        val targetComponentId: Int,
        val fieldsJson: String,
    )

    fun sendMessage(message: MavlinkMessage): Completable = vehicle.command { receive(message) }

    /** Every message on the link with this name (all messages for an empty name), including those sent here. */
    fun subscribeMessage(messageName: String): Flowable<MavlinkMessage> =
        vehicle.messages.filter { messageName.isEmpty() || it.messageName == messageName }.onBackpressureBuffer()
}
