/*
 * Two Compose dialogs for picking a calibration-point mission. The confirmation dialog takes a
 * nullable list of nearby missions. Null shows a loading indicator, an empty list shows a "none
 * here" message, and otherwise it offers the first mission for confirmation. Its "wrong" button
 * hands the whole list back to the caller, and the selection dialog takes a list of the same type.
 * The selection dialog shows the missions in a height-capped scrolling list, logs the tap and
 * reports the chosen mission.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.R
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.LiniaAirLoadingIndicator
import ch.linia.liniaair.ui.components.flightLog
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.v1.MissionV1

/**
 * Upper bound for the selection list; short lists take their natural height, and longer ones
 * scroll within this height.
 */
private val CALIBRATION_POINT_LIST_MAX_HEIGHT: Dp = 240.dp

/**
 * Asks the user to confirm the first of the nearby calibration points.
 * While [nearbyMissions] is null a loading indicator is shown instead.
 */
@Composable
fun CalibrationPointConfirmationDialog(
    nearbyMissions: List<MissionWithId>?,
    onConfirm: (MissionWithId) -> Unit,
    onWrongCalibrationPoint: (List<MissionWithId>) -> Unit,
    onDismiss: () -> Unit,
) {
    // This is null both while loading and when the list is empty. The branches below tell those
    // cases apart by testing nearbyMissions first.
    val mission = nearbyMissions?.firstOrNull()
    val title = stringResource(R.string.calibration_point_confirm_title)

    LiniaAirDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            if (nearbyMissions == null) {
                // A null list means the nearby lookup has not delivered yet.
                LoadingIndicator()
            } else if (mission == null) {
                // Reached only for a non-null empty list.
                Text(stringResource(R.string.no_calibration_point_here))
            } else {
                Text(
                    stringResource(
                        R.string.calibration_point_confirm_message,
                        mission.mission.name
                    )
                )
            }
        },
        primaryButton = if (mission == null) {
            // With no mission, whether loading or empty, there is nothing to confirm, so no
            // primary button is shown.
            null
        } else {
            LiniaAirDialogButton(
                text = stringResource(R.string.calibration_point_confirm_yes),
                onClick = { onConfirm(mission) }
            )
        },
        dismissButton = if (mission != null) {
            // The `!!` below cannot throw, because mission is non-null only when nearbyMissions is
            // non-null. The full list, including the first mission just rejected, is passed on.
            LiniaAirDialogButton(
                text = stringResource(R.string.calibration_point_wrong),
                onClick = { onWrongCalibrationPoint(nearbyMissions!!) }
            )
        } else {
            // In the loading and empty cases the only way out is a plain cancel that dismisses the
            // dialog.
            LiniaAirDialogButton(
                text = stringResource(R.string.dialog_cancel),
                onClick = onDismiss
            )
        },
    )
}

/**
 * Lets the user choose one mission from a list of calibration points.
 */
@Composable
fun CalibrationPointSelectionDialog(
    missions: List<MissionWithId>,
    onSelect: (MissionWithId) -> Unit,
    onDismiss: () -> Unit,
) {
    // Obtained during composition so that the click lambdas below can log through it.
    val flightLog = flightLog()
    val title = stringResource(R.string.calibration_point_select_title)
    val cancelButtonText = stringResource(R.string.dialog_cancel)

    val message = stringResource(R.string.calibration_point_select_message)

    // The cancel action here is the primary button, and no dismiss button is given.
    LiniaAirDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(bottom = 12.dp)
                )

                // The height cap keeps a long mission list from growing the dialog; the list
                // scrolls instead.
                LazyColumn(
                    modifier = Modifier.heightIn(max = CALIBRATION_POINT_LIST_MAX_HEIGHT)
                ) {
                    // Items are keyed by mission id, and LazyColumn requires these keys to be
                    // unique within the list.
                    itemsIndexed(
                        items = missions,
                        key = { _, mission -> mission.id }
                    ) { index, mission ->
                        Text(
                            text = mission.mission.name,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember {
                                        // Remembered per item, so each row keeps its own
                                        // interaction source across recompositions.
                                        MutableInteractionSource()
                                    },
                                    indication = ripple(),
                                    onClick = {
                                        flightLog.logUserInteraction(
                                            "Selected calibration point \"${mission.mission.name}\""
                                        )
                                        onSelect(mission)
                                    }
                                )
                                .padding(vertical = 12.dp)
                        )

                        // Dividers go only between rows. For three missions, lastIndex is 2, so
                        // dividers follow rows 0 and 1. An empty list draws no rows and no
                        // dividers.
                        if (index < missions.lastIndex) {
                            HorizontalDivider()
                        }
                    }
                }
            }
        },
        primaryButton = LiniaAirDialogButton(
            text = cancelButtonText,
            onClick = onDismiss
        ),
    )
}

/**
 * Centres the loading indicator horizontally across the dialog's text area.
 */
@Composable
private fun LoadingIndicator() {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxWidth()
    ) {
        LiniaAirLoadingIndicator()
    }
}

/**
 * The name doubles as the id, so distinct preview names give distinct list keys.
 */
private fun previewMission(name: String) = MissionWithId(
    id = name,
    mission = MissionV1Wrapper(MissionV1(name, 50.0, emptyList()))
)

/**
 * Three distinct names, so the selection preview shows three rows with two dividers.
 */
private val PREVIEW_MISSIONS = listOf(
    previewMission("Mast 1234"),
    previewMission("Mast 1235"),
    previewMission("Mast 1236"),
)

/**
 * Null list: shows the loading indicator, with only a cancel button.
 */
@Preview
@Composable
private fun CalibrationPointConfirmationDialogLoadingPreview() {
    CalibrationPointConfirmationDialog(
        nearbyMissions = null,
        onConfirm = {},
        onWrongCalibrationPoint = {},
        onDismiss = {},
    )
}

/**
 * Shows the confirmation for "Mast 1234", the first entry.
 */
@Preview
@Composable
private fun CalibrationPointConfirmationDialogPreview() {
    CalibrationPointConfirmationDialog(
        nearbyMissions = PREVIEW_MISSIONS,
        onConfirm = {},
        onWrongCalibrationPoint = {},
        onDismiss = {},
    )
}

/**
 * Empty list: only the message and the cancel button appear.
 */
@Preview
@Composable
private fun CalibrationPointSelectionDialogEmptyPreview() {
    CalibrationPointSelectionDialog(
        missions = emptyList(),
        onSelect = {},
        onDismiss = {},
    )
}

/**
 * Full list of three selectable rows.
 */
@Preview
@Composable
private fun CalibrationPointSelectionDialogPreview() {
    CalibrationPointSelectionDialog(
        missions = PREVIEW_MISSIONS,
        onSelect = {},
        onDismiss = {},
    )
}
