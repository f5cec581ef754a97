/*
 * Takes the next stored unique draw-mode count, adds one and saves it, logs the matching
 * unique-content event for paint for counts one to five, then cancels the given scope.
 */
package app.picturemenu

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun paintEventJob(scope  : CoroutineScope,model: ComplexPictureSelectionMenuViewModel) {
    model.repository.uniqueDrawModeCountFlow.distinctUntilChanged()
        .collect {

            val indexFull = it +1

            // A stored count of 2 becomes 3 and logs logUniqueContentThree; counts above 5 log
            // nothing but are still saved.
            when(indexFull)
            {
                1 -> model.analyticsPlugin.logUniqueContentOne("PAINT")
                2 -> model.analyticsPlugin.logUniqueContentTwo("PAINT")
                3 -> model.analyticsPlugin.logUniqueContentThree("PAINT")
                4 -> model.analyticsPlugin.logUniqueContentFour("PAINT")
                5 -> model.analyticsPlugin.logUniqueContentFive("PAINT")
            }

            model.repository.setUniqueDrawModeCount(indexFull)


            // Cancelling the scope ends collection after the first emitted value.
            scope.cancel()

        }
}
