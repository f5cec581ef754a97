/*
 * Applies every selected skin to the activity, but only if the skin changed this session;
 * otherwise it returns at once.
 */
package com.example.painting.activities.drawingmodes.paintmode

class SkinSyncCoroutine(
    private val activity: PaintModeActivity,
) {
    suspend fun syncSkin() {
        if (activity.skinsRepository.isSkinChangedInCurrentSession()) {
            activity.skinsRepository.selectedSkinFlow().collect(SkinThemeApplier(activity))
        }
    }
}
