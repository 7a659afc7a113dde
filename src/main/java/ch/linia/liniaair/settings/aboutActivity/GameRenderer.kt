/*
 * Runs a side-scrolling flapping game on the GL thread: each frame first moves the bird, the
 * background and three recycled obstacles and checks hits and scoring, then draws everything as
 * textured quads. Positions are device coordinates from -1 to 1, because the vertex shader passes
 * them through unchanged. onSurfaceCreated must run before any frame, since it links the shader
 * program, loads the textures and places the obstacles. The view's touch listener calls flap and
 * reads gameOver to choose between flapping and closing the activity.
 */
package ch.linia.liniaair.settings.aboutActivity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import ch.linia.liniaair.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Random
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs

class GameRenderer(val ctx: Context): GLSurfaceView.Renderer {
    private var score = 0
    private var scoreTex = 0

    private var bgTex = 0
    /**
     * Horizontal offset of the two background tiles; it falls by 0.01 per frame and wraps so it
     * stays within (-2, 0].
     */
    private var bgScrollX = 0f

    private var birdTex = 0
    private var birdY = 0f
    private var birdVel = 0f
    private val birdX = -0.5f
    /**
     * Per-frame change in vertical velocity: after a flap to 0.04 the velocity reaches zero after
     * about 13 frames, so the bird climbs for roughly 13 frames before falling.
     */
    private val gravity = -0.003f
    private val flapImpulse = 0.04f
    /**
     * Half sizes of the bird and obstacle quads, used both for drawing and as the collision box.
     */
    private val birdHalf = 0.1f
    private val pipeHalf = 0.1f

    private var hitCount = 0
    private var lastHitTime = 0L
    /**
     * After a counted hit, further overlaps are ignored for this many milliseconds.
     */
    private val invulMs = 1000L
    private var gameOverTex = 0
    var gameOver = false

    private var pipeTex = 0
    private val pipeCount = 3
    /**
     * Parallel per-obstacle arrays indexed 0 until pipeCount: horizontal centre, top edge, and
     * whether its pass has already been scored.
     */
    private val pipesX = FloatArray(pipeCount)
    private val pipesTop = FloatArray(pipeCount)
    private val pipeScored = BooleanArray(pipeCount)

    private var treeTex = 0
    private val pipeTextures = IntArray(pipeCount)
    private val pipeIsTree = BooleanArray(pipeCount)
    /**
     * Obstacles placed since the last tree; drives the rising tree chance in initializePipe.
     */
    private var pipesSinceLastTree = 0

    fun flap() {
        // Sets the velocity rather than adding to it, so rapid taps give the same climb as a
        // single tap.
        birdVel = flapImpulse
    }

    fun addScore() {
        score++
    }

    private val rnd = Random()

    private var program = 0
    private var posLoc = 0
    private var uvLoc = 0
    private var texLoc = 0

