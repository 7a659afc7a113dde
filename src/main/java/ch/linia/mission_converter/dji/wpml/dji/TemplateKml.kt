package ch.linia.mission_converter.dji.wpml.dji

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Companion.toText
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Companion.wpmzKml
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes the KMZ's `wpmz/template.kml` entry: a kml document without a template, as the flight
 * itself is all in `wpmz/waylines.wpml`. The entry is closed and the stream left open.
 */
fun ZipOutputStream.writeTemplateKml() {
    putNextEntry(ZipEntry("wpmz/template.kml"))
    write(wpmzKml { group("Document") {} }.toText().toByteArray())
    closeEntry()
}
