/*
 * Groups the three factory reset helper messages; every other HelperMessageType yields false.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.HelperMessageType

internal fun isFactoryResetMessage(message: HelperMessageType): Boolean {
    return message == HelperMessageType.FACTORY_RESET_STARTED ||
        message == HelperMessageType.FACTORY_RESET_ALLOWED ||
        message == HelperMessageType.FACTORY_RESET_DENIED
}
