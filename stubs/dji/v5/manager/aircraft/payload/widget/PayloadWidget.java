// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.payload.widget;

import dji.sdk.keyvalue.value.payload.WidgetType;
import java.util.List;
import java.util.Map;

public interface PayloadWidget {
    int getWidgetIndex();

    String getWidgetName();

    WidgetType getWidgetType();

    int getWidgetValue();

    List<SubItem> getSubItemsList();

    IconFilePath getIconFilePath();

    WidgetKey getWidgetKey();

    interface SubItem {
        String getSubItemsName();
    }

    interface IconFilePath {
        String getSelectedIconPath();

        String getUnSelectedIconPath();
    }

    interface WidgetKey {
        Map<String, String> getParams();
    }
}
