/*
 * Serializes a list of nullable doubles as a JSON array, writing nulls as JSON null and
 * whole-valued entries like 3.0 as the integer 3.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

class DoubleListToIntSerializer : JsonSerializer<List<Double?>>() {
    override fun serialize(value: List<Double?>, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeStartArray()
        value.forEach { element ->
            val double = element ?: run {
                gen.writeNull()
                return@forEach
            }

            // Round-trips through Long: 2.5 becomes 2 and fails the check, so fractions and NaN
            // stay doubles.
            if (double == double.toLong().toDouble()) {
                gen.writeNumber(double.toLong())
            } else {
                gen.writeNumber(double)
            }
        }
        gen.writeEndArray()
    }
}
