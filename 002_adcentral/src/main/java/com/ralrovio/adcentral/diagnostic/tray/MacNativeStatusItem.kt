/*
 * Puts a menu-bar status item on macOS by sending Objective-C messages through JNA, and offers
 * helpers that find, inspect and ask to stop running agent bundles. The class is built only
 * through createOrNull, which runs install on the AppKit main thread; install registers a delegate
 * class whose three selectors dispatch to Kotlin ObjcAction callbacks and sets a template image on
 * the status button. Plain left presses go to NativeTrayMenuInteraction, while right or control
 * clicks open a menu rebuilt from menuItems each time it is shown. Menu selections and application
 * deactivation are handed to the Swing event thread. The public members run their AppKit work
 * through MacAppKit.onMainThread, and several of them check the shared closed flag that close
 * sets.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.awt.MouseInfo
import java.awt.Point
import javax.swing.SwingUtilities
import com.ralrovio.adcentral.diagnostic.tray.setup.MacRunningAgent
import java.awt.Toolkit
import java.io.File

/**
 * Callers cannot construct this directly; createOrNull builds it and calls install, which assigns
 * the lateinit pointers, so any member that reads them before install would throw.
 */
internal class MacNativeStatusItem private constructor(
    private val imageBytes: ByteArray,
    private val menuItems: () -> List<TrayMenuItem>,
    private val onStatusItemInteraction: (Point) -> Unit,
    private val onPrimaryClick: (Long) -> Unit,
    private val shouldOpenMenu: () -> Boolean,
    private val onApplicationDeactivated: () -> Unit,
) {
    /**
     * Retained in install and released in close, together with the delegate.
     */
    private lateinit var statusItem: Pointer
    private lateinit var button: Pointer
    private lateinit var delegate: Pointer
    /**
     * Recorded from MacAppKit.primaryMousePressCount at each plain left press and passed to
     * onPrimaryClick when menuInteraction fires its click callback.
     */
    private var primaryPressCount = 0L
    private val menuInteraction =
        NativeTrayMenuInteraction {
            onPrimaryClick(primaryPressCount)
        }
    /**
     * Maps each menu item's tag, which is its index in the menuItems list, to its onClick; each
     * buildMenu replaces it and close empties it.
     */
    private var currentActions: Map<Int, () -> Unit> = emptyMap()
    /**
     * Holds the mousePressSequence value from when a menu closed with the pointer over the button;
     * the next secondary release compares against it once and then clears it.
     */
    private var menuDismissedByPress: Pair<Long, Long>? = null
    private var closed = false
    /**
     * Right click trace: the RIGHT_MOUSE_DOWN (3) event only cancels an open menu, and
     * RIGHT_MOUSE_UP (4) opens the menu. A control-left click follows the same path, because the
     * control flag makes it secondary and keeps its LEFT_MOUSE_UP from being skipped. A plain left
     * click acts only on its LEFT_MOUSE_DOWN.
     */
    private val statusAction =
        ObjcAction { _, _, _ ->
            if (closed) return@ObjcAction
            val application = MacAppKit.sendId(MacAppKit.classObject("NSApplication"), "sharedApplication")
            val event = MacAppKit.sendId(application, "currentEvent")
            val eventType = MacAppKit.sendLong(event, "type")
            val modifiers = MacAppKit.sendLong(event, "modifierFlags")
            val secondaryClick =
                eventType == RIGHT_MOUSE_DOWN ||
                    eventType == RIGHT_MOUSE_UP ||
                    (modifiers and CONTROL_MODIFIER) != 0L
            // A plain left click is handled on mouse down; its mouse up is ignored.
            if (eventType == LEFT_MOUSE_UP && (modifiers and CONTROL_MODIFIER) == 0L) {
                return@ObjcAction
            }
            // Runs for every event that reaches this point, before either branch, and receives the
            // current AWT pointer location.
            onStatusItemInteraction(MouseInfo.getPointerInfo().location)
            if (!secondaryClick) {
                primaryPressCount = MacAppKit.primaryMousePressCount()
                menuInteraction.primaryClick()
                return@ObjcAction
            }
            // Secondary presses never open the menu; opening waits for the release, so a press
            // that lands while a menu is tracking only closes it.
            if (eventType == RIGHT_MOUSE_DOWN || eventType == LEFT_MOUSE_DOWN) {
                if (menuInteraction.isMenuOpen) menuInteraction.cancelMenu()
                return@ObjcAction
            }
            // Without this check, the release that follows a press which just dismissed the menu
            // would open the menu again at once.
            val activationAlreadyHandledThisPress = menuDismissedByPress == MacAppKit.mousePressSequence()
            menuDismissedByPress = null
            if (!activationAlreadyHandledThisPress && shouldOpenMenu()) showMenu()
        }
    /**
     * The sender's tag selects the callback; a tag with no entry, such as after close has emptied
     * the map, does nothing. The callback runs later on the Swing event thread, not on the AppKit
     * thread.
     */
    private val menuAction =
        ObjcAction { _, _, sender ->
            val index = MacAppKit.sendLong(sender, "tag").toInt()
            val action = currentActions[index] ?: return@ObjcAction
            SwingUtilities.invokeLater(action)
        }
    private val applicationDeactivatedAction =
        ObjcAction { _, _, _ ->
            SwingUtilities.invokeLater(onApplicationDeactivated)
        }

    /**
     * The delegate is created first because the notification observer, the button target and every
     * menu item point at it. Accessory activation policy (1) keeps the process out of the Dock.
     */
    private fun install() {
        val delegateClass =
            MacAppKit.createDelegateClass(
                listOf(
                    "checkupStatusItemClicked:" to statusAction,
                    "checkupMenuItemSelected:" to menuAction,
                    "checkupApplicationDidResignActive:" to applicationDeactivatedAction,
                ),
            )
        delegate = MacAppKit.sendId(MacAppKit.sendId(delegateClass, "alloc"), "init")

        val application = MacAppKit.sendId(MacAppKit.classObject("NSApplication"), "sharedApplication")
        MacAppKit.sendLong(application, "setActivationPolicy:", ACCESSORY_ACTIVATION_POLICY)

        val notificationCenter = MacAppKit.sendId(MacAppKit.classObject("NSNotificationCenter"), "defaultCenter")
        MacAppKit.sendVoid(
            notificationCenter,
            "addObserver:selector:name:object:",
            delegate,
            MacAppKit.selector("checkupApplicationDidResignActive:"),
            MacAppKit.string("NSApplicationDidResignActiveNotification"),
            application,
        )

        val statusBar = MacAppKit.sendId(MacAppKit.classObject("NSStatusBar"), "systemStatusBar")
        // -2.0 is NSSquareStatusItemLength; the item is retained here to match the release in
        // close.
        statusItem = MacAppKit.sendId(statusBar, "statusItemWithLength:", SQUARE_STATUS_ITEM_LENGTH)
        MacAppKit.sendId(statusItem, "retain")
        button = MacAppKit.sendId(statusItem, "button")

        // The Kotlin bytes are copied into native memory so that NSData dataWithBytes:length: can
        // copy them in turn.
        val data = Memory(imageBytes.size.toLong())
        data.write(0L, imageBytes, 0, imageBytes.size)
        val image =
            MacAppKit.sendId(
                MacAppKit.sendId(MacAppKit.classObject("NSImage"), "alloc"),
                "initWithData:",
                MacAppKit.sendId(MacAppKit.classObject("NSData"), "dataWithBytes:length:", data, imageBytes.size.toLong()),
            )
        // If AppKit cannot decode the bytes, the item is still shown, but without an image. A
        // template image lets AppKit tint it for the menu bar, and the local reference is released
        // after the button has taken it.
        if (image != Pointer.NULL) {
            MacAppKit.sendVoid(image, "setTemplate:", true)
            MacAppKit.sendVoid(button, "setImage:", image)
            MacAppKit.sendVoid(button, "setImagePosition:", IMAGE_ONLY)
            MacAppKit.sendVoid(image, "release")
        }
        MacAppKit.sendVoid(statusItem, "setVisible:", true)
        MacAppKit.sendVoid(button, "setTarget:", delegate)
        MacAppKit.sendVoid(button, "setAction:", MacAppKit.selector("checkupStatusItemClicked:"))
        // Each mask is 1 shifted by the event type, so the combined mask is 2|4|8|16 = 30; without
        // the up masks, mouse-up events would never reach statusAction and the menu could never
        // open.
        MacAppKit.sendLong(button, "sendActionOn:", LEFT_MOUSE_DOWN_MASK or RIGHT_MOUSE_DOWN_MASK or LEFT_MOUSE_UP_MASK or RIGHT_MOUSE_UP_MASK)
    }

    /**
     * Returns the current press count only while no control key is held and the pointer is over
     * the button; returns null after close. It reads the class-level NSEvent modifierFlags, which
     * give the live key state rather than a stored event.
     */
    fun currentPrimaryClick(): Long? =
        MacAppKit.onMainThread {
            if (closed) return@onMainThread null
            val eventModifiers = MacAppKit.sendLong(MacAppKit.classObject("NSEvent"), "modifierFlags")
            if ((eventModifiers and CONTROL_MODIFIER) != 0L || !pointerIsOnButton()) return@onMainThread null
            MacAppKit.primaryMousePressCount()
        }

    /**
     * Converts the window-local mouse location to screen coordinates by adding the window origin,
     * e.g. origin (1000, 1050) plus (5, 3) gives (1005, 1053), then tests that point against the
     * hosting window's frame.
     */
    private fun pointerIsOnButton(): Boolean {
        if (closed) return false
        val window = MacAppKit.sendId(button, "window")
        if (window == Pointer.NULL) return false
        val windowPoint = MacAppKit.point(window, "mouseLocationOutsideOfEventStream")
        val origin = MacAppKit.frame(window)
        val bounds = buttonBoundsOnScreen()
        return bounds.contains(origin.x + windowPoint.first, origin.y + windowPoint.second)
    }

    fun updateTooltip(text: String) {
        MacAppKit.onMainThread {
            MacAppKit.sendVoid(button, "setToolTip:", MacAppKit.string(text))
        }
    }

    /**
     * The menu it builds is released at once; the lasting effect is that currentActions is rebuilt
     * from a fresh menuItems call, so later tags resolve to the new callbacks.
     */
    fun refreshMenu() {
        MacAppKit.onMainThread {
            MacAppKit.sendVoid(buildMenu(), "release")
        }
    }

    fun isVisible(): Boolean =
        MacAppKit.onMainThread {
            MacAppKit.sendBoolean(statusItem, "isVisible")
        }

    internal fun isMenuOpen(): Boolean =
        MacAppKit.onMainThread {
            menuInteraction.isMenuOpen
        }

    /**
     * Uses the frame of the window that hosts the button as the button's screen bounds.
     */
    internal fun buttonBoundsOnScreen(): MacTrayFrame =
        MacAppKit.onMainThread {
            MacAppKit.frame(MacAppKit.sendId(button, "window"))
        }

    /**
     * A missing window yields windowVisible false, windowFrame null and windowOnScreen false.
     * OCCLUSION_STATE_VISIBLE is the NSWindowOcclusionStateVisible bit.
     */
    internal fun displayState(): MacTrayDisplayState =
        MacAppKit.onMainThread {
            val window = MacAppKit.sendId(button, "window")
            val image = MacAppKit.sendId(button, "image")
            MacTrayDisplayState(
                visible = isVisible(),
                windowVisible = window != Pointer.NULL && MacAppKit.sendBoolean(window, "isVisible"),
                imageValid = image != Pointer.NULL && MacAppKit.sendBoolean(image, "isValid"),
                length = MacAppKit.sendDouble(statusItem, "length"),
                windowFrame = if (window == Pointer.NULL) null else MacAppKit.frame(window),
                windowOnScreen = window != Pointer.NULL && (MacAppKit.sendLong(window, "occlusionState") and OCCLUSION_STATE_VISIBLE) != 0L,
            )
        }

    /**
     * A second call does nothing. The observer is removed before the delegate is released, so the
     * notification center is not left holding a freed object; any open menu is cancelled first.
     */
    fun close() {
        MacAppKit.onMainThread {
            if (closed) return@onMainThread
            closed = true
            menuInteraction.cancelMenu()
            val notificationCenter = MacAppKit.sendId(MacAppKit.classObject("NSNotificationCenter"), "defaultCenter")
            MacAppKit.sendVoid(notificationCenter, "removeObserver:", delegate)
            val statusBar = MacAppKit.sendId(MacAppKit.classObject("NSStatusBar"), "systemStatusBar")
            MacAppKit.sendVoid(statusBar, "removeStatusItem:", statusItem)
            MacAppKit.sendVoid(statusItem, "release")
            MacAppKit.sendVoid(delegate, "release")
            currentActions = emptyMap()
        }
    }

    /**
     * popUpStatusItemMenu: runs menu tracking and returns only when the menu closes. The cancel
     * closure passed to menuOpened lets a later press or close end tracking early. The finally
     * block releases the menu and clears the open state even if the call throws.
     */
    private fun showMenu() {
        MacAppKit.onMainThread {
            if (closed || menuInteraction.isMenuOpen) return@onMainThread
            val menu = buildMenu()
            menuInteraction.menuOpened(cancel = { MacAppKit.sendVoid(menu, "cancelTrackingWithoutAnimation") })
            try {
                MacAppKit.sendVoid(statusItem, "popUpStatusItemMenu:", menu)
            } finally {
                // Remember the press that dismissed the menu over the button so it does not reopen it.
                menuDismissedByPress = if (!closed && pointerIsOnButton()) MacAppKit.mousePressSequence() else null
                MacAppKit.sendVoid(menu, "release")
                menuInteraction.menuClosed()
            }
        }
    }

    /**
     * Returns a menu the caller owns and must release. Automatic enabling is turned off so that
     * each item's enabled flag is respected. For items [Open, Quit], the tags are 0 and 1 and
     * currentActions becomes {0 to Open's onClick, 1 to Quit's onClick}. Each item is released
     * after addItem: because the menu keeps its own reference.
     */
    private fun buildMenu(): Pointer {
        val menu = MacAppKit.sendId(MacAppKit.sendId(MacAppKit.classObject("NSMenu"), "alloc"), "initWithTitle:", MacAppKit.string("Checkup Agent"))
        MacAppKit.sendVoid(menu, "setAutoenablesItems:", false)
        val actions = mutableMapOf<Int, () -> Unit>()
        menuItems().forEachIndexed { index, menuItem ->
            val item =
                MacAppKit.sendId(
                    MacAppKit.sendId(MacAppKit.classObject("NSMenuItem"), "alloc"),
                    "initWithTitle:action:keyEquivalent:",
                    MacAppKit.string(menuItem.title),
                    MacAppKit.selector("checkupMenuItemSelected:"),
                    MacAppKit.string(""),
                )
            MacAppKit.sendVoid(item, "setTarget:", delegate)
            MacAppKit.sendVoid(item, "setTag:", index.toLong())
            MacAppKit.sendVoid(item, "setEnabled:", menuItem.enabled)
            MacAppKit.sendVoid(menu, "addItem:", item)
            MacAppKit.sendVoid(item, "release")
            actions[index] = menuItem.onClick
        }
        currentActions = actions
        return menu
    }

    companion object {
        /**
         * NSEvent type values for the four mouse events this item listens for.
         */
        private const val LEFT_MOUSE_DOWN = 1L
        private const val LEFT_MOUSE_UP = 2L
        private const val RIGHT_MOUSE_DOWN = 3L
        private const val RIGHT_MOUSE_UP = 4L
        /**
         * NSEventModifierFlagControl, bit 18.
         */
        private const val CONTROL_MODIFIER = 0x0004_0000L
        private const val LEFT_MOUSE_DOWN_MASK = 1L shl LEFT_MOUSE_DOWN.toInt()
        private const val LEFT_MOUSE_UP_MASK = 1L shl LEFT_MOUSE_UP.toInt()
        private const val RIGHT_MOUSE_DOWN_MASK = 1L shl 3
        private const val RIGHT_MOUSE_UP_MASK = 1L shl 4
        private const val SQUARE_STATUS_ITEM_LENGTH = -2.0
        private const val IMAGE_ONLY = 1L
        private const val ACCESSORY_ACTIVATION_POLICY = 1L
        private const val OCCLUSION_STATE_VISIBLE = 2L

        /**
         * Any failure while building or installing is printed to stderr and turned into a null
         * result. By default the menu always opens and deactivation does nothing.
         */
        fun createOrNull(
            imageBytes: ByteArray,
            menuItems: () -> List<TrayMenuItem>,
            onStatusItemInteraction: (Point) -> Unit,
            onPrimaryClick: (Long) -> Unit,
            shouldOpenMenu: () -> Boolean = { true },
            onApplicationDeactivated: () -> Unit = {},
        ): MacNativeStatusItem? =
            runCatching {
                MacAppKit.onMainThread {
                    MacNativeStatusItem(imageBytes, menuItems, onStatusItemInteraction, onPrimaryClick, shouldOpenMenu, onApplicationDeactivated).also { it.install() }
                }
            }.onFailure { throwable ->
                System.err.println("Unable to start the native macOS status item: ${throwable.message}")
                throwable.printStackTrace()
            }.getOrNull()
    }
}

