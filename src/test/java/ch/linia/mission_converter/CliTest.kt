/*
 * Runs the mission converter's command line on sample mission files and checks the files it
 * writes. The args helper builds the same flags for every run, with the origin at latitude and
 * longitude 0 and an altitude of 400. One test checks the waylines inside the KMZ that a DJI model
 * produces, and another checks the items of the plan JSON that MAVLink produces. The error test
 * calls Cli().parse directly, so a bad file arrives as a thrown BadParameterValue whose message
 * can be checked.
 */
package ch.linia.mission_converter

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.github.ajalt.clikt.core.BadParameterValue
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Jobs 1 and 2: the command line as a user starts it, on the sample missions. */
class CliTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val mast = "src/test/resources/missions/mast_v1.json"
    private val span = "src/test/resources/missions/span_v2.json"

    /**
     * Each mission file gets its own --missions-json flag, so several missions are merged into one
     * output; the fixed altitude of 400 is the reference for the relative heights checked below.
     */
    private fun args(vararg missions: String, model: String, out: File) =
        missions.flatMap { listOf("--missions-json", it) }.toTypedArray() +
            arrayOf("--latitude", "0", "--longitude", "0", "--altitude", "400", "--drone-model", model, "--output-file", out.path)

    @Test
    fun `DJI model writes a KMZ with one placemark per waypoint and its actions`() {
        val kmz = tmp.root.resolve("mission.kmz")
        main(args(mast, span, model = "M3E", out = kmz))

        ZipFile(kmz).use { zip ->
            assertNotNull(zip.getEntry("wpmz/template.kml"))
            val waylines = zip.getInputStream(zip.getEntry("wpmz/waylines.wpml")).reader().readText()
            assertTrue(waylines.contains("<wpml:missionConfig>"))
            assertTrue(waylines.contains("<wpml:droneEnumValue>77</wpml:droneEnumValue>"))
            // The two missions together give five waypoints, and each one must be a separate
            // Placemark.
            assertEquals(5, Regex("<Placemark>").findAll(waylines).count())
            // Only the set of actuator functions is checked, so their order and repeats don't
            // matter.
            val functions = Regex("<wpml:actionActuatorFunc>(\\w+)<").findAll(waylines).map { it.groupValues[1] }.toSet()
            assertTrue(functions.containsAll(listOf("takePhoto", "gimbalRotate", "rotateYaw", "zoom", "hover")))
            // executeHeight is relative to the given altitude: 430 m - 400 m
            assertTrue(waylines.contains("<wpml:executeHeight>30.00</wpml:executeHeight>"))
            assertTrue(waylines.contains("<wpml:fileSuffix>acme--L1--M01--insulator--left--FRONT</wpml:fileSuffix>"))
        }
    }

    @Test
    fun `MAVLink writes a QGroundControl plan`() {
        val planFile = tmp.root.resolve("mission.plan")
        main(args(span, model = "MAVLink", out = planFile))

        val plan = jacksonObjectMapper().readTree(planFile)
        assertEquals("Plan", plan["fileType"].asText())
        val items = plan["mission"]["items"].toList()
        // doJumpId must number the items 1, 2, 3, … in file order, with no gaps.
        assertEquals((1..items.size).toList(), items.map { it["doJumpId"].asInt() })
        val keys = listOf("AMSLAltAboveTerrain", "Altitude", "AltitudeMode", "autoContinue", "command", "doJumpId", "frame", "params")
        items.forEach { item ->
            assertEquals("SimpleItem", item["type"].asText())
            // containsAll allows extra fields but requires every listed key on every item.
            assertTrue(item.fieldNames().asSequence().toList().containsAll(keys))
            assertEquals(7, item["params"].size())
        }
        // This test counts items with commands 16 and 19 as navigation items.
        val navigation = items.filter { it["command"].asInt() in listOf(16, 19) }
        assertEquals(3, navigation.size)
        navigation.forEach { item: JsonNode ->
            assertEquals(3, item["frame"].asInt())
            assertEquals(1, item["AltitudeMode"].asInt())
            // Each navigation item's Altitude must equal its seventh parameter.
            assertEquals(item["Altitude"].asDouble(), item["params"][6].asDouble(), 1e-9)
        }
        // the pass-through waypoint keeps no heading (null param 4) and the relative height 442 - 400
        assertTrue(navigation[1]["params"][3].isNull)
        assertEquals(42.0, navigation[1]["Altitude"].asDouble(), 1e-9)
        // Exactly two items carry command 203 across the mission.
        assertEquals(2, items.count { it["command"].asInt() == 203 })
        // the mission speed is a ground speed (speed type 1 of DO_CHANGE_SPEED)
        assertEquals(setOf(1), items.filter { it["command"].asInt() == 178 }.map { it["params"][0].asInt() }.toSet())
    }

    @Test
    fun `an empty mission file or an unknown schema gives a message`() {
        val empty = tmp.newFile("empty.json")
        val unknown = tmp.newFile("unknown.json").apply { writeText("""{"${'$'}schema": "https://example.org/other.json"}""") }
        // Each file is paired with a fragment of the message it must cause: an empty file, and a
        // schema that no known mission type declares.
        for ((file, text) in listOf(empty to "No content", unknown to "Could not resolve type id")) {
            try {
                // parse throws instead of exiting the process the way main may, so the catch below
                // can see the error.
                Cli().parse(args(file.path, model = "M3E", out = tmp.root.resolve("x.kmz")).toList())
                // Reaching this line means the bad file was accepted, which fails the test and
                // names the file.
                fail("no error for ${file.name}")
            } catch (e: BadParameterValue) {
                assertTrue(e.message, e.message!!.contains(text))
            }
        }
    }
}
