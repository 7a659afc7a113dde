// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.extension

import android.view.View

fun View.hide() {
    visibility = View.GONE
}
