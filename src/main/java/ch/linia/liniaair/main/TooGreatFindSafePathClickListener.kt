/*
 * Handles the too-great-distance dialog's find-safe-path button by logging its label, then asking
 * the view model to find a safe path.
 */
package ch.linia.liniaair.main

import android.content.DialogInterface
import ch.linia.liniaair.R

internal class TooGreatFindSafePathClickListener(private val mainFragment: MainFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainFragment.flightLog.logDialogButtonPressed(mainFragment.getString(R.string.main_distance_between_points_too_great_find_safe_path))
        mainFragment.viewModel.findSafePath()
    }
}
