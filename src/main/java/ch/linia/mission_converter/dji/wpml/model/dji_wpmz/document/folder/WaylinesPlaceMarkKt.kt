/*
 * Formats a Float or Double as fixed-point text with the given number of decimals; the English
 * locale keeps a dot as the separator, e.g. 1.236 to 2 gives "1.24".
 */
@file:JvmName("WaylinesPlaceMarkKt")

package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.folder

import java.util.Locale

fun Float.roundTo(decimals: Int): String =
    "%.${decimals}f".format(Locale.ENGLISH, this)

fun Double.roundTo(decimals: Int): String =
    "%.${decimals}f".format(Locale.ENGLISH, this)
