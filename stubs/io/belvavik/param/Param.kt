// Stand-in for the MAVLink client's parameter plugin: reads and writes the simulated vehicle's parameter table.
package io.belvavik.param

import io.belvavik.SimulatedVehicle
import io.reactivex.Completable
import io.reactivex.Single

class Param internal constructor(private val vehicle: SimulatedVehicle) {
    data class IntParam(val name: String, val value: Int)
    data class FloatParam(val name: String, val value: Float)
    data class CustomParam(val name: String, val value: String)
    data class AllParams(val intParams: List<IntParam>, val floatParams: List<FloatParam>, val customParams: List<CustomParam>)

    fun getParamInt(name: String): Single<Int> = Single.fromCallable { vehicle.readParam(name, Int::class.javaObjectType) }
    fun getParamFloat(name: String): Single<Float> = Single.fromCallable { vehicle.readParam(name, Float::class.javaObjectType) }
    fun setParamInt(name: String, value: Int): Completable = vehicle.command { writeParam(name, value) }
    fun setParamFloat(name: String, value: Float): Completable = vehicle.command { writeParam(name, value) }
    fun setParamCustom(name: String, value: String): Completable = vehicle.command { writeParam(name, value) }

    val allParams: Single<AllParams> get() = Single.fromCallable { vehicle.allParams() }
}
