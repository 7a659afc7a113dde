package ch.linia.liniaair.drone.droneManager

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BeaconControl(

    receiver: Object

) : FunctionReferenceImpl(

    0,

    receiver,

    DroneManagerDJI::class.java,

    "toggleBeacon",

    "toggleBeacon()V",

    0

), Function0<Unit> {



    /**
     * The receiver must be a DroneManagerDJI, otherwise the cast throws ClassCastException.
     */
    override fun invoke() {

        (receiver as DroneManagerDJI).toggleBeacon()

    }

}
