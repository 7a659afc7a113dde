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

    /**
     * A test with a device maker gets a sandbox of its own, as an app start gets its own process: the app keeps the
     * drone family in a static value once read (isDJIDrone()), and the drone SDK and the threads it prepared stay.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("device.${manufacturer(method)?.let { "$it.${method.name}" }}").build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val manufacturer = manufacturer(method)
        if (manufacturer != null) {
            ReflectionHelpers.setStaticField(sandbox.robolectricClassLoader.loadClass("android.os.Build"), "MANUFACTURER", manufacturer)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
