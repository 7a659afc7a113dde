// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.payload;

import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo;

public interface PayloadBasicInfoListener {
    void onPayloadBasicInfoUpdate(PayloadBasicInfo info);
}
