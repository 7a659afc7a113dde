// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager;

import android.content.Context;
import dji.sdk.keyvalue.key.BatteryKey;
import dji.sdk.keyvalue.key.CameraKey;
import dji.sdk.keyvalue.key.DJIKey;
import dji.sdk.keyvalue.key.DJIKeyInfo;
import dji.sdk.keyvalue.key.FlightControllerKey;
import dji.sdk.keyvalue.key.GimbalKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.key.ProductKey;
import dji.sdk.keyvalue.key.RemoteControllerKey;
import dji.sdk.keyvalue.key.RtkMobileStationKey;
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation;
import dji.sdk.keyvalue.value.camera.CameraFocusMode;
import dji.sdk.keyvalue.value.camera.CameraMode;
import dji.sdk.keyvalue.value.camera.CameraSDCardState;
import dji.sdk.keyvalue.value.camera.CameraType;
import dji.sdk.keyvalue.value.common.Attitude;
import dji.sdk.keyvalue.value.common.LocationCoordinate2D;
import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.flightcontroller.FlightMode;
import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings;
import dji.sdk.keyvalue.value.flightcontroller.LowBatteryRTHInfo;
import dji.sdk.keyvalue.value.flightcontroller.LowBatteryRTHState;
import dji.sdk.keyvalue.value.flightcontroller.WindWarning;
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation;
import dji.sdk.keyvalue.value.product.ProductType;
import dji.sdk.keyvalue.value.remotecontroller.FiveDimensionPressedStatus;
import dji.v5.common.error.SDKError;
import dji.v5.manager.datacenter.media.MediaFile;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The aircraft behind the stand-in: a Mavic 3 Enterprise standing at its home point with its
 * camera, gimbal and remote controller. Its values are known once it has connected (a moment after
 * the app registers). It takes off, turns its gimbal, flies the waypoints of a mission, stores a
 * photo for each photo action and writes a flight record for each mission flown.
 */
public final class SimulatedAircraft {
    public static final ProductType PRODUCT = ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES;
    private static final double HOME_LATITUDE = 46.9480;
    private static final double HOME_LONGITUDE = 7.4474;

