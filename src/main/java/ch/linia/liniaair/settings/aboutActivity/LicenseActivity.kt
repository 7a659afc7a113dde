/*
 * Shows the app's open-source dependency licences in a list. onCreate inflates the view binding
 * and sets the action bar's up arrow and title. It then reads the bundled library metadata and
 * hands it to OpenSourceLicenseAdapter. Tapping the up arrow goes to the back dispatcher.
 */
package ch.linia.liniaair.settings.aboutActivity

import android.os.Bundle
import android.view.MenuItem
import ch.linia.liniaair.R
import ch.linia.liniaair.databinding.OpenSourceLicenseBinding
import com.mikepenz.aboutlibraries.Libs
import androidx.appcompat.app.AppCompatActivity

class LicenseActivity : AppCompatActivity() {
    private lateinit var binding: OpenSourceLicenseBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OpenSourceLicenseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.dependencies_licenses)
        setupRecyclerView()
    }
    private fun setupRecyclerView()
    {
        // The raw resource is read whole into one string, and use closes the reader even if
        // reading throws.
        val jsonString = applicationContext.resources.openRawResource(R.raw.aboutlibraries).bufferedReader().use { it.readText() }
        val libs = Libs.Builder().withJson(jsonString).build()
        val adapter = OpenSourceLicenseAdapter(libs)
        binding.openSourceLicenseRecyclerView.adapter = adapter
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Sending the up arrow to the back dispatcher makes it act like the system back
                // action.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
