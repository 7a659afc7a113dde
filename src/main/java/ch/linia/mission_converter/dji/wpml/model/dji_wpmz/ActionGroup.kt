/*
 * Holds one action group and writes it as a wpml actionGroup element. attachTo hands off to the
 * companion extension. That extension emits the id and the start and end indexes, then the mode,
 * the trigger and the actions, so the order of child elements follows these statements.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

data class ActionGroup(
    val actionGroupId: Int,
    val actionGroupStartIndex: Int,
    val actionGroupEndIndex: Int,
    val actionGroupMode: ActionGroupMode,
    val actionTrigger: ActionTrigger,
    val actions: List<Action>,
) {

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.actionGroup(
            p = this,
        )
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.actionGroup(
            p: ActionGroup,
        ) {
            wpmlGroup("actionGroup") {
                this.wpmlValue("actionGroupId", p.actionGroupId.toString())
                this.wpmlValue("actionGroupStartIndex", p.actionGroupStartIndex.toString())
                this.wpmlValue("actionGroupEndIndex", p.actionGroupEndIndex.toString())

                p.actionGroupMode.attachTo(this)
                p.actionTrigger.attachTo(this)
                // Actions are written in list order, and an empty list yields a group with no
                // action children.
                p.actions.forEach {
                    it.attachTo(this)
                }
            }
        }
    }
}
