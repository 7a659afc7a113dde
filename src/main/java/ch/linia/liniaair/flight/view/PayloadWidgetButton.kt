/*
 * An image button that carries a payload widget's index, value and selected and unselected icon
 * paths.
 */
package ch.linia.liniaair.flight.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton

class PayloadWidgetButton(context: Context) : AppCompatImageButton(context) {
    var widgetIndex: Int = -1
    var widgetValue: Int = -1
    var iconSelectedPath: String = ""
    var iconUnselectedPath: String = ""
}
