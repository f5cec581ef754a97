/*
 * Forwards the end of an expand animation to the panel state's completion callback.
 */
package app.drawing

import panel.PanelState

internal class ExpandEndCallback(
    private val panelState: PanelState,
) : () -> Unit {

    override fun invoke() {
        panelState.onSelectionAnimationComplete.invoke()
    }
}
