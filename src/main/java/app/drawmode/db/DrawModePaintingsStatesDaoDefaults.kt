/*
 * Implements the DAO's two transactional operations by calling its single-table queries in
 * sequence. Reading loads the state, its stickers and lines, then each line's path elements into a
 * map keyed by line. Writing inserts the state and stickers, then each line followed by its path
 * elements stamped with the id returned for that line.
 */
package app.drawmode.db

object DrawModePaintingsStatesDaoDefaults {
    suspend fun getDrawModePaintingStateWithPaintingFieldParts(
        dao: DrawModePaintingsStatesDao,
        id: Int
    ): Triple<DrawModePaintingState, List<DrawModePaintingFieldSticker>, Map<DrawModePaintingFieldLine, List<DrawModePaintingFieldLinePathElement>>>? {
        // A missing state ends the read here, before any other table is queried.
        val state = dao.getPaintingState(id) ?: return null
        val stickers = dao.getPaintingFieldStickers(id)
        val fieldLines = dao.getPaintingFieldLines(state.id)

        // mutableMapOf keeps insertion order, so the map iterates lines in ordinalIndex order as
        // the query returned them.
        val fieldLinesWithPathElements = mutableMapOf<DrawModePaintingFieldLine, List<DrawModePaintingFieldLinePathElement>>()

        for (fieldLine in fieldLines) {
            val pathElements = dao.getPathElements(fieldLine.id)
            fieldLinesWithPathElements[fieldLine] = pathElements
        }

        return Triple(state, stickers, fieldLinesWithPathElements)
    }

    suspend fun insertDrawModePaintingStateWithPaintingFieldParts(
        dao: DrawModePaintingsStatesDao,
        state: DrawModePaintingState,
        stickers: List<DrawModePaintingFieldSticker>,
        pathElementsByFieldLine: Map<DrawModePaintingFieldLine, List<DrawModePaintingFieldLinePathElement>>,
    ) {
        // Сохранение состояния
        dao.insertPaintingState(state)

        // Сохранение стикеров
        dao.insertPaintingFieldStickers(stickers)

        // Сохранение путей для каждой линии
        pathElementsByFieldLine.forEach { (fieldLine, pathElements) ->
            // Получаем ID вставленной линии
            val fieldLineId = dao.insertPaintingFieldLine(fieldLine)

            // Sets the id on the caller's own element objects in place; if the line insert returns
            // 7, every element of that line gets 7 before being stored.
            for (pathElement in pathElements)
                pathElement.paintingFieldLineId = fieldLineId

            // Сохраняем связанные пути
            dao.insertPathElements(pathElements)
        }
    }
}
