// Stand-in for the Phosphor icon set's entry point; the icons are placeholders (see phosphoricons/Styles.kt).
package com.adamglin

object PhosphorIcons
