/*
 * Hides the auth popup, then passes its stored tray references and the auto-size flag to
 * showOnline. The references are shared holder objects, so whatever they contain at call time is
 * what gets used.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.TrayIcon
import javax.swing.JMenuItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class ShowOnlineStatus(
    private val authPopup: AuthPopupController,
    private val loginOrStatusSwing: JMenuItem,
    private val lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    private val trayIcon: Ref.ObjectRef<TrayIcon?>,
    private val trayImageAutoSize: Boolean,
    private val macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    private val refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>
) {
    /**
     * Invoked as an extension on a CoroutineScope, but the scope itself is not used here.
     */
    suspend operator fun CoroutineScope.invoke() {
        authPopup.hide()
        showOnline(
            loginOrStatusSwing = loginOrStatusSwing,
            lastOnlineStatus = lastOnlineStatus,
            trayIcon = trayIcon,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            refreshNativeTrayMenu = refreshNativeTrayMenu
        )
    }
}
