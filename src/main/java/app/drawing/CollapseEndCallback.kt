/*
 * Forwards the end of a collapse animation to the panel state's completion callback.
 */
package app.drawing

import panel.PanelState

internal class CollapseEndCallback(
    private val panelState: PanelState,
) : () -> Unit {

    override fun invoke() {
        panelState.onSelectionAnimationComplete.invoke()
    }
}
