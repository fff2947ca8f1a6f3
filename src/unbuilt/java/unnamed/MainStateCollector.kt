/*
 * Loops forever over pointer events in the Main pass and reacts only to mouse pointers. An enter
 * event launches a HoverEnterJob on the stored scope, and an exit event calls exit directly.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Reacts to a mouse pointer entering or leaving the element. */
class MainStateCollector(
    private val scope: CoroutineScope,
    private val onEvent: HoverTarget,
) {

    suspend fun AwaitPointerEventScope.collectHover(): Nothing {
        val pass = PointerEventPass.Main
        while (true) {
            val event = awaitPointerEvent(pass)
            // Only the first change is inspected to decide whether the pointer is a mouse.
            if (event.changes[0].type == PointerType.Mouse) {
                val type = event.type
                if (type == PointerEventType.Enter) {
                    // Launched rather than awaited, so the event loop keeps receiving events while
                    // the job runs.
                    scope.launch(block = HoverEnterJob(onEvent, 2))
                } else if (type == PointerEventType.Exit) {
                    onEvent.exit()
                }
            }
        }
    }
}
