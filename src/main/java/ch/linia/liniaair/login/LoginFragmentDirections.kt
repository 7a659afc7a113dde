/*
 * Builds navigation directions for one fixed action id, carrying no arguments.
 */
package ch.linia.liniaair.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ch.linia.liniaair.R

/**
 * The private constructor leaves the companion function as the only entry point.
 */
class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginFragmentToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_mainFragment)
  }
}
