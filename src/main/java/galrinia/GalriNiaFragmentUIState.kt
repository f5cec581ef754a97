/*
 * Screen state: sound switch, skin list, and flags requesting selection or full adapter refreshes.
 */
package galrinia

data class GalriNiaFragmentUIState(
    val soundActive: Boolean = true,
    val skins : List<SkinPageSkinUIState> = emptyList(),
    val isSelectedSkinUpdateRequired : Boolean= false,
    val isAllSkinsUpdateRequired : Boolean= false
)