    // Vertex buffer for one quad: 4 vertices of 5 floats (x, y, z, u, v)
    private val quadBuf = ByteBuffer
        .allocateDirect(4 * 5 * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()

    private var quadBuffer: FloatBuffer? = null

    override fun onSurfaceCreated(g: GL10?, e: EGLConfig?) {
        GLES20.glClearColor(0f, 0.6f, 1f, 1f)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Initial pipe positions and heights
        for (i in 0 until pipeCount) {
            // Starts off-screen to the right at 1.2, 2.0 and 2.8; three gaps of 0.8 equal the
            // 2.4-unit span from -1.2 to 1.2, so respawning keeps the spacing.
            pipesX[i] = 1.2f + i * 0.8f
            // Top edge is random in [-0.6, -0.1).
            pipesTop[i] = -0.6f + rnd.nextFloat() * 0.5f
            pipeScored[i] = false
        }

        // Texture ids from an earlier context are invalid here, so the score texture is rebuilt.
        scoreTex = 0
        lastScoreRendered = -1

        program = linkProgram(VERTEX_SHADER, FRAG_SHADER)
        posLoc = GLES20.glGetAttribLocation(program, "aPos")
        uvLoc = GLES20.glGetAttribLocation(program, "aUV")
        texLoc = GLES20.glGetUniformLocation(program, "uTex")

        // Initialize the buffer after the program is linked
        quadBuffer = ByteBuffer.allocateDirect(4 * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

        pipeTex = loadTexture(ctx, R.drawable.easter_pipe)
        bgTex = loadTexture(ctx, R.drawable.easter_background)
        birdTex = loadTexture(ctx, R.drawable.easter_drone)
        gameOverTex = loadTexture(ctx, R.drawable.game_over)
        treeTex = loadTexture(ctx, R.drawable.easter_tree)

        // Initialize pipe textures
        for (i in 0 until pipeCount) {
            // pipesSinceLastTree begins at 0, so on the first creation these three calls see
            // counts 1 to 3 and never place a tree.
            initializePipe(i)
        }
    }

    private var lastScoreRendered = -1

    private fun initializePipe(index: Int) {
        pipesSinceLastTree++

        val pipesSinceTreeProbability = when {
            pipesSinceLastTree >= 10 -> 1.0f // guaranteed after 10 pipes
            // The chance grows by 1/7 per pipe: count 4 gives 1/7, 7 gives 4/7, 9 gives 6/7, and
            // 10 or more always places a tree.
            pipesSinceLastTree >= 4 -> (pipesSinceLastTree - 3) / 7.0f // increasing chance starting at 4
            else -> 0.0f // 0% chance for first 3 pipes
        }

        // Random decision based on probability
        pipeIsTree[index] = rnd.nextFloat() < pipesSinceTreeProbability

        // Reset counter if we placed a tree
        if (pipeIsTree[index]) {
            pipesSinceLastTree = 0
        }
        pipeTextures[index] = if (pipeIsTree[index]) treeTex else pipeTex
    }

    override fun onSurfaceChanged(g: GL10?, w: Int, h: Int) {
        GLES20.glViewport(0, 0, w, h)
    }

    override fun onDrawFrame(g: GL10?) {
        // State is advanced before drawing so each frame shows current positions, and the score is
        // drawn last so it sits above the scene.
        update()
        draw()
        drawScore()
    }

    private fun update() {
        // Once the game is over nothing moves, but frames are still drawn with the frozen state
        // and the game-over image.
        if (gameOver) return

        birdVel += gravity
        birdY = (birdY + birdVel).coerceIn(-1f, 1f)

        bgScrollX -= 0.01f
        // Shifting by exactly the tile width of 2 is invisible, because the second tile sits 2
        // units to the right of the first.
        if (bgScrollX <= -2f) bgScrollX += 2f

        for (i in 0 until pipeCount) {
            pipesX[i] -= 0.01f
            // At 0.01 per frame an obstacle takes 240 frames to cross from 1.2 to -1.2, then
            // reappears at 1.2 with a new height, a cleared scored flag and a newly chosen
            // texture.
            if (pipesX[i] < -1.2f) {
                pipesX[i] = 1.2f
                pipesTop[i] = -0.6f + rnd.nextFloat() * 0.5f
                pipeScored[i] = false
                initializePipe(i)
            }
        }

        val now = System.currentTimeMillis()

        // Collisions with pipes and trees
        for (i in 0 until pipeCount) {
            val dx = abs(birdX - pipesX[i])
            // A hit needs the centres within 0.2 horizontally and the bird's bottom edge below the
            // obstacle top; for example, the bird at -0.5 and an obstacle at -0.35 give dx 0.15,
            // an overlap. Flying above the top is never a hit.
            if (dx < (pipeHalf + birdHalf) && birdY - birdHalf < pipesTop[i]) {
                // An overlap can last up to 40 frames while an obstacle passes, and this window
                // limits how often one pass can cost a life.
                if (now - lastHitTime >= invulMs) {
                    lastHitTime = now

                    // A tree ends the game at once; plain pipes end it on the third counted hit.
                    if (pipeIsTree[i]) {
                        gameOver = true
                    } else {
                        hitCount++
                        if (hitCount >= 3) {
                            gameOver = true
                        }
                    }
                }
            }
        }

        for (i in 0 until pipeCount) {
            // Each obstacle scores once, when its centre passes the bird's x; the flag is cleared
            // when it respawns.
            if (birdX > pipesX[i] && !pipeScored[i]) {
                pipeScored[i] = true
                addScore()
            }
        }
    }

    private fun updateScoreTexture() {
        // Rebuilds the texture only when the score has changed; -1 forces a build on the first
        // frame.
        if (score == lastScoreRendered) return
        lastScoreRendered = score

        // White bold text is centred at x 128 with its baseline at y 90 of a transparent 256 by
        // 128 bitmap.
        val bmp = Bitmap.createBitmap(256, 128, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val p = Paint().apply {
                color = Color.WHITE
                textSize = 80f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                textAlign = Paint.Align.CENTER
            }
            drawText(score.toString(), 128f, 90f, p)
        }

        // Delete previous texture
        if (scoreTex != 0) {
            // Frees the old score texture so textures don't pile up as the score changes.
            GLES20.glDeleteTextures(1, intArrayOf(scoreTex), 0)
        }

        scoreTex = loadTextureFromBitmap(bmp)
        // texImage2D has copied the pixels into the GL texture, so the bitmap is no longer needed.
        bmp.recycle()
    }

    private fun loadTextureFromBitmap(bitmap: Bitmap): Int {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        return tex[0]
    }

    private fun drawScore() {
        updateScoreTexture()

        // Top-left box, 0.3 wide and 0.15 high in device coordinates.
        val left  = -0.95f
        val right = -0.65f
        val bottom = .80f
        val top    = 0.95f

        drawTexQuad(left, bottom, right, top, scoreTex)
    }

    private fun draw() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Draw order sets layering: background, life icons, bird, obstacles, then the game-over
        // image on top.
        drawBackground()
        drawLives()

        drawTexQuad(birdX - birdHalf, birdY - birdHalf, birdX + birdHalf, birdY + birdHalf, birdTex)

        for (i in 0 until pipeCount) {
            val px = pipesX[i]
            val pt = pipesTop[i]
            // Each obstacle is 0.2 wide and reaches 0.7 down from its top; for example, top -0.3
            // gives a quad from -1.0 up to -0.3.
            drawTexQuad(px - pipeHalf, pt - 0.7f, px + pipeHalf, pt, pipeTextures[i])
        }

        if (gameOver) {
            drawGameOverScreen()
        }
    }

    private fun drawLives() {
        // Only pipe hits remove icons; a tree ends the game without changing hitCount.
        val livesLeft = 3 - hitCount
        if (livesLeft > 0) {
            val iconSize = 0.1f

            for (i in 0 until livesLeft) {
                // Icons are placed right to left, 0.12 apart: left edges 0.85, 0.73 and 0.61 for
                // three lives.
                val offsetX = 0.85f - i * (iconSize + 0.02f)
                val x1 = offsetX
                val y1 = 0.85f
                val x2 = offsetX + iconSize
                val y2 = 0.85f + iconSize

                drawTexQuad(x1, y1, x2, y2, birdTex)
            }
        }
    }

    private fun drawGameOverScreen() {
        GLES20.glClearColor(0f, 0f, 0f, 0.5f)

        val left   = -0.3f
        val right  =  0.3f
        // The game-over image fills a box 0.6 wide in the upper half of the screen.
        val bottom =  0.01f
        val top    =  0.80f

        drawTexQuad(left, bottom, right, top, gameOverTex)
    }

    private fun drawBackground() {
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bgTex)
        GLES20.glUniform1i(texLoc, 0)

        // Two screen-sized tiles, one at the scroll offset and one 2 units to its right, cover the
        // screen for every offset in (-2, 0].
        drawQuadArray(floatArrayOf(
            bgScrollX + -1f, -1f, 0f, 0f, 1f,
            bgScrollX +  1f, -1f, 0f, 1f, 1f,
            bgScrollX + -1f,  1f, 0f, 0f, 0f,
            bgScrollX +  1f,  1f, 0f, 1f, 0f
        ))

        drawQuadArray(floatArrayOf(
            bgScrollX + -1f + 2f, -1f, 0f, 0f, 1f,
            bgScrollX +  1f + 2f, -1f, 0f, 1f, 1f,
            bgScrollX + -1f + 2f,  1f, 0f, 0f, 0f,
            bgScrollX +  1f + 2f,  1f, 0f, 1f, 0f
        ))
    }

