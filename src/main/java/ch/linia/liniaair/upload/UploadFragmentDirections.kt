/*
 * Builds the navigation action from the upload screen to the progress dialog, carrying a
 * ProgressArgs value. The companion factory wraps the value in a private NavDirections whose
 * arguments getter builds a new Bundle on each read, under the "progressArgs" key.
 */
package ch.linia.liniaair.upload

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.linia.liniaair.R
import ch.linia.liniaair.progress.ProgressArgs
import java.io.Serializable

class UploadFragmentDirections private constructor() {
    private data class ActionUploadFragmentToProgressDialog(
        val progressArgs: ProgressArgs
    ) : NavDirections {
        override val actionId: Int = R.id.action_uploadFragment_to_progressDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            // The check is made on the ProgressArgs class, not on the instance, so every call
            // takes the same branch. If neither interface is implemented, reading arguments
            // throws.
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
        fun actionUploadFragmentToProgressDialog(progressArgs: ProgressArgs): NavDirections =
                ActionUploadFragmentToProgressDialog(progressArgs)
    }
}