    private static final long CONNECT_DELAY_MILLIS = 1000;
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "simulated-aircraft");
        thread.setDaemon(true);
        return thread;
    });
    private static final List<MediaFile> photos = new CopyOnWriteArrayList<>();

    private SimulatedAircraft() {
    }

    static void seed(KeyManager keys) {
        set(keys, FlightControllerKey.KeyConnection, false);
    }

    public static ScheduledExecutorService clock() {
        return CLOCK;
    }

    /** The link comes up a moment after registration; the aircraft then reports all its values. */
    static void connectSoon(Runnable connected) {
        CLOCK.schedule(() -> {
            connect(KeyManager.getInstance());
            connected.run();
        }, CONNECT_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    private static void connect(KeyManager keys) {
        set(keys, FlightControllerKey.KeyConnection, true);
        set(keys, FlightControllerKey.KeyAircraftLocation3D, new LocationCoordinate3D(HOME_LATITUDE, HOME_LONGITUDE, 0));
        set(keys, FlightControllerKey.KeyHomeLocation, new LocationCoordinate2D(HOME_LATITUDE, HOME_LONGITUDE));
        set(keys, FlightControllerKey.KeyCompassHeading, 0.0);
        set(keys, FlightControllerKey.KeyIsFlying, false);
        set(keys, FlightControllerKey.KeyAreMotorsOn, false);
        set(keys, FlightControllerKey.KeyIsSimulatorStarted, true);
        set(keys, FlightControllerKey.KeyWindWarning, WindWarning.LEVEL_0);
        set(keys, FlightControllerKey.KeyBatteryPowerPercent, 100);
        set(keys, FlightControllerKey.KeyFlightTimeInSeconds, 0);
        set(keys, FlightControllerKey.KeyFlightMode, FlightMode.GPS_NORMAL);
        set(keys, FlightControllerKey.KeyGoHomeHeight, 100);
        set(keys, FlightControllerKey.KeyLEDsSettings, new LEDsSettings());
        set(keys, FlightControllerKey.KeyMultipleFlightModeEnabled, false);
        set(keys, FlightControllerKey.KeyHeightLimit, 120);
        set(keys, FlightControllerKey.KeyLowBatteryRTHInfo, new LowBatteryRTHInfo(LowBatteryRTHState.IDLE));
        set(keys, FlightControllerKey.KeyFirmwareVersion, "sim-1.0");
        set(keys, ProductKey.KeyProductType, PRODUCT);
        set(keys, ProductKey.KeySerialNumber, "SIM-AIRCRAFT-1");
        set(keys, ProductKey.KeyFirmwareVersion, "sim-1.0");
        set(keys, CameraKey.KeyCameraType, CameraType.M3E);
        set(keys, CameraKey.KeySerialNumber, "SIM-CAMERA-1");
        set(keys, CameraKey.KeyFirmwareVersion, "sim-1.0");
        set(keys, CameraKey.KeyCameraMode, CameraMode.PHOTO_NORMAL);
        set(keys, CameraKey.KeyCameraSDCardState, CameraSDCardState.NORMAL);
        set(keys, CameraKey.KeyExposureCompensationRange, Arrays.asList(CameraExposureCompensation.values()));
        set(keys, CameraKey.KeyExposureCompensation, CameraExposureCompensation.NEG_0EV);
        set(keys, CameraKey.KeyCameraFocusMode, CameraFocusMode.AF);
        set(keys, CameraKey.KeyCameraFocusModeRange, Arrays.asList(CameraFocusMode.values()));
        set(keys, CameraKey.KeyCameraFocusRingMinValue, 0);
        set(keys, CameraKey.KeyCameraFocusRingMaxValue, 1000);
        set(keys, CameraKey.KeyCameraFocusRingValue, 500);
        set(keys, CameraKey.KeyCameraCalibrateInfinityLen, 900);
        set(keys, CameraKey.KeyCameraOpticalZoomFocalLength, 240);
        set(keys, CameraKey.KeyCameraZoomRatios, 1.0);
        set(keys, GimbalKey.KeyGimbalAttitude, new Attitude(0, 0, 0));
        set(keys, GimbalKey.KeyFirmwareVersion, "sim-1.0");
        set(keys, RemoteControllerKey.KeyRemoteControllerType, "simulated");
        set(keys, RemoteControllerKey.KeyFirmwareVersion, "sim-1.0");
        set(keys, RemoteControllerKey.KeyCustomButton1Down, false);
        set(keys, RemoteControllerKey.KeyCustomButton2Down, false);
        set(keys, RemoteControllerKey.KeyCustomButton3Down, false);
        set(keys, RemoteControllerKey.KeyFiveDimensionPressedStatus, new FiveDimensionPressedStatus(false, false, false, false, false));
        set(keys, BatteryKey.KeyFirmwareVersion, "sim-1.0");
        set(keys, RtkMobileStationKey.KeyIsRTKBeingUsed, false);
    }

    /** Runs an action; the answer is null, or the error when the aircraft can't run it. */
    static SDKError perform(KeyManager keys, DJIKey.ActionKey<?, ?> key, Object param) {
        if (!Boolean.TRUE.equals(keys.getValue(KeyTools.createKey(FlightControllerKey.KeyConnection)))) {
            return new SDKError("KEY", "NOT_CONNECTED", "the aircraft is not connected");
        }
        // Only takeoff and gimbal rotation change any value here; every other action on a
        // connected aircraft succeeds with no effect, unlike a real aircraft, which carries it out
        // or reports an error.
        if (key.getInfo() == FlightControllerKey.KeyStartTakeoff) {
            LocationCoordinate3D at = keys.getValue(KeyTools.createKey(FlightControllerKey.KeyAircraftLocation3D));
            // The aircraft jumps at once to 1.2 m above its current point, with no climb over time
            // as a real takeoff has.
            flyTo(at.getLatitude(), at.getLongitude(), 1.2);
        } else if (key.getInfo() == GimbalKey.KeyRotateByAngle) {
            GimbalAngleRotation rotation = (GimbalAngleRotation) param;
            DJIKey<Attitude> attitudeKey = KeyTools.createKey(GimbalKey.KeyGimbalAttitude, key.getIndex());
            Attitude now = keys.getValue(attitudeKey);
            if (now == null) {
                return new SDKError("KEY", "NO_SUCH_COMPONENT", "no gimbal at " + key.getIndex());
            }
            // The rotation's mode, duration and roll are not read: pitch and yaw are set at once
            // as absolute angles, whereas a real gimbal can turn relative to its attitude and
            // moves over the given time.
            keys.update(attitudeKey, new Attitude(rotation.getPitch(), now.getRoll(), rotation.getYawIgnored() ? now.getYaw() : rotation.getYaw()));
        }
        return null;
    }

    public static void flyTo(double latitude, double longitude, double altitude) {
        KeyManager keys = KeyManager.getInstance();
        set(keys, FlightControllerKey.KeyAreMotorsOn, true);
        set(keys, FlightControllerKey.KeyIsFlying, true);
        set(keys, FlightControllerKey.KeyAircraftLocation3D, new LocationCoordinate3D(latitude, longitude, altitude));
    }

    /** Stores a photo as the camera names it: DJI_date_number_V[_suffix].JPG. */
    public static void takePhoto(String suffix) {
        String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        String name = String.format(Locale.ROOT, "DJI_%s_%04d_V%s.JPG", date, photos.size() + 1, suffix.isEmpty() ? "" : "_" + suffix);
        photos.add(new MediaFile(name, ("photo " + name).getBytes(StandardCharsets.UTF_8)));
    }

    public static List<MediaFile> photos() {
        return photos;
    }

    /** Writes a flight's lines to DJI/FlightRecord/FlightRecord_yyyy-MM-dd_[HH-mm-ss].txt (UTC). */
    public static void recordFlight(List<String> lines) {
        Context context = SDKManager.getInstance().getContext();
        File folder = context == null ? null : new File(context.getExternalFilesDir(null), "DJI/FlightRecord");
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_'['HH-mm-ss']'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try (Writer out = new FileWriter(new File(folder, "FlightRecord_" + format.format(new Date()) + ".txt"))) {
            for (String line : lines) {
                out.write(line + "\n");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> void set(KeyManager keys, DJIKeyInfo<T> info, T value) {
        keys.update(KeyTools.createKey(info), value);
    }
}
