/*
 * Base for actions, each carrying an actuator function name, that write themselves into builder
 * content.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

abstract class Action(val actionActuatorFunc: String) {
    abstract val actionId: Int

    abstract fun attachTo(content: WpmzKmlDocumentBuilder.Content)
}
