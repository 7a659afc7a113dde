/*
 * Logs the localized OK label when pressed and, unlike the dismiss handlers, leaves the view
 * model's showingDialog flag unchanged.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface

internal class OkLogClickListener(private val mainFragment: MainFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString(android.R.string.ok))
    }
}
