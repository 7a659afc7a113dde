/*
 * Extension that centers the fragment's map view by calling centerMapView.
 */
package ch.linia.liniaair.maps

fun MapsFragment.centerMapOnStart() {
    centerMapView()
}
