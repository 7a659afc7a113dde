/*
 * Handles a dialog's Cancel button by logging the localized Cancel label, then clearing the view
 * model's showingDialog flag.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface

internal class CancelClickListener(private val mainFragment: MainFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString(android.R.string.cancel))
        mainFragment.viewModel.showingDialog = false
    }
}
