// Stand-in for the map renderer's layer property values that the app sets.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor { CENTER, BOTTOM }
enum class LineCap { ROUND }
enum class LineJoin { ROUND }
enum class SymbolPlacement { LINE }
enum class TextAnchor { BOTTOM_LEFT }