/**
 * True when some other process's bundle URL resolves to the same canonical file as bundle.
 * Processes without a bundle URL or a path are skipped, and a null workspace makes check throw
 * IllegalStateException.
 */
internal fun macBundleIsRunning(bundle: File): Boolean = MacAppKit.onMainThread {
    val workspace = MacAppKit.sendId(MacAppKit.classObject("NSWorkspace"), "sharedWorkspace")
    check(workspace != Pointer.NULL) { "Could not check running applications. Try again." }
    val applications = MacAppKit.sendId(workspace, "runningApplications")
    val expected = bundle.canonicalFile

    (0 until MacAppKit.sendLong(applications, "count")).any { index ->
        val application = MacAppKit.sendId(applications, "objectAtIndex:", index)
        val url = MacAppKit.sendNullableId(application, "bundleURL") ?: return@any false
        if (MacAppKit.sendLong(application, "processIdentifier") == ProcessHandle.current().pid()) {
            return@any false
        }
        val path = MacAppKit.sendNullableId(MacAppKit.sendId(url, "path"), "UTF8String") ?: return@any false
        File(path.getString(0L, "UTF-8")).canonicalFile == expected
    }
}

/**
 * Lists every other running process whose bundle identifier is the agent's, paired with its
 * canonical bundle path. Processes without a bundle URL or path are left out.
 */
