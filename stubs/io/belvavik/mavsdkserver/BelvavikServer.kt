// Stand-in for the MAVLink client's server runner. No server or MAVLink link is started here: run()
// checks the connection address and hands back the port that System uses to reach the simulated vehicle.
package io.belvavik.mavsdkserver

class BelvavikServer {
    private var tempDirectory: String? = null

    fun setTempDirectory(path: String) {
        tempDirectory = path
    }

    /** Returns the port to connect the System to, or 0 when [systemAddress] is not a connection URL. */
    fun run(systemAddress: String): Int {
        val match = ADDRESS.matchEntire(systemAddress) ?: return 0
        return if (match.groupValues[2].toIntOrNull() in 1..65535) SERVER_PORT else 0
    }

    private companion object {
        val ADDRESS = Regex("(udpin|udpout|tcpin|tcpout)://[^:/]+:(\\d+)")
        const val SERVER_PORT = 50051
    }
}
