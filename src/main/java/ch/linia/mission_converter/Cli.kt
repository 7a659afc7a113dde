/*
 * A command-line entry reads one or more mission JSON files, wraps each as a mission path named
 * after its file, and writes either a DJI WPML zip or a QGroundControl plan JSON to the output
 * file. The drone model choice selects the branch: every DJI model maps to a drone and payload
 * pair that drives DjiWpmlGenerator into a zip stream. "MAVLink" maps both to null and routes
 * through QGCPlanGenerator, with the latitude, longitude and altitude used as a calibration
 * offset. Clikt parses arguments and prompts for missing options before run is called.
 */
package ch.linia.mission_converter

import ch.linia.mission_converter.dji.wpml.dji.DjiWpmlGenerator
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteRcLostAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExitOnRcLost
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FinishAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FlyToWaylineMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.MissionConfig
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.PayloadInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneInfo
import ch.linia.mission_converter.mavlink.qgc_plan.QGCPlanGenerator
import ch.linia.mission_converter.mission_model.common.CalibrationOffset
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.PathWith
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.github.ajalt.clikt.core.BadParameterValue
import com.github.ajalt.clikt.core.CliktCommand
import com.github.ajalt.clikt.parameters.options.help
import com.github.ajalt.clikt.parameters.options.multiple
import com.github.ajalt.clikt.parameters.options.option
import com.github.ajalt.clikt.parameters.options.prompt
import com.github.ajalt.clikt.parameters.types.choice
import com.github.ajalt.clikt.parameters.types.double
import com.github.ajalt.clikt.parameters.types.file
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

class Cli : CliktCommand() {
    /**
     * Each file must exist, be readable and not be a directory; the flag can repeat, and at least
     * one file is required.
     */
    private val missionsJson: List<File> by option()
        .file(mustExist = true, canBeDir = false, mustBeReadable = true)
        .multiple(required = true)
        .help("File path to mission json files")
    /**
     * When the option is omitted the user is prompted, and empty input accepts 0.0; the DJI branch
     * passes the coordinates to the generator, the MAVLink branch turns them into a calibration
     * offset.
     */
    private val latitude: Double by option().double().prompt("Latitude", default = 0.0).help("Latitude")
    private val longitude: Double by option().double().prompt("Longitude", default = 0.0).help("Longitude")
    private val altitude: Double by option().double().prompt("Altitude", default = 0.0).help("Altitude")
    /**
     * These choices must match both when expressions in run; a value added here but not there
     * reaches their else branch and throws.
     */
    private val droneModel: String by option().choice(
        "M3E",
        "M30",
        "M4E",
        "M4T",
        "M4D",
        "M4TD",
        "M300-P1",
        "M300-P3",
        "M300-H20",
        "M350-P1",
        "M350-P3",
        "M350-H20",
        "MAVLink",
    ).prompt("Drone model", default = "M3E")
    /**
     * The same default name is used whichever branch runs, including when a plan JSON is written.
     */
    private val outputFile: File by option().file(canBeDir = false)
        .prompt("Path to output WPML to", default = File("waypoints.kmz"))
        .help("File path to mission json file")

