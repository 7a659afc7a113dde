package ch.linia.liniaair.upload.carousel

/**
 * Receives taps on a carousel image; position is the image's index in the adapter's list.
 */
fun interface OnItemClickListener {
    fun onClick(position: Int)
}
