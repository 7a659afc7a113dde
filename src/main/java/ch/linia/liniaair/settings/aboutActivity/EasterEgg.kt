/*
 * Hosts the game by making a new OpenGL surface view its only content.
 */
package ch.linia.liniaair.settings.aboutActivity

import android.app.Activity
import android.os.Bundle

class EasterEgg : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(GameGLSurfaceView(this))
    }
}
