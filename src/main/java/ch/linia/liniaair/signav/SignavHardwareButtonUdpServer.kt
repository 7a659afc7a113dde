/*
 * Listens for UDP datagrams on a fixed port, bound to the IPv4 address of one named network
 * interface, and hands each datagram of at least 17 bytes to the MAVLink controller manager. start
 * stops any earlier run and then launches a receive loop on an IO coroutine. stop closes the
 * shared socket, which ends the blocking receive, and cancels the job. Each run clears the socket
 * field only if it still holds that run's own socket.
 */
package ch.linia.liniaair.signav

import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

import timber.log.Timber

@Singleton
class SignavHardwareButtonUdpServer @Inject constructor(
    private val controllerManager: ControllerManagerMAVLink,
) {

    /**
     * SupervisorJob keeps a failed run from cancelling the scope, so start can launch again later.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var socket: DatagramSocket? = null
    private var serverJob: Job? = null

    companion object {
        private const val PORT = 16002
        private const val BUFFER_SIZE = 1024
    }

    fun start() {
        stop()
        serverJob = scope.launch {
            Timber.d("SignavHardwareButtonUdpServer: starting on port $PORT")
            var ownSocket: DatagramSocket? = null
            try {
                // Debug: Print all available network interfaces
                debugPrintNetworkInterfaces()

                // Find the IP address of the eth0 interface (or of the one the property names)
                val eth0Interface = NetworkInterface.getByName(System.getProperty("liniaair.signav.interface", "eth0"))
                // The first IPv4 address is used; with no such interface or only IPv6 addresses
                // the run ends without binding.
                val eth0Address =
                    eth0Interface?.inetAddresses?.toList()?.find { it is Inet4Address }

                if (eth0Address == null) {
                    Timber.e("SignavHardwareButtonUdpServer: could not find IPv4 address for eth0, aborting")
                    return@launch
                }

                Timber.d("SignavHardwareButtonUdpServer: binding to ${eth0Address.hostAddress} on eth0")

                // Storing the socket in the field lets stop close it from another thread;
                // ownSocket records which socket this run opened.
                DatagramSocket(PORT, eth0Address).also { socket = it; ownSocket = it }.use { socket ->
                    coroutineContext.job.invokeOnCompletion {
                        socket.close()
                    }

                    val buffer = ByteArray(BUFFER_SIZE)

                    while (isActive) {
                        val packet = DatagramPacket(buffer, buffer.size)

                        socket.receive(packet)

                        // Packets shorter than 17 bytes are ignored
                        if (packet.length >= 17) {
                            // Copying exactly packet.length bytes keeps the next receive into the
                            // shared buffer from overwriting data already handed on; datagrams
                            // above 1024 bytes arrive truncated.
                            val receivedPacket = packet.data.copyOf(packet.length)
                            controllerManager.signavPacketReceived(receivedPacket)
                        }
                    }
                }
            } catch (e: SocketException) {
                // Errors raised after cancellation are not logged.
                if (isActive) {
                    Timber.e(e, "SignavHardwareButtonUdpServer: socket error")
                }
            } catch (e: Exception) {
                Timber.e(e, "SignavHardwareButtonUdpServer: error")
            } finally {
                // A newer run may already have stored its own socket here, and that one must not
                // be cleared.
                if (socket === ownSocket) socket = null
                Timber.d("SignavHardwareButtonUdpServer: stopped")
            }
        }
    }

    private fun debugPrintNetworkInterfaces() {
        Timber.d("All available network interfaces:")
        NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { networkInterface ->
            networkInterface.inetAddresses.toList().joinToString { inetAddress ->
                inetAddress.hostAddress ?: ""
            }.takeIf { it.isNotEmpty() }?.let { addresses ->
                Timber.d("SignavHardwareButtonUdpServer: interface ${networkInterface.displayName} -> $addresses")
            }
        }
    }

    /**
     * Closing the socket before cancelling unblocks a pending receive, which cancellation alone
     * would not interrupt.
     */
    fun stop() {
        socket?.close()
        serverJob?.cancel()
        serverJob = null
    }

}
