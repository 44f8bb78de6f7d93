package app.coroutines

import kotlinx.coroutines.CoroutineScope
import pointer.input.PointerInputScope

/** Pointer input block that hands the tap callbacks on to the tap gesture loop. */
internal fun dispatchTapGestures(
    scope: CoroutineScope,
    pressScope: PressScope,
    onDoubleTap: ((Long) -> Unit)?,
    onLongPress: ((Long) -> Unit)?,
    onPress: suspend PressScope.(Long) -> Unit,
    onTap: ((Long) -> Unit)?,
): suspend PointerInputScope.() -> Unit = {
    handleTapGestures(scope, pressScope, onDoubleTap, onLongPress, onPress, onTap)
}