internal fun macRunningAgents(): List<MacRunningAgent> {
    // Initialize AWT before dispatching to the AppKit main thread.
    Toolkit.getDefaultToolkit()
    return MacAppKit.onMainThread {
        val workspace = MacAppKit.sendId(MacAppKit.classObject("NSWorkspace"), "sharedWorkspace")
        check(workspace != Pointer.NULL) { "Could not check running applications. Try again." }
        val applications = MacAppKit.sendId(workspace, "runningApplications")
        (0 until MacAppKit.sendLong(applications, "count")).mapNotNull { index ->
            val application = MacAppKit.sendId(applications, "objectAtIndex:", index)
            val pid = MacAppKit.sendLong(application, "processIdentifier")
            // Never report this process, and only report the agent bundle.
            if (pid == ProcessHandle.current().pid() ||
                macApplicationString(application, "bundleIdentifier") != "com.ralrovio.adcentral.checkup.agent"
            ) {
                return@mapNotNull null
            }
            val url = MacAppKit.sendNullableId(application, "bundleURL")
                ?: return@mapNotNull null
            val path = macApplicationString(url, "path")
                ?: return@mapNotNull null
            MacRunningAgent(pid, File(path).canonicalFile)
        }
    }
}

// Returns true when no process has the agent's pid; otherwise only a matching
// agent bundle is asked to terminate.
internal fun macRequestAgentTermination(agent: MacRunningAgent): Boolean = MacAppKit.onMainThread {
    val running = MacAppKit.sendNullableId(
        MacAppKit.classObject("NSRunningApplication"),
        "runningApplicationWithProcessIdentifier:",
        agent.pid.toInt(),
    )
    // A pid can be reused by another program, so the bundle identifier and the canonical bundle
    // path must both match before terminate is sent. The result is the Boolean that terminate
    // returns.
    val application = running ?: return@onMainThread true
    val path = MacAppKit.sendNullableId(application, "bundleURL")
        ?.let { macApplicationString(it, "path") }
    if (
        macApplicationString(application, "bundleIdentifier") != "com.ralrovio.adcentral.checkup.agent" ||
        path == null ||
        File(path).canonicalFile != agent.bundle
    ) {
        return@onMainThread false
    }
    MacAppKit.sendBoolean(application, "terminate")
}

/**
 * Yields null when either message returns nil; otherwise decodes the UTF8String bytes as UTF-8.
 */
private fun macApplicationString(receiver: Pointer, selector: String): String? =
    MacAppKit.sendNullableId(receiver, selector)
        ?.let { MacAppKit.sendNullableId(it, "UTF8String") }
        ?.getString(0L, "UTF-8")

/**
 * The result is the raw value that setActivationPolicy: returns, read as a Long.
 */
internal fun prepareMacSetupApplication(): Long = MacAppKit.onMainThread {
    // 0 = NSApplicationActivationPolicyRegular.
    val application = MacAppKit.sendId(MacAppKit.classObject("NSApplication"), "sharedApplication")
    MacAppKit.sendLong(
        application,
        "setActivationPolicy:",
        0L,
    )
}

/**
 * Turns a Kotlin Boolean into a byte, so true becomes 1 and false becomes 0, matching the size of
 * an Objective-C BOOL. Every other value is returned unchanged.
 */
internal fun macObjcArgument(value: Any?): Any? = if (value is Boolean) {
    if (value) 1.toByte() else 0.toByte()
} else {
    value
}