    private fun drawQuadArray(arr: FloatArray) {
        // Rewrites the shared buffer from position 0; the second pointer uses position 3, so the
        // UV attribute starts at the fourth float.
        quadBuf.position(0)
        quadBuf.put(arr)
        quadBuf.position(0)
        quadBuf.position(0)
        GLES20.glEnableVertexAttribArray(posLoc)
        // A stride of 20 bytes is one vertex of 5 floats, and glVertexAttribPointer reads from the
        // buffer's current position.
        GLES20.glVertexAttribPointer(posLoc, 3, GLES20.GL_FLOAT, false, 20, quadBuf)
        quadBuf.position(3)
        GLES20.glEnableVertexAttribArray(uvLoc)
        GLES20.glVertexAttribPointer(uvLoc, 2, GLES20.GL_FLOAT, false, 20, quadBuf)
        // Four strip vertices in the order bottom-left, bottom-right, top-left, top-right form two
        // triangles that cover the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(posLoc)
        GLES20.glDisableVertexAttribArray(uvLoc)
    }

    private fun drawTexQuad(x1: Float, y1: Float, x2: Float, y2: Float, tex: Int) {
        // V is 1 at the bottom and 0 at the top because bitmap rows start at the top, so images
        // appear upright.
        val arr = floatArrayOf(
            x1, y1, 0f, 0f, 1f,
            x2, y1, 0f, 1f, 1f,
            x1, y2, 0f, 0f, 0f,
            x2, y2, 0f, 1f, 0f
        )
        quadBuf.position(0)
        quadBuf.put(arr)
        quadBuf.position(0)

        // Binds the program and the given texture on unit 0 on every call, so callers need no
        // setup beyond onSurfaceCreated.
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex)
        GLES20.glUniform1i(texLoc, 0)

