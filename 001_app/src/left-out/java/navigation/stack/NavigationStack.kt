/*
 * Keeps a Compose-observable stack of screens and changes it through push, pop, popUntil and
 * replaceAll. Each of these also records the kind of change in lastEvent. visibleItems derives the
 * top screen through ActionFunction kind 0, and saveableState uses it as the default screen when
 * it renders content under a saved-state key. Keys handed out by saveableState collect in
 * keyHistory. disposeScreen later uses them to drop that screen's saved state along with its
 * registered lifecycle owners.
 */
package navigation.stack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.Snapshot
import cafe.adriel.voyager.androidx.AndroidScreenLifecycleOwner
import cafe.adriel.voyager.core.screen.Screen
import concurrent.ThreadSafeMap
import concurrent.ThreadSafeSet
import lifecycle.DefaultScreenLifecycleOwner
import lifecycle.LocalScreenLifecycleProvider
import lifecycle.ScreenDisposable
import lifecycle.ScreenLifecycleContent
import lifecycle.ScreenLifecycleOwner
import lifecycle.ScreenLifecycleRegistry
import navigation.state.StackEvent
import navigation.state.StackState

class NavigationStack(
    screens: List<Screen>,
    val key: String,
    val stateHolder: SaveableStateHolder,
    val disposeBehavior: GameCoroutine,
    val parent: NavigationStack?,
) {
    val state: StackState

    init {
        // An empty list is rejected up front, because the derived top-screen value throws when
        // there is no screen.
        require(screens.isNotEmpty()) {
            "Stack size ${screens.size} is less than the min size 1"
        }

        state = StackState(
            items = mutableStateListOf<Screen>().apply { addAll(screens) }
        )
    }

    /**
     * A root stack has depth 0 and each nested stack one more than its parent, so a grandchild has
     * depth 2.
     */
    val depth = parent?.let { it.depth + 1 } ?: 0
    val visibleItems: State<Any?> = derivedStateOf(ActionFunction(0, this))
    val keyHistory = ThreadSafeSet<String>()
    val lifecycleOwners = ThreadSafeMap<String, Any>()

    val items: List<Screen>
        get() = state.items.value

    /**
     * Owners are taken out of the registry by screen key and disposed. Then every saved-state key
     * built from that screen key is dropped from both the state holder and keyHistory.
     */
    fun disposeScreen(screen: Screen) {
        (ScreenLifecycleRegistry.owners.delegate.remove(screen.key) as ScreenLifecycleOwner?)?.onDispose(screen)
        val typedOwners = ScreenLifecycleRegistry.ownersByType.delegate.remove(screen.key) as ThreadSafeMap<*, *>?
        if (typedOwners != null) {
            for (entry in typedOwners.entries) {
                (entry.value as ScreenDisposable).onDispose(screen)
            }
        }
        // Iterate over a copy, since matching keys are removed while walking.
        keyHistory.toList().asSequence()
            .filter { it.startsWith(screen.key) }
            .forEach { key ->
                stateHolder.removeState(key)
                keyHistory.remove(key)
            }
    }

    fun pop(): Boolean {
        val stack = state
        if (stack.canPop()) {
            stack.stack.removeLast()
            stack.lastEvent.value = StackEvent.Pop
            return true
        }
        return false
    }

    fun popUntil(predicate: (Screen) -> Boolean) {
        val stack = state
        // Stops at the first screen from the top that matches the predicate, or once canPop
        // refuses. For a stack A, B, C where only A matches, C and then B are removed if canPop
        // allows it. lastEvent becomes Pop even when nothing was removed.
        while (stack.canPop()) {
            val last = stack.lastItem.value
            if (last == null || predicate(last)) {
                break
            }
            stack.stack.removeLast()
        }
        stack.lastEvent.value = StackEvent.Pop
    }

    fun push(screen: Screen) {
        val stack = state
        stack.stack.add(screen)
        stack.lastEvent.value = StackEvent.Push
    }

    fun replaceAll(screen: Screen) {
        val stack = state
        val items = stack.stack
        // Running clear and add inside one mutable snapshot applies them together, so observers
        // never see the stack empty in between.
        Snapshot.withMutableSnapshot {
            items.clear()
            items.add(screen)
            stack.lastEvent.value = StackEvent.Replace
        }
    }

    // Remembers the state key of the screen and provides its lifecycle owners to the content.
    @Composable
    fun saveableState(
        key: String,
        screen: Screen = visibleItems.value as Screen,
        content: @Composable (String) -> Unit,
    ) {
        // For screen key "home" and key "tab" this gives "home:tab", which disposeScreen later
        // matches by its "home" prefix.
        val stateKey = screen.key + ":" + key
        keyHistory.add(stateKey)
        // Remembered by screen key, so the owners are rebuilt when the shown screen changes and
        // kept across recompositions otherwise.
        val lifecycleOwner: ScreenLifecycleOwner = remember(screen.key) { DefaultScreenLifecycleOwner }
        val lifecycleProvider = LocalScreenLifecycleProvider.current
        val androidOwners = remember(screen.key) {
            listOf(
                ScreenLifecycleRegistry.get(screen, AndroidScreenLifecycleOwner::class) {
                    AndroidScreenLifecycleOwner()
                } as AndroidScreenLifecycleOwner
            )
        }
        val owners = remember(lifecycleOwner, androidOwners) {
            listOf(lifecycleOwner) + androidOwners
        }
        ScreenLifecycleContent(
            owners,
            { child -> stateHolder.SaveableStateProvider(stateKey, child) },
            { content(stateKey) },
        )
    }
}
