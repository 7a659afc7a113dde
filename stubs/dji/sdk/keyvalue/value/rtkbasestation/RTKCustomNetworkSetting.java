// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.rtkbasestation;

public class RTKCustomNetworkSetting {
    private final String serverAddress;
    private final int port;
    private final String mountPoint;

    public RTKCustomNetworkSetting(String serverAddress, int port, String mountPoint) {
        this.serverAddress = serverAddress;
        this.port = port;
        this.mountPoint = mountPoint;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getPort() {
        return port;
    }

    public String getMountPoint() {
        return mountPoint;
    }
}
