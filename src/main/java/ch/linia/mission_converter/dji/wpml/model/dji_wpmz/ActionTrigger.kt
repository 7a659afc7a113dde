/*
 * Describes when an action group fires, written as an actionTrigger group holding the trigger type
 * and, if present, its parameter.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

data class ActionTrigger(
    val actionTriggerType: ActionTriggerType,
    val actionTriggerParam: Double? = null,
) {


    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.actionTrigger(p = this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.actionTrigger(p: ActionTrigger) {
            wpmlGroup("actionTrigger") {
                with(ActionTriggerType) {
                    actionTriggerType(p.actionTriggerType)
                }
                // A null parameter omits the element entirely; Double.toString renders a whole
                // value such as 2 as 2.0.
                p.actionTriggerParam?.let {
                    this.wpmlValue("actionTriggerParam", it.toString())
                }
            }
        }
    }
}
