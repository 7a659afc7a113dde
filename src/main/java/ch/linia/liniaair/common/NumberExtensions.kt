/*
 * Rounds up and then converts, e.g. 2.1 gives 3 and -2.5 gives -2.
 */
package ch.linia.liniaair.common

import kotlin.math.ceil

fun Double.ceilToInt(): Int = ceil(this).toInt()
