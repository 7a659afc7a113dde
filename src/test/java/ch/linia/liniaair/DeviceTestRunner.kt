package ch.linia.liniaair

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Method

/** The test runs on a device whose Build.MANUFACTURER is [manufacturer], e.g. "DJI" for the DJI drone family. */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class Device(val manufacturer: String)

/**
 * Robolectric with the device maker set before the App is created, as on a real device, because the
 * App picks the drone family from Build.MANUFACTURER when it starts (isDJIDrone()). The maker comes from
 * [Device] on the test or its class, else from the system property `liniaair.manufacturer`.
 */
class DeviceTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private fun manufacturer(method: FrameworkMethod) = (method.getAnnotation(Device::class.java) ?: testClass.getAnnotation(Device::class.java))
        ?.manufacturer ?: System.getProperty("liniaair.manufacturer")

    /** The app reads the maker once per class loader (common/di/DroneAbstraction.kt), so each maker gets a sandbox of its own. */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration = super.createClassLoaderConfig(method).let { config ->
        manufacturer(method)?.let { InstrumentationConfiguration.Builder(config).addInstrumentedPackage("maker.$it").build() } ?: config
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val manufacturer = manufacturer(method)
        if (manufacturer != null) {
            ReflectionHelpers.setStaticField(sandbox.robolectricClassLoader.loadClass("android.os.Build"), "MANUFACTURER", manufacturer)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
