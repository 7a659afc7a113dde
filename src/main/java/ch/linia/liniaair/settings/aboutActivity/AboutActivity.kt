package ch.linia.liniaair.settings.aboutActivity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import ch.linia.liniaair.R
import ch.linia.liniaair.databinding.ActivityAboutBinding
import ch.linia.liniaair.settings.SettingsCheckUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The `AboutActivity` displays information about the app to the user.
 *
 * The `Home Button` in the action bar navigates back. Repeated taps on the logo, the app name and the version
 * number open the easter egg game or toggle Romeo mode and debug mode.
 */

@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {
    /**
     * Tap counters belong to this activity instance, so recreating the screen starts every count
     * at zero.
     */
    private var imageClickCount = 0
    private var appNameClickCount = 0
    private var versionClickCount = 0
    
    @Inject lateinit var settingsCheckUtil: SettingsCheckUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)

        // Set the drawable for the image view
        val drawable = AppCompatResources.getDrawable(applicationContext, R.drawable.logo)
        binding.imageView.setImageDrawable(drawable)

        // Adjust the layout parameters for the ImageView
        val layoutParams = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        layoutParams.setMargins(0, 10, 0, 0)
        
        
        // Adjust the layout parameters for the App Title
        val titleParams = binding.aboutAppName.layoutParams as ConstraintLayout.LayoutParams
        titleParams.setMargins(0, 0, 0, 0)

        // App name used in the action bar title
        val appTitle = getString(R.string.linia_app_name)

        // The layout params are edited in place before the view is attached, so the first layout
        // uses them without a setLayoutParams call.
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The app name is passed as the format argument of about_app.
        supportActionBar?.title = getString(R.string.about_app, appTitle)

        // Set the click listener for the ImageView
        binding.imageView.setOnClickListener {
            imageClickCount++
            if (imageClickCount == 5) {
                onImageClickedFiveTimes()
                // Resetting after launch makes every fifth tap open the game, not only the first
                // five.
                imageClickCount = 0
            }
        }
        
        // Set the click listener for the App Title
        binding.aboutAppName.setOnClickListener {
            appNameClickCount++
            if (appNameClickCount == 3) {
                appNameClickCount = 0
                // The returned flag is used as the new state, so the toast always matches what the
                // toggle set.
                val isEnabled = settingsCheckUtil.toggleRomeoMode()
                showToast(if (isEnabled) "Romeo mode has been enabled \uD83E\uDD85" else "Romeo mode has been disabled")
            }
        }
        
        // Same three-tap rule as the app name, for debug mode.
        binding.aboutVersionNumber.setOnClickListener {
            versionClickCount++
            if (versionClickCount == 3) {
                versionClickCount = 0
                val isEnabled = settingsCheckUtil.toggleDebugMode()
                showToast(if (isEnabled) "Debug mode has been enabled" else "Debug mode has been disabled")
            }
        }
        binding.licensesButton.setOnClickListener {
            startActivity(Intent(this, LicenseActivity::class.java))
        }
    }
    
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun onImageClickedFiveTimes() {
        val intent = Intent(this, EasterEgg::class.java)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up goes through the back dispatcher, so it behaves like system back and returns
                // to the previous screen.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
