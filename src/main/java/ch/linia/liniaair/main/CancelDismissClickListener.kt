/*
 * Logs the localized Cancel label as the pressed dialog button, then marks the view model as no
 * longer showing a dialog.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface

internal class CancelDismissClickListener(private val mainFragment: MainFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString(android.R.string.cancel))
        mainFragment.viewModel.showingDialog = false
    }
}
