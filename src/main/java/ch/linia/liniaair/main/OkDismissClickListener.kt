/*
 * Handles an OK button by logging the localized OK label, then clearing the view model's
 * showingDialog flag.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface

internal class OkDismissClickListener(private val mainFragment: MainFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString(android.R.string.ok))
        mainFragment.viewModel.showingDialog = false
    }
}
