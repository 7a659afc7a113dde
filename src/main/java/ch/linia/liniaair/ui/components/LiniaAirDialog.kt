/*
 * Shows a styled alert dialog with up to two buttons that respond to hardware keys as well as
 * touch. The dialog composable logs its presentation and dismiss requests, keeps a selected-button
 * index, and builds select-next and press-selected callbacks. It hands those callbacks to a key
 * controller placed inside the dialog text. The controller wraps the dialog window's callback so
 * key-down events reach a view model first, then invokes the latest callbacks when the view
 * model's two flows emit. The original window callback is put back when the controller leaves
 * composition.
 */
package ch.linia.liniaair.ui.components

import android.view.KeyEvent
import android.view.Window
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

/**
 * An alert dialog window, globally styled and integrated.
 *
 * Available formats are [LiniaAirDialogFormat.Default]
 * and [LiniaAirDialogFormat.Sized] (which adds maximum width and height parameters).
 *
 * Buttons automatically integrate hardware buttons
 * so the user can press them instead of touching the screen.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun LiniaAirDialog(
    onDismissRequest: () -> Unit,
    title: String,
    text: @Composable () -> Unit,
    primaryButton: LiniaAirDialogButton?,
    modifier: Modifier = Modifier,
    dismissButton: LiniaAirDialogButton? = null,
    format: LiniaAirDialogFormat = LiniaAirDialogFormat.Default
) {
    // The same log instance is handed to both buttons, the key-press path and the dismiss wrapper,
    // so every interaction lands in one log.
    val flightLog = flightLog()

    // Keyed on the title, so presentation is logged once per title and again if the title changes
    // while the dialog stays shown.
    LaunchedEffect(title) {
        flightLog.logDialogPresented(title)
    }
    @Suppress("NamedArguments")
    val modifier = if (format is LiniaAirDialogFormat.Sized) {
        val density = LocalDensity.current
        val screenHeight = with(density) {
            LocalWindowInfo.current.containerSize.height.toDp()
        }
        modifier
            .safeDrawingPadding()
            .widthIn(max = format.maxWidth)
            .fillMaxWidth(0.9f)
            .heightIn(max = screenHeight * format.maxHeightFraction)
    } else {
        modifier.safeDrawingPadding()
    }
    // Primary comes first, so index 0 is the primary button and lastIndex is the dismiss button
    // when both exist.
    val buttons = listOfNotNull(primaryButton, dismissButton)
    // Keyed on the button count, so the selection resets to nothing if a button is added or
    // removed.
    val selectedButtonIndex = remember(buttons.size) {
        // No visible selection when first shown using clicks, but keyboard button presses will
        // lead to first focus.
        mutableIntStateOf(NOTHING_SELECTED)
    }
    // Cycles through the buttons. From NOTHING_SELECTED the first press gives 0, and with two
    // buttons later presses go 1, 0, 1. The empty check avoids a modulo by zero.
    val onSelectNext = remember(buttons, selectedButtonIndex) {
        {
            if (buttons.isNotEmpty()) {
                selectedButtonIndex.intValue = (selectedButtonIndex.intValue + 1) % buttons.size
            }
        }
    }
    // getOrNull yields null for NOTHING_SELECTED, so a press key before any selection does
    // nothing. The enabled and loading check mirrors the one that disables the touch button.
    val onPressSelected: () -> Unit = remember(buttons, selectedButtonIndex, flightLog) {
        {
            buttons.getOrNull(selectedButtonIndex.intValue)?.also { button ->
                if (button.enabled && !button.loading) {
                    button.press(flightLog)
                }
            }
        }
    }
    // Shadows the parameter so AlertDialog and every other dismiss path log the request before
    // calling the caller's callback.
    val onDismissRequest: () -> Unit = remember(flightLog, title, onDismissRequest) {
        {
            flightLog.logUserInteraction("Dialog \"$title\" dismiss requested")
            onDismissRequest()
        }
    }

    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            primaryButton?.let {
                DialogButton(
                    button = it,
                    flightLog = flightLog,
                    isSelected = selectedButtonIndex.intValue == 0,
                )
            }
        },
        modifier = modifier,
        dismissButton = dismissButton?.let {
            {
                DialogButton(
                    button = it,
                    flightLog = flightLog,
                    isSelected = selectedButtonIndex.intValue == buttons.lastIndex,
                )
            }
        },
        title = { Text(title) },
        text = {
            Box(
                modifier = Modifier
                    .extendIntoSpaceBelow(AlertDialogPaddingTrim)
                    .verticalScroll(rememberScrollState())
            ) {
                text()
            }
            HardwareButtonController(onSelectNext, onPressSelected)
        },
        // The platform default width is only used for the Default format.
        properties = DialogProperties(
            usePlatformDefaultWidth = format is LiniaAirDialogFormat.Default,
            decorFitsSystemWindows = false,
        )
    )
}

/**
 * Reports a height shorter by the given amount but still places the content at full size from the
 * top, so the content spills into the padding below. For example, 100 px of content with 14 dp at
 * density 2 (28 px) reports 72 px; content shorter than the trim reports 0.
 */
