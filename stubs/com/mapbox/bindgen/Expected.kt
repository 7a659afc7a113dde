// Stand-in for the map renderer's result and value types: a result holds either an error or a value.
package com.mapbox.bindgen

class Expected<E, V>(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
}

/** A filter value of a rendered-feature query. */
class Value
