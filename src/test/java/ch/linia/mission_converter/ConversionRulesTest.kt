/*
 * Checks conversion rules on two sample missions loaded from JSON test resources: a v1 mast
 * mission and a v2 span mission. JUnit creates a new instance for each test, so both files are
 * read again every time. Tests inspect the wrappers directly, run them through the DJI WPML
 * generator into an in-memory zip and read the coordinates back, or call the action-group factory
 * and heading helpers with fixed inputs. Expected values are literals, so editing a sample file or
 * the coordinate format breaks them.
 */
package ch.linia.mission_converter

import ch.linia.mission_converter.dji.wpml.dji.ActionGroupFactory
import ch.linia.mission_converter.dji.wpml.dji.ActionGroupFactory.HeadingBeforeActions
import ch.linia.mission_converter.dji.wpml.dji.DjiWpmlGenerator
import ch.linia.mission_converter.dji.wpml.model.actions.IOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IndexedDJIAction
import ch.linia.mission_converter.dji.wpml.model.actions.MetadataOfflineAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.MissionConfig
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.PayloadInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.TakePhotoAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem
import ch.linia.mission_converter.mission_model.common.CalibratedPoint
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.PathWith
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the conversions rest on, on the sample missions. */
class ConversionRulesTest {
    /**
     * Reads into the polymorphic MissionWrapper; the casts in the fields below throw
     * ClassCastException if a file is read as the other schema version.
     */
    private fun load(name: String) =
        jacksonObjectMapper().readValue(File("src/test/resources/missions/$name.json"), MissionWrapper::class.java)

    private val mast = load("mast_v1") as MissionV1Wrapper
    private val span = load("span_v2") as MissionV2Wrapper

    @Test
    fun `the schema picks v1 or v2, and v1 without settings is a mast while v2 names its span`() {
        // These sizes match the coordinate lists below: two mast coordinates, then three span
        // coordinates.
        assertEquals(2, mast.size())
        assertEquals(3, span.size())
        assertFalse(mast.isSpan)
        assertTrue(span.isSpan)
        assertEquals("L1", mast.lineName())
        assertEquals("L1", span.lineName())
    }

    /**
     * Generates a full mission into an in-memory zip and returns the text of every coordinates
     * element in waylines.wpml, in document order. Only the mission list and reverseSpans change
     * between calls; the other arguments are fixed.
     */
    private fun placemarkCoordinates(reverseSpans: Boolean, vararg missions: MissionWrapper): List<String> {
        val bytes = ByteArrayOutputStream()
        // use closes the zip stream, which finishes its entries before the bytes are read back.
        ZipOutputStream(bytes).use { zip ->
            DjiWpmlGenerator(missions.map { PathWith.Mission(MissionWithId("m", it)) }).generateMission(
                0.0, 0.0, 400.0, emptyList(), emptyList(),
                MissionConfig(droneInfo = DroneInfo.M3E, payloadInfo = PayloadInfo.M3E_WITH_MAIN_GIMBAL),
                zip, {}, {}, reverseSpans,
            )
        }
        val zip = ZipInputStream(bytes.toByteArray().inputStream())
        // Skips entries until waylines.wpml, leaving the stream at that entry's data; if the entry
        // is absent, nextEntry returns null and the loop throws, which fails the test.
        while (zip.nextEntry.name != "wpmz/waylines.wpml") Unit
        // Each capture runs up to the next '<', such as "8.3093000000,47.4801000000": longitude
        // first, with ten decimals.
        return Regex("<coordinates>([^<]+)<").findAll(zip.reader().readText()).map { it.groupValues[1] }.toList()
    }

    @Test
    fun `reversed spans are flown from their last waypoint, masts keep their order`() {
        // Without reversal the mast's two points come first, then the span's three in file order.
        assertEquals(
            listOf("8.3093000000,47.4801000000", "8.3095000000,47.4802000000", "8.3096000000,47.4803000000",
                "8.3103000000,47.4808000000", "8.3110000000,47.4813000000"),
            placemarkCoordinates(false, mast, span),
        )
        // With reversal only the span's three points run last to first; the mast pair keeps its
        // order.
        assertEquals(
            listOf("8.3093000000,47.4801000000", "8.3095000000,47.4802000000", "8.3110000000,47.4813000000",
                "8.3103000000,47.4808000000", "8.3096000000,47.4803000000"),
            placemarkCoordinates(true, mast, span),
        )
        // firstPoint(true) on a span gives its last waypoint, where the reversed span starts;
        // delta 0.0 requires an exact match.
        assertEquals(span.missionV2.waypoints.last().point.latitude, PathWith.Mission(MissionWithId("s", span)).firstPoint(true)!!.latitude, 0.0)
    }

