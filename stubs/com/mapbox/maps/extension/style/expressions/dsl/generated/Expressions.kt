// Stand-in for the map renderer's expression DSL functions that the app calls.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun get(key: String) = Expression("get", listOf(key))

fun has(key: String) = Expression("has", listOf(key))

fun format(block: FormatBuilder.() -> Unit) = Expression("format", FormatBuilder().apply(block).sections)

class FormatBuilder {
    internal val sections = mutableListOf<Any>()

    fun formatSection(content: Expression) {
        sections += content
    }
}
