package ch.linia.liniaair

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric as Android would: the manifest's App, then MainActivity. Writes
 * the texts of the first screen to stdout and target/first-screen.txt, and the screen drawn with
 * Robolectric's native graphics to target/first-screen.png. Not a test (no *Test name): run it with
 * `mvn -B -q test -Dtest=StartApp [-Dliniaair.manufacturer=DJI] [-Dliniaair.server=http://localhost:8089]`.
 */
@RunWith(DeviceTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val main = ActivityScenario.launch(MainActivity::class.java)
        val texts = waitFor { main.texts().filter { it.isNotBlank() }.takeIf { it.isNotEmpty() } }
        File("target/first-screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println(texts.joinToString("\n"))
        main.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/first-screen.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
    }
}
