/*
 * Builds the navigation action that leads from the download screen to the progress dialog and
 * carries a ProgressArgs value. The constructor is private, so callers get the action only through
 * the companion factory. The arguments getter then packs the value into a Bundle under the
 * "progressArgs" key, using Parcelable or Serializable storage as the ProgressArgs class supports.
 */
package ch.linia.liniaair.download

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import ch.linia.liniaair.R
import ch.linia.liniaair.progress.ProgressArgs

import java.io.Serializable

class DownloadFragmentDirections private constructor() {
  private data class ActionDownloadFragmentToProgressDialog(
    val progressArgs: ProgressArgs
  ) : NavDirections {
    override val actionId: Int = R.id.action_downloadFragment_to_progressDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable. A type
        // implementing neither throws when the arguments are read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(ProgressArgs::class.java)) {
          result.putParcelable("progressArgs", this.progressArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProgressArgs::class.java)) {
          result.putSerializable("progressArgs", this.progressArgs as Serializable)
        } else {
          throw UnsupportedOperationException(ProgressArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionDownloadFragmentToProgressDialog(progressArgs: ProgressArgs): NavDirections =
        ActionDownloadFragmentToProgressDialog(progressArgs)
  }
}
