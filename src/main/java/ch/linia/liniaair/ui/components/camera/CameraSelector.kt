/*
 * Renders a pill-shaped overlay that shows the selected camera's label and a caret, and opens a
 * dropdown listing every available camera. One local `expanded` flag drives everything. Tapping
 * the pill sets it, the caret rotation animates from it, and the menu opens and closes with it.
 * Picking an entry reports that camera through the callback and collapses the menu. Label text for
 * the pill and each menu entry comes from `label`, which uses `formatFocalLength` for the
 * focal-length suffix.
 */
package ch.linia.liniaair.ui.components.camera

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ch.linia.liniaair.R
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Regular
import com.adamglin.phosphoricons.regular.CaretDown
import com.adamglin.phosphoricons.regular.Check

/**
 * The pill is 35% opaque black and the open menu 85%, so the menu text stays legible over whatever
 * lies behind it.
 */
private val PillColor = Color.Black.copy(alpha = 0.35f)
private val MenuColor = Color.Black.copy(alpha = 0.85f)

/**
 * Overlay pill that shows the detected camera hardware (vendor, model, focal length)
 * and lets the user switch between available cameras.
 */
@Composable
fun CameraSelector(
    availableCameras: List<CameraOption>,
    selectedCamera: CameraOption,
    onCameraSelected: (CameraOption) -> Unit,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
) {
    // `remember` keeps the flag across recompositions, so `initiallyExpanded` is read only on the
    // first composition and later changes to it are ignored.
    var expanded by remember { mutableStateOf(initiallyExpanded) }

    // The caret turns 180 degrees while the menu is open and animates back to 0 when it closes.
    val caretRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f, label = "caretRotation"
    )

    // The pill and the menu share this Box, so the menu is positioned relative to the pill.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // `clip` comes before `background` and `clickable`, so the fill and the touch feedback
        // follow the circle. `padding` comes after `clickable`, so the padded area is tappable
        // too.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(PillColor)
                .border(2.dp, Color.White, CircleShape)
                .clickable { expanded = true }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The unknown-camera string is resolved on every composition because `stringResource`
            // can only run here. `label` decides whether it is actually shown.
            Text(
                text = label(
                    camera = selectedCamera,
                    unknownCameraLabel = stringResource(R.string.unknown_camera, selectedCamera.cameraId)
                ),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            Icon(
                imageVector = PhosphorIcons.Regular.CaretDown,
                contentDescription = stringResource(R.string.select_camera),
                modifier = Modifier
                    .size(14.dp)
                    .rotate(caretRotation),
                tint = Color.White,
            )
        }

        // Tapping outside the menu or pressing back only collapses it, and the selection stays
        // unchanged.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            shape = RoundedCornerShape(12.dp),
            containerColor = MenuColor,
            border = BorderStroke(1.dp, Color.White.copy(alpha = 0.4f)),
        ) {
            // Matching uses `==`, so it relies on `CameraOption` equality. Every entry equal to
            // `selectedCamera` gets the bold text and the check mark.
            availableCameras.forEach { camera ->
                val isSelected = camera == selectedCamera
                // Choosing an entry reports it even if it is already selected. The check mark only
                // moves once the caller passes a new `selectedCamera`.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = label(
                                camera = camera,
                                unknownCameraLabel = stringResource(R.string.unknown_camera, camera.cameraId)
                            ),
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                        )
                    },
                    onClick = {
                        onCameraSelected(camera)
                        expanded = false
                    },
                    // Marks the currently selected camera
                    trailingIcon = if (isSelected) {
                        { Icon(imageVector = PhosphorIcons.Regular.Check, contentDescription = null) }
                    } else {
                        null
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White,
                        trailingIconColor = Color.White,
                    ),
                )
            }
        }
    }
}

/**
 * Formats a camera's label from hardware metadata: "DJI P1" or
 * "DJI P1 ∙ 28mm". Falls back to [unknownCameraLabel] when neither vendor nor
 * model is known, but a focal length may still be displayed.
 */
private fun label(
    camera: CameraOption,
    unknownCameraLabel: String,
): String {
    // Blank parts are dropped after trimming. For example, vendor " DJI " with a null model gives
    // "DJI", and two whitespace-only parts give "", which falls back to the unknown label.
    val name = listOfNotNull(camera.vendorName, camera.modelName)
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .joinToString(" ")
        .ifEmpty { unknownCameraLabel }

    // A null, zero or negative focal length adds no suffix. For example, 28.0 turns "DJI P1" into
    // "DJI P1 ∙ 28mm".
    val focal = camera.focalLength?.takeIf { it > 0.0 }?.let { formatFocalLength(it) }
    return if (focal != null) "$name ∙ $focal" else name
}

/** 28.0 -> "28mm", 28.5 -> "28.5mm". */
private fun formatFocalLength(mm: Double): String {
    // A zero remainder marks a whole number, which is printed without ".0" (24.0 gives "24").
    // Other values use the standard Double text, so 28.5 gives "28.5".
    val value = if (mm % 1.0 == 0.0) mm.toInt().toString() else mm.toString()
    return "${value}mm"
}

/**
 * Shows the collapsed pill with the first camera selected.
 */
@Preview
@Composable
private fun CameraSelectorPreview() {
    val cameras = listOf(
        CameraOption(cameraId = 0, vendorName = "DJI", modelName = "P1", focalLength = 24.0),
        CameraOption(cameraId = 1, vendorName = "Sony", modelName = "LR1", focalLength = 35.0),
    )
    CameraSelector(
        availableCameras = cameras,
        selectedCamera = cameras.first(),
        onCameraSelected = {},
    )
}

/**
 * Shows the same cameras with the menu already open, through `initiallyExpanded`.
 */
@Preview
@Composable
private fun CameraSelectorExpandedPreview() {
    val cameras = listOf(
        CameraOption(cameraId = 0, vendorName = "DJI", modelName = "P1", focalLength = 24.0),
        CameraOption(cameraId = 1, vendorName = "Sony", modelName = "LR1", focalLength = 35.0),
    )
    CameraSelector(
        availableCameras = cameras,
        selectedCamera = cameras.first(),
        onCameraSelected = {},
        initiallyExpanded = true,
    )
}
