/*
 * Builds a DOM document whose root is a `kml` element in the KML 2.2 namespace, then hands the
 * caller's lambda a `Content` that wraps that root. Each `Content` wraps one parent node: `group`
 * and `wpmlGroup` append a child element and run a nested lambda on a new `Content` for that
 * child, so nesting in code mirrors nesting in the XML. `value` and the `wpml*Value` methods
 * append leaf elements with text. Every `Content` is inner and writes into the builder's one
 * shared `document`. `toText` then turns the finished document into an indented XML string.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

import java.io.StringWriter
import java.time.Instant
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Node

/**
 * Builds a WPMZ KML document with fluent `kml` content.
 */
class WpmzKmlDocumentBuilder(content: Content.() -> Unit) {
    /**
     * `wpml` elements are created in this namespace and then given the prefix below, so they
     * serialize as `wpml:name`.
     */
    private val wpmlNamespaceUri = "http://www.dji.com/wpmz/1.0.3"
    private val wpmlNamespacePrefix = "wpml"
    val document: Document =
        DocumentBuilderFactory.newInstance().run {
            isNamespaceAware = true
            newDocumentBuilder().newDocument().apply {
                // With `xmlStandalone` set, the serialized XML declaration carries
                // `standalone="yes"`.
                xmlStandalone = true
            }
        }

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below `document` or it would read it before it is set.
     */
    init {
        document.appendChild(
            document.createElementNS("http://www.opengis.net/kml/2.2", "kml")
                .apply {
                    /**
                     * `xmlns:wpml` has to be set before further elements are added these inherit it
                     */
                    setAttribute("xmlns:$wpmlNamespacePrefix", wpmlNamespaceUri)
                }
                .apply {
                    // The caller's lambda runs before `appendChild` attaches the root, so the
                    // whole tree is built first and then attached in one step.
                    Content(this).apply(content)
                }
        )
    }

    inner class Content(private val parent: Node) {
        fun group(
            name: String,
            mission: Content.() -> Unit,
        ) {
            // Plain `createElement` gives an element with no namespace, unlike the `wpml`
            // variants.
            parent.appendChild(document.createElement(name))
                .apply {
                    mission(Content(this))
                }
        }

        fun value(
            name: String,
            value: String,
        ) {
            parent.appendChild(document.createElement(name).apply {
                textContent = value
            })
        }

        /**
         * Appends to the given content's parent, not this one's. The overload without `content`
         * passes `this`.
         */
        fun wpmlGroup(content: Content, name: String, mission: Content.() -> Unit) {
            content.parent.appendChild(document.createElementNS(wpmlNamespaceUri, name)).apply {
                prefix = wpmlNamespacePrefix
                mission(Content(this))
            }
        }

        fun wpmlGroup(name: String, mission: Content.() -> Unit) = wpmlGroup(this, name, mission)

        fun wpmlValue(key: String, value: String) = wpmlValue(this, key, value)

        fun wpmlValue(content: Content, name: String, value: String) {
            content.parent.appendChild(document.createElementNS(wpmlNamespaceUri, name).apply {
                prefix = wpmlNamespacePrefix
                textContent = value
            })
        }

        fun wpmlEpochMilliValue(content: Content, name: String, value: Instant) {
            content.parent.appendChild(document.createElementNS(wpmlNamespaceUri, name).apply {
                prefix = wpmlNamespacePrefix
                textContent = value.toEpochMilli().toString()
            })
        }

        fun wpmlIntValue(name: String, value: Int) {
            parent.appendChild(document.createElementNS(wpmlNamespaceUri, name).apply {
                prefix = wpmlNamespacePrefix
                textContent = value.toString()
            })
        }

        fun wpmlDoubleValue(name: String, value: Double) {
            parent.appendChild(document.createElementNS(wpmlNamespaceUri, name).apply {
                prefix = wpmlNamespacePrefix
                // Whole numbers lose the decimal point: 5.0 is written as "5", while 2.5 stays
                // "2.5".
                textContent = if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
            })
        }
    }

    companion object {
        /**
         * Builds a DOM document (root element is `kml`).
         */
        fun wpmzKml(content: Content.() -> Unit): Document =
            WpmzKmlDocumentBuilder(content).document

        /**
         * Converts a DOM document to a formatted UTF-8 XML string.
         */
        fun toText(document: Document): String {
            val transformerFactory = TransformerFactory.newInstance()
            val transformer = transformerFactory.newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")
            transformer.setOutputProperty(OutputKeys.METHOD, "xml")
            // The output goes to a character writer, so this setting shows up in the XML
            // declaration rather than as byte encoding.
            transformer.setOutputProperty(
                OutputKeys.ENCODING,
                "UTF-8"
            )
            val writer = StringWriter()
            transformer.transform(
                DOMSource(document),
                StreamResult(writer)
            )
            return writer.buffer.toString()
        }

        /**
         * Both `toText` functions take a `Document` on the JVM, so the extension needs a separate
         * JVM name to avoid a signature clash.
         */
        @JvmName("documentToText")
        fun Document.toText(): String = toText(this)
    }
}
