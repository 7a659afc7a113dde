package ch.linia.liniaair.settings.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the debug menu. Started from the settings screen's debug row.
 */
@AndroidEntryPoint
class DebugActivity : Hilt_DebugActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposableSingletons.themedDebugMenu)
    }
}
