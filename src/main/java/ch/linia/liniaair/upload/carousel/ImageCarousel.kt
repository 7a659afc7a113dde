package ch.linia.liniaair.upload.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView.ScaleType
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.linia.liniaair.R

/**
 * Image preview of the upload screen: a grid of the images handed in through addData.
 */
class ImageCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val carouselAdapter = CarouselAdapter(
        R.layout.item_carousel_grid,
        R.id.galleryImage,
        imageScaleType = ScaleType.CENTER_CROP,
        carousel = false
    )

    init {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        adapter = carouselAdapter
    }

    /**
     * Shows exactly these images; those shown before are replaced.
     */
    fun addData(items: List<CarouselItem>) = carouselAdapter.addAll(items)

    private companion object {
        const val SPAN_COUNT = 3
    }
}
