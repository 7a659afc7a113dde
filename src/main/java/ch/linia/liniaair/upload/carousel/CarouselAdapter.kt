/*
 * Shows a list of image URIs in a RecyclerView, loading each one into its ImageView through Coil's
 * shared loader and reporting taps by adapter position. The carousel flag picks the item layout.
 * When it is false, the fixed grid layout and its image id are used, and the constructor's layout,
 * view id and scale type are ignored. addAll replaces the whole list, while add appends a single
 * item.
 */
package ch.linia.liniaair.upload.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ch.linia.liniaair.R
import coil.Coil
import coil.request.ImageRequest

class CarouselAdapter(
    @param:LayoutRes private val itemLayout: Int,
    @param:IdRes private val imageViewId: Int,
    var listener: OnItemClickListener? = null,
    private val imageScaleType: ScaleType,
    private val carousel: Boolean
) : RecyclerView.Adapter<CarouselAdapter.MyViewHolder>() {

    private val dataList: MutableList<CarouselItem> = mutableListOf()

    class MyViewHolder(itemView: View, @param:IdRes imageViewId: Int) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(imageViewId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        if (!carousel) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_grid, parent, false)
            return MyViewHolder(v, R.id.galleryImage)
        }
        val v = LayoutInflater.from(parent.context).inflate(this.itemLayout, parent, false)
        return MyViewHolder(v, this.imageViewId)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Grid items keep the scale type their layout declares.
        if (carousel) holder.img.scaleType = this.imageScaleType

        // A position past the end of the list skips loading.
        dataList.getOrNull(position)?.let {
            val img = holder.img
            Coil.imageLoader(img.context).enqueue(
                ImageRequest.Builder(img.context).data(it.imageUrl).target(img).build()
            )
        }

        listener?.let {
            // The click reports the position captured at bind time.
            holder.itemView.setOnClickListener { v -> it.onClick(position) }
        }
    }


    fun addAll(dataList: List<CarouselItem>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun add(item: CarouselItem) {
        dataList.add(item)
        // After a fourth item is added, the size is 4 and position 3 is notified.
        notifyItemInserted(dataList.size - 1)
    }
}
