// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.waypoint3.model;

public class WaylineExecutingInfo {
    private final int currentWaypointIndex;

    public WaylineExecutingInfo(int currentWaypointIndex) {
        this.currentWaypointIndex = currentWaypointIndex;
    }

    public int getCurrentWaypointIndex() {
        return currentWaypointIndex;
    }

    @Override
    public String toString() {
        return "waypoint " + currentWaypointIndex;
    }
}
