// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.lte;

import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel;

public interface LTELinkInfo {
    LTELinkType getLteLinkType();

    LinkQuality getLinkQualityLevel();

    interface LinkQuality {
        WlmLinkQualityLevel getLteLinkQualityLevel();
    }
}
