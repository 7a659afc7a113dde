/*
 * Handles an info dialog's OK button by logging that event's OK label and clearing the view
 * model's showingDialog flag.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface
import ch.linia.liniaair.common.BaseEvent

internal class InfoDialogOkClickListener(private val mainFragment: MainFragment, private val event: BaseEvent): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The event must be a ShowInfoDialog, because any other BaseEvent makes this cast throw
        // when the button is pressed.
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString((event as MainViewModel.Event.ShowInfoDialog).okButtonTextId))
        mainFragment.viewModel.showingDialog = false
    }
}
