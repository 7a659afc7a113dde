// Stand-in for the map renderer's style expression: an operator with its arguments.
package com.mapbox.maps.extension.style.expressions.generated

data class Expression(val operator: String, val arguments: List<Any>)
