package ch.linia.liniaair.settings.aboutActivity

import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.view.MotionEvent

class GameGLSurfaceView(ctx: Context) : GLSurfaceView(ctx) {
    private val renderer = GameRenderer(ctx)

    init {
        // ES 2.0 is required because the renderer draws only through its own shader program.
        setEGLContextClientVersion(2)
        setRenderer(renderer)
        renderMode = RENDERMODE_CONTINUOUSLY

        // Only a press counts: after game over it closes the host activity,
        // before that it flaps.
        setOnTouchListener { _, event ->
            if (event.actionMasked != MotionEvent.ACTION_DOWN) return@setOnTouchListener true
            if (renderer.gameOver) {
                (ctx as? Activity)?.finish()
            } else {
                renderer.flap()
            }
            performClick()
            true
        }
    }
}