    override fun run() {
        val objectMapper = jacksonObjectMapper()
        // The file name without its extension becomes the mission id, so "roof.json" yields
        // "roof".
        val missions = missionsJson.map { Pair(it.nameWithoutExtension, it.inputStream()) }
            .map { (name, inputStream) ->
                PathWith.Mission(
                    MissionWithId(
                        name,
                        try {
                            objectMapper.readValue(inputStream, MissionWrapper::class.java)
                        } catch (e: JsonProcessingException) {
                            // Parse errors are rethrown as BadParameterValue so Clikt reports them
                            // as a usage error naming the file instead of printing a stack trace.
                            throw BadParameterValue("$name: ${e.originalMessage}")
                        },
                    ),
                )
            }
        // Several models share one drone info: the M300 and M350 variants differ only in the
        // payload chosen below.
        val droneInfo: DroneInfo? = when (droneModel) {
            "M30" -> DroneInfo.M30
            "M3E" -> DroneInfo.M3E
            "M4D" -> DroneInfo.M4D
            "M4E" -> DroneInfo.M4E
            "M4T" -> DroneInfo.M4T
            "M4TD" -> DroneInfo.M4TD
            "M300-H20" -> DroneInfo.M300RTK
            "M350-H20" -> DroneInfo.M350RTK
            "M300-P1" -> DroneInfo.M300RTK
            "M300-P3" -> DroneInfo.M300RTK
            "M350-P1" -> DroneInfo.M350RTK
            "M350-P3" -> DroneInfo.M350RTK
            "MAVLink" -> null
            else -> throw IllegalArgumentException("Unknown drone model: $droneModel")
        }
        val payload: PayloadInfo? = when (droneModel) {
            "M30" -> PayloadInfo.M30_WITH_MAIN_GIMBAL
            "M3E" -> PayloadInfo.M3E_WITH_MAIN_GIMBAL
            "M4D" -> PayloadInfo.M4D_WITH_MAIN_GIMBAL
            "M4E" -> PayloadInfo.M4E_WITH_MAIN_GIMBAL
            "M4T" -> PayloadInfo.M4T_WITH_MAIN_GIMBAL
            "M4TD" -> PayloadInfo.M4TD_WITH_MAIN_GIMBAL
            "M300-H20" -> PayloadInfo.M300_WITH_H20
            "M350-H20" -> PayloadInfo.M350_WITH_H20
            "M300-P1" -> PayloadInfo.M300_WITH_P1_35MM
            "M300-P3" -> PayloadInfo.M300_WITH_PHASEONE_P3
            "M350-P1" -> PayloadInfo.M350_WITH_P1_35MM
            "M350-P3" -> PayloadInfo.M350_WITH_PHASEONE_P3
            "MAVLink" -> null
            else -> throw IllegalArgumentException("Unknown drone model: $droneModel")
        }

        // Both values are null together only for "MAVLink", because each DJI choice maps to
        // non-null values in both when expressions.
        if (droneInfo != null && payload != null) {
            // Fixed behaviour for every DJI output: fly to the wayline safely, no finish action,
            // and on RC signal loss run the lost action, which is go back.
            val missionConfig = MissionConfig(
                FlyToWaylineMode.SAFELY,
                FinishAction.NO_ACTION,
                ExitOnRcLost.EXECUTE_LOST_ACTION,
                ExecuteRcLostAction.GO_BACK,
                20.0,
                10.0,
                10.0,
                droneInfo,
                payload,
            )
            // use closes the zip stream, and with it the file stream, even when generation throws;
            // the empty lists and no-op lambdas fill the generator's remaining parameters.
            ZipOutputStream(FileOutputStream(outputFile)).use { zipOutputStream ->
                DjiWpmlGenerator(missions).generateMission(
                    latitude,
                    longitude,
                    altitude,
                    emptyList(),
                    emptyList(),
                    missionConfig,
                    zipOutputStream,
                    {},
                    {},
                )
            }
        } else {
            val calibrationOffset = CalibrationOffset(latitude, longitude, altitude)

            // Fully qualified because the DJI MissionConfig import already takes the simple name.
            val missionConfig = ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionConfig(
                calibrationOffset = calibrationOffset,
            )

            val mission = QGCPlanGenerator(missionConfig).generateMission(missions, emptyList(), emptyList())
            // Only the plan property is serialized, with the same Jackson mapper that read the
            // input.
            objectMapper.writeValue(outputFile, mission.plan)
        }
    }
}

/**
 * Clikt's main parses args, prompts, calls run, and turns usage errors into a message and exit.
 */
fun main(args: Array<String>) = Cli().main(args)