private fun Modifier.extendIntoSpaceBelow(amount: Dp) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val newHeight = (placeable.height - amount.roundToPx()).coerceAtLeast(0)
    layout(placeable.width, newHeight) {
        placeable.place(0, 0)
    }
}

@Composable
@Suppress("LongMethod")
private fun DialogButton(button: LiniaAirDialogButton, flightLog: FlightLog, isSelected: Boolean) {
    val enabled = button.enabled && !button.loading
    // Trim the dialog padding below the button; a selected button gets a border.
    val buttonModifier = Modifier.extendIntoSpaceBelow(AlertDialogPaddingTrim)
        .then(
            Modifier.takeIf { isSelected }
                ?.border(2.dp, MaterialTheme.colorScheme.primary, CircleShape)
                ?: Modifier
        )
    // Touch clicks go through the same press(flightLog) call as hardware presses.
    val onClick = remember(button, flightLog) {
        {
            button.press(flightLog)
        }
    }
    TextButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The spinner grows in from the start edge, pushing the label to the right while
            // loading.
            AnimatedVisibility(
                visible = button.loading,
                enter = fadeIn() + expandHorizontally(expandFrom = Alignment.Start),
                exit = fadeOut() + shrinkHorizontally(shrinkTowards = Alignment.Start),
                label = "DialogButtonLoading"
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                    strokeCap = StrokeCap.Round,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            Text(button.text)
        }
    }
}

@Composable
private fun HardwareButtonController(onSelectNext: () -> Unit, onPressSelected: () -> Unit) {
    // Previews have no hosting dialog window or Hilt graph, so the key wiring is skipped there.
    if (LocalInspectionMode.current) {
        return
    }
    val viewModel: DialogHardwareButtonsViewModel = hiltViewModel()
    // The collectors below run for the view model's lifetime; reading through updated state lets
    // them call the newest callbacks without restarting the collection.
    val currentOnSelectNextButton = rememberUpdatedState(onSelectNext)
    val currentOnPressSelectedButton = rememberUpdatedState(onPressSelected)
    ForwardKeyEventsToControllerManager(viewModel)
    LaunchedEffect(viewModel) {
        viewModel.focusNextButton.collect {
            currentOnSelectNextButton.value()
        }
    }
    LaunchedEffect(viewModel) {
        viewModel.pressFocusedButton.collect {
            currentOnPressSelectedButton.value()
        }
    }
}

@Composable
private fun ForwardKeyEventsToControllerManager(viewModel: DialogHardwareButtonsViewModel) {
    val currentView = LocalView.current
    // The view's parent holds the DialogWindowProvider.
    val window = (currentView.parent as? DialogWindowProvider)?.window ?: return
    DisposableEffect(window, viewModel) {
        // The captured callback receives every Window.Callback method except dispatchKeyEvent,
        // which is overridden below.
        val currentCallback = window.callback
        window.callback = object : Window.Callback by currentCallback {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                // Only key-down events are offered to the view model. Key-up events, including the
                // release of a handled key, always reach the original callback.
                return if (event.action == KeyEvent.ACTION_DOWN &&
                    viewModel.keyPressed(event.keyCode)
                ) {
                    // Event has been handled, we swallow it wholly.
                    true
                } else {
                    // We give back the event to the callback, still implementing the default
                    // behaviour.
                    currentCallback.dispatchKeyEvent(event)
                }
            }
        }
        onDispose {
            // Restores the captured callback when the window or view model changes or the
            // controller leaves composition, so the window does not keep the wrapper.
            window.callback = currentCallback
        }
    }
}

/**
 * Sentinel index that matches no button, so neither isSelected check is true and no border is
 * drawn at first.
 */
private const val NOTHING_SELECTED = -1

/**
 * Padding removed below the dialog text and below each button by extendIntoSpaceBelow.
 */
private val AlertDialogPaddingTrim = 14.dp
