/*
 * Finds the element with the smallest selector value in one linear scan. It then either splits the
 * list into that element and the rest, or removes that element in place.
 */
@file:JvmName("ListUtilsKt")

package ch.linia.liniaair.common

inline fun <T, R : Comparable<R>> List<T>.divideByMin(selector: (T) -> R): Pair<T?, List<T>> {
    if (this.isEmpty()) {
        return null to emptyList()
    }
    var minIndex = 0
    var minValue = selector(this[0])
    for (i in 1 until this.size) {
        val v = selector(this[i])
        // Only a strictly smaller key replaces the minimum, so the first one wins: for keys [3, 1,
        // 1], minIndex stays 1.
        if (v.compareTo(minValue) < 0) {
            minIndex = i
            minValue = v
        }
    }

    // Only the element at the minimum's index is left out; equal elements elsewhere are kept.
    val rest = ArrayList<T>(this.size - 1)
    for (i in 0 until this.size) {
        if (i != minIndex) {
            rest.add(this[i])
        }
    }
    return this[minIndex] to rest
}

inline fun <T, R : Comparable<R>> MutableList<T>.removeMinByOrNull(keySelector: (T) -> R): T? {
    if (this.isEmpty()) return null
    var minIndex = 0
    var minValue = keySelector(this[0])
    for (i in 1 until this.size) {
        val v = keySelector(this[i])
        if (v.compareTo(minValue) < 0) {
            minIndex = i
            minValue = v
        }
    }
    // removeAt shifts the later elements down and returns the removed one.
    return this.removeAt(minIndex)
}
