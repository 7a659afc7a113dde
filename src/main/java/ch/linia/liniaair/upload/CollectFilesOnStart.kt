/*
 * Feeds the upload preview from a flow of selected files whenever the fragment's view is STARTED.
 * A directory is expanded through the view model into one carousel item per listed file, but only
 * if folder access is allowed. Otherwise the app asks for storage permission and leaves the
 * preview unchanged. A single file becomes one item, and null sends an empty list to the preview.
 */
package ch.linia.liniaair.upload

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.databinding.FragmentUploadBinding
import ch.linia.liniaair.upload.carousel.CarouselItem
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

inline fun Fragment.collectFilesOnStart(
    stateFlow: Flow<File?>,
    fragment: UploadFragment,
    binding: FragmentUploadBinding,
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            stateFlow.collect { file ->
                if (file?.isDirectory == true) {
                    // Listing a folder needs all-files access on Android 11 and later
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
                        val files = fragment.viewModel.getFilesInSDFolder(file)?.map {
                            CarouselItem(Uri.fromFile(it))
                        }
                        // A null listing adds nothing, so the preview keeps its current contents.
                        if (files != null) {
                            binding.preview.addData(files)
                        }
                    } else {
                        // The preview is not updated here; the next emission after access is
                        // granted has to refill it.
                        fragment.askForStoragePermission()
                    }
                } else {
                    if (file != null) {
                        binding.preview.addData(listOf(CarouselItem(Uri.fromFile(file))))
                    } else {
                        // An empty list, not a skip, is passed when nothing is selected.
                        binding.preview.addData(listOf())
                    }
                }
            }
        }
    }
}
