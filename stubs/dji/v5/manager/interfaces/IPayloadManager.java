// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.interfaces;

import dji.sdk.keyvalue.value.payload.WidgetValue;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.payload.PayloadBasicInfoListener;
import dji.v5.manager.aircraft.payload.PayloadDataListener;
import dji.v5.manager.aircraft.payload.PayloadWidgetInfoListener;

public interface IPayloadManager {
    void addPayloadBasicInfoListener(PayloadBasicInfoListener listener);

    void addPayloadWidgetInfoListener(PayloadWidgetInfoListener listener);

    void addPayloadDataListener(PayloadDataListener listener);

    void pullWidgetInfoFromPayload(CommonCallbacks.CompletionCallback callback);

    void setWidgetValue(WidgetValue value, CommonCallbacks.CompletionCallback callback);

    void sendDataToPayload(byte[] data, CommonCallbacks.CompletionCallback callback);
}
