package ch.linia.liniaair.common

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

object BitmapUtils {
    /**
     * Rounded to the nearest pixel for the display's density, e.g. 16 dp at density 2 gives 32.
     */
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
            .let { Math.round(it) }

    /**
     * Draws the drawable (vectors included) at its intrinsic size. Null when the resource can't be
     * loaded.
     */
    fun bitmapFromDrawableRes(context: Context, @DrawableRes resourceId: Int): Bitmap? =
        AppCompatResources.getDrawable(context, resourceId)?.toBitmap()
}
