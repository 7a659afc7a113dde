/*
 * Handles a dialog button whose label is the given string resource: it logs that label and clears
 * the view model's showingDialog flag.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface

internal class TextDialogClickListener(private val mainFragment: MainFragment, private var textId: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString(textId))
        mainFragment.viewModel.showingDialog = false
    }
}
