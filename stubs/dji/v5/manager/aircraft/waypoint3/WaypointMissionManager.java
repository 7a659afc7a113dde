// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.waypoint3;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.SDKError;
import dji.v5.manager.SimulatedAircraft;
import dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo;
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Flies the uploaded KMZ with the simulated aircraft: READY once uploaded, then on the aircraft's
 * clock EXECUTING, one waypoint per step (with its actions), FINISHED, and READY again.
 */
public class WaypointMissionManager {
    private static final WaypointMissionManager INSTANCE = new WaypointMissionManager();
    private static final long STEP_MILLIS = 300;

    private final List<WaypointMissionExecuteStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<WaylineExecutingInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final List<WaypointActionListener> actionListeners = new CopyOnWriteArrayList<>();
    private final List<String> flightRecord = new ArrayList<>();
    private WaypointMissionExecuteState state = WaypointMissionExecuteState.IDLE;
    private String missionId;
    private List<Waypoint> waypoints = new ArrayList<>();
    private int next;
    private ScheduledFuture<?> run;

    public static WaypointMissionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushKMZFileToAircraft(String path, CommonCallbacks.CompletionCallbackWithProgress<Double> callback) {
        if (run != null && state != WaypointMissionExecuteState.FINISHED) {
            callback.onFailure(new SDKError("MISSION", "COMMAND_CAN_NOT_EXECUTE", "a mission is flying"));
            return;
        }
        if (run != null) {
            end();
        }
        setState(WaypointMissionExecuteState.UPLOADING);
        try {
            waypoints = Waypoint.read(new File(path));
        } catch (IOException e) {
            setState(WaypointMissionExecuteState.IDLE);
            callback.onFailure(new SDKError("MISSION", "KMZ_FILE_INVALID", e.getMessage()));
            return;
        }
        missionId = new File(path).getName().replaceFirst("\\.kmz$", "");
        // Progress is reported once, as 1.0, after the file is parsed, unlike a real upload, which
        // reports progress while the file is sent.
        callback.onProgressUpdate(1.0);
        setState(WaypointMissionExecuteState.READY);
        callback.onSuccess();
    }

    public synchronized void startMission(String missionId, List<Integer> waylineIds, CommonCallbacks.CompletionCallback callback) {
        if (state != WaypointMissionExecuteState.READY || run != null || !missionId.equals(this.missionId)) {
            callback.onFailure(new SDKError("MISSION", "COMMAND_CAN_NOT_EXECUTE", "mission " + missionId + " is not ready"));
            return;
        }
        next = 0;
        flightRecord.clear();
        // waylineIds is ignored here and every placemark of the file is flown, whereas the SDK
        // flies only the waylines whose ids are listed.
        run = SimulatedAircraft.clock().scheduleWithFixedDelay(this::step, STEP_MILLIS, STEP_MILLIS, TimeUnit.MILLISECONDS);
        callback.onSuccess();
    }

    public synchronized void pauseMission(CommonCallbacks.CompletionCallback callback) {
        move(WaypointMissionExecuteState.EXECUTING, WaypointMissionExecuteState.INTERRUPTED, callback);
    }

    public synchronized void resumeMission(CommonCallbacks.CompletionCallback callback) {
        move(WaypointMissionExecuteState.INTERRUPTED, WaypointMissionExecuteState.EXECUTING, callback);
    }

    public synchronized void stopMission(String missionId, CommonCallbacks.CompletionCallback callback) {
        if (run == null || !missionId.equals(this.missionId)) {
            callback.onFailure(new SDKError("MISSION", "COMMAND_CAN_NOT_EXECUTE", "mission " + missionId + " is not flying"));
            return;
        }
        end();
        callback.onSuccess();
    }

    public synchronized void addWaypointMissionExecuteStateListener(WaypointMissionExecuteStateListener listener) {
        stateListeners.add(listener);
        listener.onMissionStateUpdate(state);
    }

    public void clearAllWaypointMissionExecuteStateListener() {
        stateListeners.clear();
    }

    public void addWaylineExecutingInfoListener(WaylineExecutingInfoListener listener) {
        infoListeners.add(listener);
    }

    public void clearAllWaylineExecutingInfoListener() {
        infoListeners.clear();
    }

    public void addWaypointActionListener(WaypointActionListener listener) {
        actionListeners.add(listener);
    }

    public void clearAllWaypointActionListener() {
        actionListeners.clear();
    }

    private synchronized void step() {
        if (state == WaypointMissionExecuteState.READY) {
            setState(WaypointMissionExecuteState.EXECUTING);
        } else if (state == WaypointMissionExecuteState.EXECUTING && next < waypoints.size()) {
            reach(waypoints.get(next++));
        } else if (state == WaypointMissionExecuteState.EXECUTING) {
            setState(WaypointMissionExecuteState.FINISHED);
        } else if (state == WaypointMissionExecuteState.FINISHED) {
            end();
        }
    }

    private void reach(Waypoint waypoint) {
        SimulatedAircraft.flyTo(waypoint.latitude, waypoint.longitude, waypoint.height);
        flightRecord.add(waypoint.toString());
        for (WaylineExecutingInfoListener listener : infoListeners) {
            listener.onWaylineExecutingInfoUpdate(new WaylineExecutingInfo(waypoint.index));
        }
        for (Waypoint.Action action : waypoint.actions) {
            for (WaypointActionListener listener : actionListeners) {
                listener.onExecutionStart(action.groupId, action.actionId);
            }
            // Only takePhoto has an effect here, and every action finishes with no error, whereas
            // the aircraft performs each listed action.
            if (action.function.equals("takePhoto")) {
                SimulatedAircraft.takePhoto(action.fileSuffix);
            }
            for (WaypointActionListener listener : actionListeners) {
                listener.onExecutionFinish(action.groupId, action.actionId, null);
            }
        }
    }

    private void end() {
        run.cancel(false);
        run = null;
        SimulatedAircraft.recordFlight(flightRecord);
        setState(WaypointMissionExecuteState.READY);
    }

    private void move(WaypointMissionExecuteState from, WaypointMissionExecuteState to, CommonCallbacks.CompletionCallback callback) {
        if (state != from) {
            callback.onFailure(new SDKError("MISSION", "COMMAND_CAN_NOT_EXECUTE", "mission is " + state + ", not " + from));
            return;
        }
        setState(to);
        callback.onSuccess();
    }

    private void setState(WaypointMissionExecuteState newState) {
        state = newState;
        for (WaypointMissionExecuteStateListener listener : stateListeners) {
            listener.onMissionStateUpdate(newState);
        }
    }
}
