/*
 * Sorts ready-to-draw fills by descending drawOrder, so higher part indexes come first.
 */
package com.example.painting.activities.drawingmodes.paintmode

class DrawOrderComparator : Comparator<ReadyToDrawPartFill> {
    override fun compare(o1: ReadyToDrawPartFill, o2: ReadyToDrawPartFill): Int {
        return o2.drawOrder.compareTo(o1.drawOrder)
    }
}
