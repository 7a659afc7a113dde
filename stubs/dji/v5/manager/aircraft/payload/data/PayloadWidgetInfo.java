// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.payload.data;

import dji.v5.manager.aircraft.payload.widget.PayloadWidget;
import java.util.List;

public interface PayloadWidgetInfo {
    List<PayloadWidget> getMainInterfaceWidgetList();

    List<PayloadWidget> getConfigInterfaceWidgetList();
}
