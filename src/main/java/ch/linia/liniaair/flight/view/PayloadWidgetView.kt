/*
 * Fills this layout with one icon button per payload widget of type BUTTON or SWITCH, and logs any
 * other type. Each button takes its widget's index, value and icon paths. The icon bitmap is
 * loaded from a file under the payload icons folder. A click passes the button's index and value
 * to the caller's callback. Buttons are also kept in a map keyed by widget index.
 */
package ch.linia.liniaair.flight.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.LinearLayout
import ch.linia.liniaair.common.setDebouncedClickListener
import ch.linia.liniaair.data.rootPayloadIconsFolderAbsPath
import dji.sdk.keyvalue.value.payload.WidgetType
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import java.io.File
import timber.log.Timber

class PayloadWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * LayoutParams treats this size as pixels, not dp.
     */
    private val WIDGET_SIZE = 96
    /**
     * The map is keyed by widgetIndex. If two widgets share an index, the later one replaces the
     * earlier entry, yet both buttons stay in the layout.
     */
    private var buttons: Map<Int, PayloadWidgetButton> = emptyMap()



    fun addWidgets(payloadWidgets: List<PayloadWidget>, onWidgetClicked: (widgetIndex: Int, widgetValue: Int) -> Unit) {
        // An empty list leaves the current buttons and the map untouched. A non-empty list
        // replaces them all.
        if (payloadWidgets.isNotEmpty()) {
            removeAllViews()
            buttons = emptyMap()
            for (widget in payloadWidgets) {
                widget.let {
                    if (it.widgetType == WidgetType.BUTTON || it.widgetType == WidgetType.SWITCH) {
                        val button = PayloadWidgetButton(context)

                        button.widgetIndex = it.widgetIndex
                        button.widgetValue = it.widgetValue
                        button.iconSelectedPath = it.iconFilePath.selectedIconPath
                        button.iconUnselectedPath = it.iconFilePath.unSelectedIconPath
                        button.setPadding(0, 0, 0, 0)
                        button.elevation = 100f
                        button.layoutParams = LayoutParams(WIDGET_SIZE, WIDGET_SIZE)

                        // Only a value of exactly 1 shows the selected icon. A value of 0 or any
                        // other value shows the unselected one.
                        if (it.widgetValue == 1) {
                            button.setImageBitmap(getDrawableIcon(button.iconSelectedPath))
                        } else {
                            button.setImageBitmap(getDrawableIcon(button.iconUnselectedPath))
                        }

                        buttons = buttons + (button.widgetIndex to button)

                        button.setDebouncedClickListener() {
                            // The index and value are read from the button when it is clicked, not
                            // captured when it is built.
                            onWidgetClicked(button.widgetIndex, button.widgetValue)
                        }
                        addView(button)

                    } else {
                        Timber.d("Widget type ${it.widgetType} not supported")
                    }
                }

            }
        }
    }

    private fun getDrawableIcon(fileName: String): Bitmap? {
        // The icon path is resolved relative to the payload icons folder. A missing file, or one
        // that BitmapFactory cannot decode, yields null, and the button is then left without an
        // image.
        val file = File(rootPayloadIconsFolderAbsPath(context), fileName)

        return if (file.exists()) {
            val bmp = BitmapFactory.decodeFile(file.absolutePath)
            bmp
        } else {
            null
        }

    }



}
