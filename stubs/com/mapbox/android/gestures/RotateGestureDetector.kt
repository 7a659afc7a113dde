// Stand-in for the map renderer's rotate gesture detector; the plain map view detects no rotations.
package com.mapbox.android.gestures

class RotateGestureDetector
