/*
 * Function object that forwards a dialog id to the view model's onInfoDialogOkClicked handler.
 */
package ch.linia.liniaair.main

internal class InfoDialogOkClickedReference(private var viewModel: MainViewModel): (MainViewModel.Event.DialogId) -> Unit {
    override fun invoke(dialogId: MainViewModel.Event.DialogId) { viewModel.onInfoDialogOkClicked(dialogId) }
}
