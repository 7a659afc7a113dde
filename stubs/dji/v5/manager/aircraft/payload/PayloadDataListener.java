// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.payload;

public interface PayloadDataListener {
    void onDataFromPayloadUpdate(byte[] data);
}
