/*
 * Logs the too-great-distance continue label, then confirms the fly action on the view model,
 * behaving the same as TooGreatContinueAltClickListener.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface
import ch.linia.liniaair.R

internal class TooGreatContinueClickListener(private val mainFragment: MainFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString(R.string.main_distance_between_points_too_great_continue))
        mainFragment.viewModel.onFlyClickConfirmed()
    }
}
