/*
 * Builds the pieces of a page in Compose: a scaffold that shows a popup while the page state
 * reports busy and always shows a header box, plus helpers for composition locals, string lookup
 * and coroutine wrapping. PageScaffold creates one remembered dismissed flag and passes it to both
 * the popup's dismiss handler and the header's placement callback, so both work on the same flag.
 */
package app.tasks

import app.anchor.AnchorUpdate
import app.coroutines.AnchorLabelBlock
import app.coroutines.DismissHandler
import app.coroutines.ScopedAction
import app.coroutines.ScopedBlock
import app.dispatch.HintState
import app.dispatch.LocalTextSpec
import app.dispatch.LocalTintColor
import app.dispatch.PopupContent
import app.dispatch.StateEffect
import app.graphics.MeasureValue
import app.input.pointerHandler
import app.placement.onPlacedWith
import app.semantics.withSemantics
import app.text.TextCacheConfig
import app.text.TextStyleCache
import app.convert.TextStyleSpec

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.compose.foundation.layout.Box

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

@Composable
fun PageScaffold(
    positionProvider: PopupPositionProvider,
    content: @Composable () -> Unit,
    pageState: HintState,
    overlay: @Composable () -> Unit
) {
    // Scope tied to this composition and handed to the popup's dismiss handler; the header creates
    // its own scope.
    val cs = rememberCoroutineScope()
    val dismissed = remember { mutableStateOf(false) }
    Box(modifier = Modifier) {
        // The popup is composed only while isBusy returns true on recomposition.
        if (pageState.isBusy()) {
            // Passing false makes the popup non-focusable.
            ErrorDialog(positionProvider, pageState, cs, false, dismissed, content)
        }
        // The header is composed whether or not the page is busy.
        ListHeader(pageState, dismissed, overlay)
    }
    // Keyed on pageState, so the effect is disposed and restarted when a different state object is
    // passed.
    DisposableEffect(pageState, StateEffect(2, pageState))
}

@Composable
fun ProvideLocalValues(
    id: Long,
    defaults: TextStyleSpec,
    content: @Composable () -> Unit
) {
    val current = LocalTextSpec
    // Throws ClassCastException if the current value is not a TextStyleSpec.
    val existing = current.current as TextStyleSpec
    val merged = existing.merge(defaults)
    // Both slots are filled below, so requireNoNulls succeeds.
    val entries = arrayOfNulls<ProvidedValue<*>>(2)
    entries[0] = LocalTintColor.provides(MeasureValue(id))
    entries[1] = current.provides(merged)
    // Only content sees these two values; callers outside keep the outer ones.
    CompositionLocalProvider(*entries.requireNoNulls(), content = content)
}

@Composable
fun ErrorDialog(
    positionProvider: PopupPositionProvider,
    pageState: HintState,
    cs: CoroutineScope,
    alwaysVisible: Boolean,
    dismissed: MutableState<Boolean>,
    content: @Composable () -> Unit
) {
    val context = LocalResources.current
    val message = context.getString(2131689690)
    // Keyed on all three inputs, so the same handler is kept across recompositions and rebuilt
    // only when one of them changes.
    val handler = remember(pageState, cs, dismissed) {
        DismissHandler(pageState, cs, dismissed, 4)
    }
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = handler,
        properties = PopupProperties(focusable = alwaysVisible, securePolicy = SecureFlagPolicy.Inherit),
        content = PopupContent(message, content, 3)
    )
}

@Composable
fun ListHeader(
    pageState: HintState,
    dismissed: MutableState<Boolean>,
    content: @Composable () -> Unit
) {
    val cs = rememberCoroutineScope()
    val context = LocalResources.current
    val message = context.getString(2131689691)
    // Two pointer handlers are chained on the same pageState, built with variants 0 and 1.
    val modifier = Modifier.pointerHandler(pageState, AnchorGestureBlock(pageState, 0))
    val enter = modifier.pointerHandler(pageState, AnchorGestureBlock(pageState, 1))
    val label = AnchorLabelBlock(message, cs, pageState, 14)
    val click = enter.then(AnchorSemanticsElement(label)).withSemantics(ScopedAction(26, cs, pageState))
    // The placement callback gets the same dismissed flag as the popup's handler.
    val nav = click.onPlacedWith(AnchorUpdate(3, pageState, dismissed))
    Box(nav) { content() }
}

/**
 * A PageLoadException ends the call quietly, which is the exception FlowBranch uses to cancel an
 * earlier job; any other exception propagates.
 */
suspend fun tryRun(setup: () -> Unit, block: suspend CoroutineScope.() -> Unit) {
    try {
        coroutineScope(ScopedBlock(setup, block, null, 28))
    }
    catch (e: PageLoadException) {
        return
    }
}

fun withCollector(
    modifier: Modifier,
    owner: SliderHost,
    block: suspend (Any?) -> Unit
): Modifier {
    // The collector goes after every element already in modifier.
    return modifier.then(Collector(owner, block))
}

@Composable
fun getStringRes(id: Int): String {
    // Read so that a configuration change recomposes the caller
    LocalConfiguration.current
    val context = LocalContext.current
    return context.resources.getString(id)
}

@JvmField val defaultCache: TextStyleCache = TextStyleCache(TextCacheConfig())
/**
 * Shared empty array, so callers need not allocate one each time.
 */
@JvmField val emptyStackTrace: Array<StackTraceElement> = emptyArray()
