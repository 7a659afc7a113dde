/*
 * Warns that RTK is unhealthy and offers a choice. The primary button calls onRetry, the dismiss
 * button calls onIgnore, and dismissing outside the buttons calls onDismiss, so closing the dialog
 * stays distinct from ignoring the warning. No state is held here, and each callback is passed
 * straight to LiniaAirDialog.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.R
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton

@Composable
fun RtkWarningDialog(
    onRetry: () -> Unit,
    onIgnore: () -> Unit,
    onDismiss: () -> Unit
) {
    LiniaAirDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.warning_rtk_unhealthy_title),
        text = {
            Text(stringResource(R.string.warning_rtk_unhealthy_message))
        },
        primaryButton = LiniaAirDialogButton(
            text = stringResource(R.string.warning_rtk_unhealthy_retry),
            onClick = onRetry
        ),
        dismissButton = LiniaAirDialogButton(
            text = stringResource(R.string.warning_rtk_unhealthy_ignore),
            onClick = onIgnore
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun RtkWarningDialogPreview() {
    // remember keeps the no-op lambdas as the same instances across recompositions of the preview.
    RtkWarningDialog(
        onRetry = remember { {} },
        onIgnore = remember { {} },
        onDismiss = remember { {} }
    )
}
