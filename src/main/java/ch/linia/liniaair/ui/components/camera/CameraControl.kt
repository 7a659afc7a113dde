/*
 * Shows a camera picker above a shutter button and ties both to one resolved camera. The chosen
 * camera id is kept through rememberPersistent under the key "camera-selection". On each
 * recomposition, that id is matched against availableCameras, and if there is no match the first
 * camera is used. The trigger passes that camera's id to takePicture and reports false when there
 * is no camera.
 */
package ch.linia.liniaair.ui.components.camera

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.ui.helper.rememberPersistent

/**
 * The caller supplies the capture action, and its Boolean result passes straight back to the
 * trigger. Both children are aligned with horizontalAlignment, which defaults to End.
 */
@Composable
fun CameraControl(
    takePicture: suspend (cameraId: Int) -> Boolean,
    availableCameras: List<CameraOption>,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.End,
) {
    // Selected camera id (-1: none yet), persisted across sessions
    var selectedCameraId by rememberPersistent(key = "camera-selection") { mutableStateOf(-1) }

    // This is null while the stored id is still -1 or names a camera no longer in the list.
    val selectedCamera =
        availableCameras.find { it.cameraId == selectedCameraId }

    // For example, if the stored id is 5 and the cameras have ids 0 and 1, camera 0 is used, but 5
    // stays stored until the user picks another camera.
    val fallbackCamera = selectedCamera ?: availableCameras.firstOrNull()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
    ) {
        // Camera selector, only shown when there is more than one camera
        AnimatedVisibility(
            visible = availableCameras.size > 1,
            enter = fadeIn(initialAlpha = 0f) + expandVertically(),
            exit = fadeOut(targetAlpha = 0f) + shrinkVertically(),
        ) {
            val selected = fallbackCamera ?: availableCameras.firstOrNull()

            // The content is still composed while the exit animation runs, so an emptied list
            // gives null here and nothing is drawn.
            if (selected != null) {
                // A pick writes the new id to the persisted state, which recomposes and resolves
                // the selection again.
                CameraSelector(
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    availableCameras = availableCameras,
                    selectedCamera = selected,
                    onCameraSelected = {
                        selectedCameraId = it.cameraId
                    },
                )
            }
        }

        // Camera trigger/shutter button
        CameraTrigger(
            takePicture = {
                fallbackCamera?.let {
                    // When fallbackCamera is null, this block is skipped and the trigger gets
                    // false.
                    val success = takePicture(it.cameraId)
                    success
                } ?: false
            },
            enabled = availableCameras.isNotEmpty(),
        )
    }
}

@Preview
@Composable
private fun CameraControlNoCameraPreview() {
    // With an empty list, the selector stays hidden and the trigger is disabled.
    CameraControl(
        takePicture = { true },
        availableCameras = emptyList(),
    )
}

@Preview
@Composable
private fun CameraControlWithSelectorPreview() {
    // Two cameras make the selector visible. Unless a stored id matches, camera 0 is preselected.
    val cameras =
        listOf(
            CameraOption(
                cameraId = 0,
                focalLength = 24.0,
                modelName = "P1",
                vendorName = "DJI",
            ),
            CameraOption(
                cameraId = 1,
                focalLength = 35.0,
                modelName = "LR1",
                vendorName = "Sony",
            ),

        )

    CameraControl(
        takePicture = { true },
        availableCameras = cameras,
    )
}