    @Test
    fun `v1 actions become one ordered action group, a waypoint without actions none`() {
        val indexed = mutableListOf<IndexedDJIAction>()
        // Indexed actions are collected by the first callback; offline actions go to the second,
        // which ignores them here.
        val factory = ActionGroupFactory(PayloadPositionIndex.M3_MAIN_GIMBAL, false, { indexed += it }, {})
        val (first, second) = mast.mission.waypoints

        // Group index 0 for the first waypoint, with a known heading of 90 degrees before its
        // actions.
        val group = factory.makeActionGroup(0, first, null, HeadingBeforeActions.Known(90.0))!!

        // the Heading action equals the waypoint heading and adds no rotation; gimbal yaw 0 turns the aircraft
        assertEquals(listOf("rotateYaw", "gimbalRotate", "zoom", "takePhoto", "hover"), group.actions.map { it.actionActuatorFunc })
        // Action ids run from 0 to 4 in action order.
        assertEquals((0..4).toList(), group.actions.map { it.actionId })
        assertEquals(0, group.actionGroupId)
        // Each action is reported once, in order, with group 0, its id and its actuator function.
        assertEquals(group.actions.map { IndexedDJIAction(0, it.actionId, it.actionActuatorFunc) }, indexed)

        // With its actions cleared, the waypoint gives no group.
        assertNull(factory.makeActionGroup(1, second.copy(actions = emptyList()), null, HeadingBeforeActions.Unknown()))
        // The same waypoint with its actions and a known heading of 180 degrees gives group id 1.
        assertEquals(1, factory.makeActionGroup(1, second, null, HeadingBeforeActions.Known(180.0))!!.actionGroupId)
    }

    @Test
    fun `Phase One photos carry their name in an offline action instead of the file suffix`() {
        val offline = mutableListOf<IOfflineAction>()
        // The flag is true here, and the group counter starts at 4.
        val factory = ActionGroupFactory(PayloadPositionIndex.M3_MAIN_GIMBAL, true, {}, { offline += it }, actionGroupCounter = 4)

        // Arguments are index 2, the photo name and 5.0; one take-photo action is expected.
        val group = factory.makeMultipleDistanceActionGroup(2, "acme_L1_wire", 5.0)

        // The name does not go into the file suffix, which stays empty.
        assertEquals("", (group.actions.single() as TakePhotoAction).fileSuffix)
        // The name goes to the offline callback instead, with counter value 4, 0 and index 2.
        assertEquals(listOf(MetadataOfflineAction(4, 0, "acme_L1_wire", 2)), offline)
        // Index argument 2 gives start index 2 and end index 3.
        assertEquals(2 to 3, group.actionGroupStartIndex to group.actionGroupEndIndex)
    }

    @Test
    fun `headings compare the short way round and a yaw item is only made for a turn`() {
        // 350 and 10 are 20 degrees apart across north, not 340.
        assertEquals(20.0, 350.0.angularDifference(10.0), 1e-9)
        assertEquals(180.0, 0.0.oppositeHeading(), 0.0)
        // 190 maps into the signed range as 190 - 360 = -170.
        assertEquals(-170.0, normalizeHeadingSigned(190.0), 1e-9)
        // 359.95 and 0.0 are 0.05 degrees apart across north and count as equal; null equals only
        // null.
        assertTrue(359.95.headingsEqual(0.0))
        assertTrue((null as Double?).headingsEqual(null))
        assertFalse((null as Double?).headingsEqual(0.0))

        val point = CalibratedPoint(47.48, 8.309, 30.0)
        // A target of 90.0 against a current heading of 90.05 differs by only 0.05, so no items
        // are made.
        assertEquals(emptyList<MissionItem>(), MissionItem.yawRotation(1, 90.0, MavLinkDroneSoftware.ArduPilot, 30.0, point, 90.05))
        // 90 degrees at 30 degrees per second: condition yaw, then a delay of 3 s + 1 s
        val turn = MissionItem.yawRotation(1, 90.0, MavLinkDroneSoftware.ArduPilot, 30.0, point, 0.0)
        // The two items get jump ids 1 and 2, in that order.
        assertEquals(listOf(115 to 1, 93 to 2), turn.map { it.command to it.doJumpId })
        // The delay's first parameter is 90 / 30 + 1 = 4.
        assertEquals(4.0, turn[1].params[0]!!, 1e-9)
        // PX4 turns on a pass-through waypoint instead
        assertEquals(listOf(16), MissionItem.yawRotation(1, 90.0, MavLinkDroneSoftware.PX4, 30.0, point, 0.0).map { it.command })
    }
}