        quadBuf.position(0)
        GLES20.glEnableVertexAttribArray(posLoc)
        GLES20.glVertexAttribPointer(posLoc, 3, GLES20.GL_FLOAT, false, 20, quadBuf)
        quadBuf.position(3)
        GLES20.glEnableVertexAttribArray(uvLoc)
        GLES20.glVertexAttribPointer(uvLoc, 2, GLES20.GL_FLOAT, false, 20, quadBuf)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(posLoc)
        GLES20.glDisableVertexAttribArray(uvLoc)
    }

    /**
     * Decodes a drawable resource, uploads it with linear filtering and returns the new texture
     * id; it needs the GL thread's current context.
     */
    fun loadTexture(ctx: Context, resId: Int): Int {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        val bmp = BitmapFactory.decodeResource(ctx.resources, resId)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0)
        bmp.recycle()
        return tex[0]
    }

    private fun compileShader(type: Int, src: String): Int =
        GLES20.glCreateShader(type).also {
            GLES20.glShaderSource(it, src)
            GLES20.glCompileShader(it)
        }

    private fun linkProgram(vs: String, fs: String): Int {
        val v = compileShader(GLES20.GL_VERTEX_SHADER, vs)
        val f = compileShader(GLES20.GL_FRAGMENT_SHADER, fs)
        // Attaches both compiled shaders and links them; the returned id is bound with
        // glUseProgram before each draw.
        return GLES20.glCreateProgram().apply {
            GLES20.glAttachShader(this, v)
            GLES20.glAttachShader(this, f)
            GLES20.glLinkProgram(this)
        }
    }

    companion object {
        /**
         * aPos is declared vec4 but receives 3 floats per vertex, so w defaults to 1 and the
         * values act directly as device coordinates.
         */
        private val VERTEX_SHADER = """
        attribute vec4 aPos;
        attribute vec2 aUV;
        varying vec2 vUV;
        void main() {
            gl_Position = aPos;
            vUV = aUV;
        }
    """.trimIndent()

        /**
         * Colour and alpha come straight from the texture, and transparency works through the
         * blending enabled in onSurfaceCreated.
         */
        private val FRAG_SHADER = """
        precision mediump float;
        uniform sampler2D uTex;
        varying vec2 vUV;
        void main() {
            gl_FragColor = texture2D(uTex, vUV);
        }
    """.trimIndent()
    }
}
