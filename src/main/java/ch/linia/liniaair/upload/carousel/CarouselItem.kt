/*
 * Holds the image URI for one entry shown by CarouselAdapter.
 */
package ch.linia.liniaair.upload.carousel

import android.net.Uri

data class CarouselItem(val imageUrl: Uri)
