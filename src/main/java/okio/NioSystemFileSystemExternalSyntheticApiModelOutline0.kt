/*
 * Gathers static helpers that build a SurfaceTexture, a CloseGuard or file-system exceptions, or
 * read a ClassValue, each in one call with no shared state; two of the helpers do nothing.
 */
package okio

import android.graphics.SurfaceTexture
import android.util.CloseGuard
import java.nio.file.FileSystemException
import java.nio.file.FileSystemLoopException
import java.nio.file.NoSuchFileException

object `NioSystemFileSystem$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(singleBufferMode: Boolean): SurfaceTexture {
        return SurfaceTexture(singleBufferMode)
    }

    @JvmStatic
    fun m(): CloseGuard {
        return CloseGuard()
    }

    @JvmStatic
    fun m(cache: ClassValue<*>, clazz: Class<*>): Any? {
        // ClassValue.get computes the value for clazz on the first request and returns that same
        // cached value on later calls with the same class.
        return cache.get(clazz)
    }

    @JvmStatic
    fun m(file: String): FileSystemException {
        return FileSystemException(file)
    }

    @JvmStatic
    fun m_2(file: String): FileSystemLoopException {
        // This cannot be another m(String) overload, because it would have the same signature as
        // the FileSystemException builder above.
        return FileSystemLoopException(file)
    }

    @JvmStatic
    fun m(file: String, other: String, reason: String): NoSuchFileException {
        return NoSuchFileException(file, other, reason)
    }

    // Intentionally empty.
    @JvmStatic
    fun m_3() {
    }

    // Intentionally empty.
    @JvmStatic
    fun `m$1`() {
    }
}
