// Stand-in for the map renderer's global options: only holds the access token, nothing is fetched with it.
package com.mapbox.common

object MapboxOptions {
    var accessToken: String = ""
}
