package ch.linia.liniaair.flight.missionGenerator

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionGroup
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionGroupMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionTrigger
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionTriggerType
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteHeightMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteHeightMode.Companion.executeHeightMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.MissionConfig
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingPathMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointTurnMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointTurnParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.folder.WaylinesPlaceMark

import java.io.StringReader
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Altitude in metres for the single test waypoint.
 */
const val WPML_ACTION_TEST_HEIGHT_M = 10.0

/**
 * Used to bind the wpml prefix in the supplied XML and to find elements in the built document;
 * elements in any other namespace are rejected.
 */
private const val WPML_NAMESPACE = "http://www.dji.com/wpmz/1.0.3"

/**
 * Writes a WPML test mission with a single waypoint that carries the supplied actions/actionGroups.
 *
 * The WPML type depends on the source:
 * - `<action>` only: the actions are added to an action group that is triggered when the waypoint is reached.
 * - `<actionGroup>` only: the action groups are inserted into the waypoint as given.
 *
 * Only `<action>` and `<actionGroup>` elements are accepted; the two types cannot be mixed.
 *
 * @throws IllegalArgumentException if the XML is invalid, mixes element types, or contains
 *   other elements.
 */
fun writeWpmlActionTestMission(
    zipOutputStream: ZipOutputStream,
    missionConfig: MissionConfig,
    latitude: Double,
    longitude: Double,
    headingDegrees: Float,
    actionsXml: String,
) {
    val actionElements = parseWpmlActionElements(actionsXml)
    // The parser guarantees a non-empty list with a single local name, so the first element
    // decides for all of them.
    val isAction = actionElements.first().localName == "action"

    val document = WpmzKmlDocumentBuilder.wpmzKml {
        group("Document") {
            missionConfig.attachTo(this)
            group("Folder") {
                wpmlIntValue("templateId", 0)
                executeHeightMode(ExecuteHeightMode.RELATIVE_TO_START_POINT)
                wpmlIntValue("waylineId", 0)
                wpmlDoubleValue("autoFlightSpeed", missionConfig.maxSpeed)
                WaylinesPlaceMark(
                    longitude = longitude,
                    latitude = latitude,
                    index = 0,
                    executeHeight = WPML_ACTION_TEST_HEIGHT_M,
                    waypointSpeed = missionConfig.maxSpeed,
                    waypointHeadingParam = WaypointHeadingParam(
                        waypointHeadingMode = WaypointHeadingMode.FIXED,
                        waypointHeadingPathMode = WaypointHeadingPathMode.CLOCKWISE,
                        waypointHeadingAngle = headingDegrees,
                    ),
                    waypointTurnParam = WaypointTurnParam(
                        waypointTurnMode = WaypointTurnMode.TO_POINT_AND_STOP_WITH_DISCONTINUITY_CURVATURE,
                        waypointTurnDampingDist = 0.0,
                    ),
                    useStraightLine = true,
                    actionGroup = if (isAction) {
                        // Left without actions so the parsed <action> elements can be appended to
                        // it as DOM nodes afterwards.
                        listOf(
                            ActionGroup(
                                actionGroupId = 0,
                                actionGroupStartIndex = 0,
                                actionGroupEndIndex = 0,
                                actionGroupMode = ActionGroupMode.SEQUENCE,
                                actionTrigger = ActionTrigger(ActionTriggerType.REACH_POINT),
                                actions = emptyList(),
                            ),
                        )
                    } else {
                        // No generated group; the supplied action groups are inserted into the DOM
                        // below.
                        emptyList()
                    },
                    gimbalHeadingParam = GimbalHeadingParam(
                        waypointGimbalPitchAngle = 0.0,
                        waypointGimbalYawAngle = 0.0,
                    ),
                ).attachTo(this)
            }
        }
    }

    // The document holds exactly one waypoint, so the first Placemark is the only one.
    val placemark = document.getElementsByTagName("Placemark").item(0)

    if (isAction) {
        // <action> tags go into the (empty) action group created above.
        val actionGroupBlock = document.getElementsByTagNameNS(WPML_NAMESPACE, "actionGroup")
            .item(0)
        // importNode makes a deep copy owned by this document; appending a node from the parser's
        // document directly would fail. Input order is preserved.
        actionElements.forEach { element ->
            actionGroupBlock.appendChild(document.importNode(element, true))
        }
    } else {
        // <actionGroup> tags are children of the Placemark, positioned before waypointGimbalHeadingParam.
        val nextSibling = document.getElementsByTagNameNS(WPML_NAMESPACE, "waypointGimbalHeadingParam")
            .item(0)
        // Each element goes before the same sibling, so the input order is kept. If that sibling
        // were absent (null), insertBefore would append at the end.
        actionElements.forEach { element ->
            placemark.insertBefore(document.importNode(element, true), nextSibling)
        }
    }

    // Provide an empty template.kml.
    zipOutputStream.putNextEntry(ZipEntry("wpmz/template.kml"))
    // Kotlin's toByteArray encodes as UTF-8, matching the declared encoding.
    zipOutputStream.write(
        """
        |<?xml version="1.0" encoding="UTF-8"?>
        |<kml xmlns="http://www.opengis.net/kml/2.2" xmlns:wpml="$WPML_NAMESPACE">
        |<Document></Document>
        |</kml>
        """.trimMargin().toByteArray(),
    )
    zipOutputStream.closeEntry()

    zipOutputStream.putNextEntry(ZipEntry("wpmz/waylines.wpml"))
    // Encoded as UTF-8, like the template.
    zipOutputStream.write(WpmzKmlDocumentBuilder.toText(document).toByteArray())
    zipOutputStream.closeEntry()
}

/**
 * Parses the given XML fragment with `wpml` bound to the WPML namespace and returns the
 * top-level `<wpml:action>`/`<wpml:actionGroup>` elements.
 *
 * @throws IllegalArgumentException if the XML is invalid, empty, mixes element types, or
 *   contains elements other than `action`/`actionGroup`.
 */
private fun parseWpmlActionElements(xml: String): List<Element> {
    // The synthetic root binds the wpml prefix for the fragment and allows several top-level
    // elements.
    val root = try {
        DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder()
            .parse(InputSource(StringReader("<root xmlns:wpml=\"$WPML_NAMESPACE\">$xml</root>")))
            .documentElement
    } catch (e: Exception) {
        // Any parser failure, including an unbound prefix, surfaces as IllegalArgumentException.
        throw IllegalArgumentException("Invalid XML: ${e.message}", e)
    }

    // Only direct children are checked; whitespace, text and comments are dropped, nested elements
    // are not inspected.
    val elements = root.childNodes.let { childNodes ->
        (0 until childNodes.length).map { childNodes.item(it) }
    }.filterIsInstance<Element>()

    require(elements.isNotEmpty()) { "No <wpml:action> or <wpml:actionGroup> found" }
    elements.forEach { element ->
        val isWpmlElement = element.namespaceURI == WPML_NAMESPACE &&
            element.localName in listOf("action", "actionGroup")
        require(isWpmlElement) {
            "Unexpected element <${element.tagName}>, only <wpml:action> or <wpml:actionGroup> are allowed"
        }
    }
    // All names are already action or actionGroup, so one distinct name means no mixing.
    require(elements.map { it.localName }.distinct().size == 1) {
        "Either <wpml:action> or <wpml:actionGroup> elements, not both"
    }
    return elements
}
