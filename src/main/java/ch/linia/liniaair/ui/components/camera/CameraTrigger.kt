/*
 * Shows a round camera button that starts a suspending picture task on tap, shows a spinner while
 * it runs, and reports the result with a toast. The running task is held as a remembered Job in
 * Compose state, and whether that Job is null decides both what a tap does and whether the spinner
 * or the camera icon is drawn. Tapping while a task runs cancels it, and the coroutine's finally
 * block resets the state only if no newer job has replaced it. The previews at the end feed a
 * lambda that always returns true to show the idle, spinning and disabled looks.
 */
package ch.linia.liniaair.ui.components.camera

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.R
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Regular
import com.adamglin.phosphoricons.regular.Camera
import com.adamglin.phosphoricons.regular.CameraSlash
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A UI element that takes a picture, and gives feedback to the user about the process.
 *
 * @param takePicture the suspended function that handles the picture taking. Returns true if the picture was taken
 *   successful, false otherwise
 * @param modifier of this composable
 * @param enabled if this composable can be clicked
 * @param forceSpinningForPreview will make the composable have a spinning wheel on top, used for preview purposes
 */
@Composable
fun CameraTrigger(
    takePicture: suspend () -> Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    // used to showcase the spinning in the preview
    forceSpinningForPreview: Boolean = false,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // A null value means idle. Because this is state, storing or clearing a Job recomposes the
    // button and flips the spinner.
    val pictureJob = remember { mutableStateOf<Job?>(null) }
    // With forceSpinningForPreview true, a tap takes the cancel branch, which cancels nothing
    // because the Job is null, so the spinner stays.
    val takingPicture = pictureJob.value != null || forceSpinningForPreview

    // Remembered so that ripple and press state survive recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .size(56.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.35f))
            .border(
                width = 3.dp,
                color = Color.White,
                shape = CircleShape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                role = Role.Button,
            ) {
                // A disabled button still takes taps, and answers them with a toast instead of
                // starting a picture.
                if (!enabled) {
                    context.showToast(messageRes = R.string.no_camera_found)
                } else if (takingPicture) {
                    // cancel the running picture job
                    pictureJob.value?.cancel()
                    // Cleared at once so the spinner hides without waiting for the coroutine to
                    // finish. The finally block then sees a different value and leaves the state
                    // alone.
                    pictureJob.value = null
                } else {
                    // The returned Job is stored so the next tap reads takingPicture as true and
                    // the finally block can compare itself against it. The scope belongs to this
                    // composition, so leaving the screen cancels the task.
                    pictureJob.value =
                        coroutineScope.launch {
                            try {
                                val pictureSuccessful = takePicture()

                                val messageRes =
                                    if (pictureSuccessful) R.string.picture_taken_success
                                    else R.string.picture_taken_failure

                                // For example, a takePicture that returns false shows the failure
                                // message.
                                context.showToast(messageRes)
                            } catch (_: CancellationException) {
                                // Reached when a tap or the end of the scope cancels the job. The
                                // exception is caught here and not rethrown.
                                context.showToast(messageRes = R.string.picture_taken_cancelled)
                            } finally {
                                // Runs on success, failure, cancellation or any other exception,
                                // so the button always returns to idle, unless a newer job has
                                // already taken its place.
                                if (pictureJob.value === coroutineContext[Job]) pictureJob.value = null
                            }
                        }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // Fades between the spinner and the icon whenever takingPicture flips. The lambda
        // parameter is the state value being drawn.
        Crossfade(targetState = takingPicture, label = "CameraControl") { takingPicture ->
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                if (takingPicture) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp).padding(6.dp),
                        color = Color.White,
                        strokeWidth = 3.dp,
                    )
                } else {
                    // The slashed, dimmed icon tells the user that the button only shows a toast.
                    Icon(
                        imageVector =
                            if (enabled) PhosphorIcons.Regular.Camera
                            else PhosphorIcons.Regular.CameraSlash,
                        contentDescription = stringResource(R.string.take_picture),
                        modifier = Modifier.size(32.dp),
                        tint =
                            if (enabled) Color.White
                            // 50% opacity
                            else Color.White.copy(alpha = 0.5f),
                    )
                }
            }
        }
    }
}

/**
 * Resolves the string resource against this context and shows it as a short toast.
 */
private fun Context.showToast(@StringRes messageRes: Int) {
    Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
}

@Preview
@Composable
private fun CameraTriggerPreview() {
    // Remembered so each recomposition passes the same lambda instance.
    val takePicture = remember { suspend { true } }

    CameraTrigger(takePicture = takePicture)
}

@Preview
@Composable
private fun CameraTriggerSpinningPreview() {
    val takePicture = remember { suspend { true } }

    // Shows the spinner without running a task, because the forced flag alone drives
    // takingPicture.
    CameraTrigger(takePicture = takePicture, forceSpinningForPreview = true)
}

@Preview
@Composable
private fun CameraTriggerDisabledPreview() {
    val takePicture = remember { suspend { true } }

    // Shows the slashed, half-transparent icon, and a tap here would only show the no-camera
    // toast.
    CameraTrigger(takePicture = takePicture, enabled = false)
}
