/*
 * Both entries do nothing and ignore onSignOut in this build.
 */
package com.ralrovio.adcentral.diagnostic.tray

import androidx.compose.runtime.Composable

@Composable
fun SelectServerComposable(onSignOut: () -> Unit) = Unit

fun showServerOptionsPopup(onSignOut: () -> Unit) = Unit
