package ch.linia.power.publicrestapi.python.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Geometric data structure for the spatial extent of a point cloud
 * * @param type GeoJSON geometry type.
 * * @param coordinates An array of coordinates.
 */
@Serializable
data class PointcloudBoundingPolygonResponse (
    val type: Type? = null,

    val coordinates: List<JsonElement>? = null
) {

    /**
     * GeoJSON geometry type.
     * Values: Polygon,MultiPolygon
     */
    @Serializable
    enum class Type(val value: String) {
        /**
         * SerialName fixes the JSON text; value repeats it for code that needs the string without
         * the serializer.
         */
        @SerialName(value = "Polygon") Polygon("Polygon"),
        /**
         * MultiPolygon nests coordinates one level deeper than Polygon, so coordinates stays as
         * untyped JSON elements.
         */
        @SerialName(value = "MultiPolygon") MultiPolygon("MultiPolygon"),
    }

}
