/*
 * Lists the groups a tray menu item can belong to.
 */
package com.ralrovio.adcentral.diagnostic.tray

enum class TrayMenuSection { ENVIRONMENT, CONNECTION, DEVICE_TOOLS, MAINTENANCE, EXIT }
