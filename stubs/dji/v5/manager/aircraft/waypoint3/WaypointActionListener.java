// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.waypoint3;

import dji.v5.common.error.IDJIError;

public interface WaypointActionListener {
    /** @deprecated the simulated aircraft reports actions with their group. */
    @Deprecated
    void onExecutionStart(int actionId);

    /** @deprecated the simulated aircraft reports actions with their group. */
    @Deprecated
    void onExecutionFinish(int actionId, IDJIError error);

    void onExecutionStart(int actionGroupId, int actionId);

    void onExecutionFinish(int actionGroupId, int actionId, IDJIError error);
}
