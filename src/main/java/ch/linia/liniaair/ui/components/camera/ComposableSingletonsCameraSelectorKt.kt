/*
 * Provides one shared composable lambda that draws a check icon, so callers reuse the same
 * instance rather than building a new lambda on each composition.
 */
package ch.linia.liniaair.ui.components.camera

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Regular
import com.adamglin.phosphoricons.regular.Check

object ComposableSingletonsCameraSelectorKt {
    // Check mark icon, 18dp, without content description.
    val checkIcon: @Composable () -> Unit = {
        Icon(
            imageVector = PhosphorIcons.Regular.Check,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}
