package app.painting.datasource

import app.painting.drawing.CachedPicturePart
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPartFill

/**
 * A paint-mode fill with the picture part it touched and that part's index among the parts.
 */
data class PaintFillCandidate(
    val part: PaintingFieldPartFill,
    val cachedPart: CachedPicturePart,
    val index: Int,
)

/**
 * Orders fill candidates by the index of their part.
 */
class PaintFillCandidateComparator : Comparator<PaintFillCandidate> {
    override fun compare(first: PaintFillCandidate, second: PaintFillCandidate) = first.index.compareTo(second.index)
}
