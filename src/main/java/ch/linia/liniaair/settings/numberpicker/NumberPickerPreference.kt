/*
 * Keeps a numeric setting as a string and shows that string as its summary, falling back to
 * INITIAL_VALUE when nothing is stored.
 */
package ch.linia.liniaair.settings.numberpicker

import android.content.Context
import android.util.AttributeSet

import androidx.preference.DialogPreference

class NumberPickerPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
    override fun getSummary(): CharSequence {
        return getPersistedString(INITIAL_VALUE.toString())
    }

    fun getPersistedString(): String {
        return super.getPersistedString(INITIAL_VALUE.toString())
    }

    fun doPersistString(value: Int) {
        super.persistString(value.toString())
        // Makes the preference redraw, so the summary picks up the value just written.
        notifyChanged()
    }

    companion object {
        const val MIN_VALUE = 20
        const val MAX_VALUE = 10000
        const val INITIAL_VALUE = 50
        /**
         * The picker offers these entries by index, and INITIAL_VALUE's "50" sits at index 0.
         */
        val DISPLAYED_VALUES = arrayOf<String>(
            "50", "100", "250", "300",
            "400", "500", "600", "700", "800", "900",
            "1000", "2000", "3000", "4000", "5000", "10000"
        )
    }
}
