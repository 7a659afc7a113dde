/*
 * Inflates the login layout in a plain AppCompatActivity under the manifest's theme. It checks
 * that the theme supplies an action bar, a Material login button and the terms checkbox.
 */
package ch.linia.liniaair

import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginLayoutTest {
    @Test
    fun loginLayoutInflatesUnderTheAppThemeWithItsActionBar() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.fragment_login)

        // MainActivity hides and shows the action bar per destination, so the manifest's theme must bring one.
        assertNotNull(activity.supportActionBar)
        // A Button is inflated as a MaterialButton only under a Material Components theme.
        assertTrue(activity.findViewById<Button>(R.id.login) is MaterialButton)
        assertNotNull(activity.findViewById<CheckBox>(R.id.terms_and_conditions_checkbox))
    }
}
