/*
 * A predicate for popping the navigation stack: it stays true while the screen is not of the
 * stopping type, which is ScreenModelProvider for kind 16 and DeviceTestScreen otherwise.
 */
package app.common

import app.devicetest10.DeviceTestScreen
import app.lordetor.ScreenModelProvider
import cafe.adriel.voyager.core.screen.Screen

/**
 * The stack tests of FeatureDispatch's popWhile: kind 16 holds above the test menu, any other kind
 * above the test's intro.
 */
class ScreenPredicate(private val kind: Int) : (Screen) -> Boolean {
    override fun invoke(screen: Screen): Boolean = when (kind) {
        16 -> screen !is ScreenModelProvider
        else -> screen !is DeviceTestScreen
    }
}
