/*
 * Forwards the dialog id from an info dialog's OK action to the view model's
 * onInfoDialogOkClicked.
 */
package ch.linia.liniaair.upload

internal class UploadInfoDialogOkHandler(
    private val viewModel: UploadViewModel,
) : (UploadViewModel.Event.DialogId) -> Unit {
    override operator fun invoke(id: UploadViewModel.Event.DialogId) = run {
        viewModel.onInfoDialogOkClicked(id)
    }
}
