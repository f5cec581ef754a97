/*
 * Reads the shop skin list from nested typed-array resources and keeps the selected skin id in the
 * DataStore of UserSaveLocalDataSource. selectedSkinFlow pairs the stored id stream with
 * loadSkins, so each emitted id rebuilds the list from resources.
 */
package app.painting.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.editor.state.Skin
import app.painting.datasource.SelectedSkinIdFlow
import app.painting.datasource.SetSelectedSkinId
import app.painting.datasource.SetSkinChangedInCurrentSession
import app.painting.datasource.UserSaveLocalDataSource
import com.YovoGames.paintinganimals.R

class SkinsRepository(
    private val context: Context,
    private val settings: UserSaveLocalDataSource
) {

    fun selectedSkinFlow(): SelectedSkinFlow {
        val selectedSkinIdFlow = SelectedSkinIdFlow(settings.dataStore.data, settings)
        return SelectedSkinFlow(selectedSkinIdFlow, this)
    }

    fun loadSkins(): ArrayList<Skin> {
        val skins = ArrayList<Skin>()

        // shop_skins lists ids of inner arrays. Each inner array holds, at indexes 0 to 2, a
        // resource id, a preview drawable that must be present, and a free flag that defaults to
        // false.
        context.resources.obtainTypedArray(R.array.shop_skins).let { ids ->
            (0 until ids.length()).forEach { i ->
                val entryId = ids.getResourceId(i, 0)
                val entry = context.resources.obtainTypedArray(entryId)

                val id = entry.getResourceId(0, 0)
                val preview = entry.getDrawable(1)!!
                val free = entry.getBoolean(2, false)

                entry.recycle()
                // The inner array's own resource id is the first Skin argument, and a skin not
                // marked free is passed as true.
                skins.add(Skin(entryId, id, preview, !free))
            }
            ids.recycle()
        }

        return skins
    }

    /**
     * Returns whether the selected skin was changed in the current session.
     * */
    suspend fun isSkinChangedInCurrentSession(): Boolean =
        settings.isSkinChangedInCurrentSession()

    /**
     * Every selection write also marks the skin as changed this session, in a second edit after
     * the id is stored.
     */
    suspend fun setSelectedSkinId(skinId: Int) {
        settings.dataStore.edit {
            SetSelectedSkinId(settings, skinId).invoke(it)
        }
        setSkinChangedInCurrentSession(true)
    }

    suspend fun setSkinChangedInCurrentSession(value: Boolean) {
        settings.dataStore.edit {
            SetSkinChangedInCurrentSession(settings, value).invoke(it)
        }
    }
}
