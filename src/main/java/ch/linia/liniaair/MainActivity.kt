/*
 * Single host activity for the navigation graph. It takes the NavController from the nav host
 * fragment and binds the action bar to it. A destination listener, attached only between onStart
 * and onStop, hides or shows the action bar per screen. Any touch first dismisses the soft
 * keyboard, and when the activity finishes on a registered DJI setup the RTK service is stopped.
 */
package ch.linia.liniaair

import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController

import ch.linia.liniaair.api.WifiService
import ch.linia.liniaair.common.di.isDJIDrone

import dagger.hilt.android.AndroidEntryPoint

import dji.v5.manager.SDKManager
import dji.v5.ux.accessory.RTKStartServiceHelper

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(R.layout.activity_main) {
    /**
     * Set in onCreate; onStart, onStop and up navigation all depend on it being initialised first.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        setupActionBarWithNavController(navController)

        // Hands this activity to the shared WifiService instance each time the activity is
        // created, including after recreation.
        WifiService.instance.initializeWithApplicationContext(this)
    }

    /**
     * While any view has focus, every touch hides the keyboard. The event is still dispatched
     * afterwards, so the touch reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the nav graph has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    private val onDestinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.loginFragment,
                R.id.mainFragment,
                R.id.flightDJIFragment,
                R.id.flightMAVLinkFragment -> {
                    // disable title bar
                    supportActionBar?.hide()
                }
                R.id.uploadFragment,
                R.id.downloadFragment,
                R.id.settingsFragment -> {
                    // enable title bar
                    supportActionBar?.show()
                }
                else -> {
                }
            }
        }

    override fun onStart() {
        super.onStart()
        navController.addOnDestinationChangedListener(onDestinationChangedListener)
    }

    override fun onStop() {
        // Removed before super.onStop to pair with the add in onStart, so no destination change
        // reaches the listener while the activity is stopped.
        navController.removeOnDestinationChangedListener(onDestinationChangedListener)
        super.onStop()
    }

    override fun onDestroy() {
        // isFinishing is false on configuration changes, so RTK stops only on a real exit, and
        // only when the DJI SDK has registered.
        if (isFinishing && isDJIDrone() && SDKManager.getInstance().isRegistered) {
            RTKStartServiceHelper.stopRtkService()
        }
        super.onDestroy()
    }
}
