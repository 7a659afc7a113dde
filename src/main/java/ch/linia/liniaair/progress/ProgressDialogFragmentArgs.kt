/*
 * Converts one ProgressArgs value to and from a Bundle or a SavedStateHandle, always under the key
 * "progressArgs". The to-methods write the value and the companion's from-methods read it back, so
 * the key and the type checks must stay identical on both sides for a round trip to work. Reading
 * throws IllegalArgumentException when the key is absent or maps to null, since the argument has
 * no default.
 */
package ch.linia.liniaair.progress

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Holds the one required argument; because it has no default, every construction path needs a
 * non-null ProgressArgs.
 */
data class ProgressDialogFragmentArgs(
  val progressArgs: ProgressArgs
) : NavArgs {
  /**
   * ProgressArgs implements Parcelable, so the first branch is the one taken and the value is
   * stored with putParcelable.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ProgressArgs::class.java)) {
      result.set("progressArgs", this.progressArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProgressArgs::class.java)) {
      result.set("progressArgs", this.progressArgs as Serializable)
    } else {
      throw UnsupportedOperationException(ProgressArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProgressDialogFragmentArgs {
      // The class loader is set before reading so that the Parcelable ProgressArgs can be
      // unmarshalled from the bundle.
      bundle.classLoader = ProgressDialogFragmentArgs::class.java.classLoader
      val __progressArgs : ProgressArgs?
      if (bundle.containsKey("progressArgs")) {
        if (Parcelable::class.java.isAssignableFrom(ProgressArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(ProgressArgs::class.java)) {
          __progressArgs = bundle.get("progressArgs") as ProgressArgs?
        } else {
          throw UnsupportedOperationException(ProgressArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key that maps to null is rejected separately from a missing key, so the two
        // cases give distinct error messages.
        if (__progressArgs == null) {
          throw IllegalArgumentException("Argument \"progressArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"progressArgs\" is missing and does not have an android:defaultValue")
      }
      return ProgressDialogFragmentArgs(__progressArgs)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProgressDialogFragmentArgs {
      val __progressArgs : ProgressArgs?
      if (savedStateHandle.contains("progressArgs")) {
        if (Parcelable::class.java.isAssignableFrom(ProgressArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(ProgressArgs::class.java)) {
          __progressArgs = savedStateHandle.get<ProgressArgs?>("progressArgs")
        } else {
          throw UnsupportedOperationException(ProgressArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__progressArgs == null) {
          throw IllegalArgumentException("Argument \"progressArgs\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"progressArgs\" is missing and does not have an android:defaultValue")
      }
      return ProgressDialogFragmentArgs(__progressArgs)
    }
  }
}
