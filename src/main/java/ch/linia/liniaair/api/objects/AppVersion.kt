/*
 * Released app version whose name passes validate only if it is non-empty with exactly two dots,
 * so "2.1.0" passes and "2.1" fails.
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersion (
    val versionCode: Int,
    val versionName: String
) {
    fun validate(): Boolean {
        if (versionName == "" || versionName.count { c -> c == '.' } != 2)
            return false
        return true
    }
}
