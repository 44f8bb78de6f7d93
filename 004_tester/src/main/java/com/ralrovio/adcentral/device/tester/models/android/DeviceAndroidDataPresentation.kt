/*
 * Turns the raw Android records of one device test into display-ready presentation objects:
 * strings for the info, status, battery and lock sections, and per-test results with total and
 * passed counts for the internal, external, advanced and manual diagnostic sections. Each section
 * mapper pairs its raw record with the device capability flags, which decide whether a value is
 * shown, replaced by "N/A" or a fixed placeholder, or shown as "-" when unknown. getTestByRawData
 * runs every mapper over one DeviceTest; the getXByRawData methods expose single sections, and the
 * getEmpty methods build blank diagnostic records preset from the same flags. No state is kept, so
 * calls need no order.
 */
package com.ralrovio.adcentral.device.tester.models.android

import com.ralrovio.adcentral.device.tester.extensions.format
import com.ralrovio.adcentral.device.tester.models.AccountLocksInfoPresentation
import com.ralrovio.adcentral.device.tester.models.ActivationState
import com.ralrovio.adcentral.device.tester.models.AdvancedDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.AdvancedDiagnosticTestsPresentation
import com.ralrovio.adcentral.device.tester.models.BasicInfoPresentation
import com.ralrovio.adcentral.device.tester.models.BatteryInfoPresentation
import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo
import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBasicInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceManualDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceStatusInfoPresentation
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.DeviceTestPresentation
import com.ralrovio.adcentral.device.tester.models.ExternalDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.ExternalDiagnosticTestsPresentation
import com.ralrovio.adcentral.device.tester.models.InternalDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.InternalDiagnosticTestsPresentation
import com.ralrovio.adcentral.device.tester.models.ManualTestResult
import com.ralrovio.adcentral.device.tester.models.ManualTestsPresentation
import com.ralrovio.adcentral.device.tester.models.SimStatus
import com.ralrovio.adcentral.device.tester.models.SimTrayStatus
import java.util.Locale

/**
 * Holds no fields, so every method depends only on its arguments and any instance gives the same
 * results; getTestByRawData and the getXByRawData methods rely on this when they build a fresh
 * instance per call.
 */
class DeviceAndroidDataPresentation {

    /**
     * Maps the basic info section to strings with three kinds of placeholder: "-" for a missing
     * value, "N/A" for a field the capability flags rule out, and an empty string for a missing
     * IMEI on a device with the feature. A null capabilities object turns every telephony-gated
     * field into "N/A" except the SIM card and tray fields, which show "-" when capability is
     * unknown.
     */
    fun basicInfoToPresentation(
        deviceBasicInfo: DeviceBasicInfo.Android?,
        deviceStatusInfo: DeviceStatusInfo.Android?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo?,
    ): BasicInfoPresentation {
        val udid = deviceBasicInfo?.udid.toString()
        val deviceType = deviceBasicInfo?.deviceName ?: "-"
        val modelName = deviceBasicInfo?.modelName?.let {
            // Only for brand SAMSUNG, in any letter case, is "Galaxy " prefixed, and only when the
            // model text lacks "Galaxy": "S21" becomes "Galaxy S21", while "Galaxy S21" and other
            // brands' names pass through. A missing model name gives an empty string rather than
            // "-".
            if (deviceBasicInfo?.brand?.uppercase() == "SAMSUNG") if (it.contains("Galaxy")) it else "Galaxy $it" else it
        } ?: ""
        // frequencySim1 is read only in the dual-SIM branch below; frequencySim2 checks the
        // dual-SIM flag alone and only matters once telephony is also true.
        val frequencySim1 = if (deviceCapabilitiesInfo?.hasTelephony == true) deviceBasicInfo?.bands?.toString() ?: "" else "N/A"
        val frequencySim2 = if (deviceCapabilitiesInfo?.isDualSIM == true) deviceBasicInfo?.bands2?.toString() ?: "" else "N/A"
        // With telephony and dual SIM both band texts are joined by a slash, so "B1" and "B3" give
        // "B1/B3"; a single-SIM device shows the first bands value alone, and a device without
        // telephony, or with unknown capabilities, shows "N/A".
        val frequency = if (deviceCapabilitiesInfo?.hasTelephony == true) {
            if (deviceCapabilitiesInfo?.isDualSIM == true) "$frequencySim1/$frequencySim2" else deviceBasicInfo?.bands.toString()
        } else "N/A"
        // Missing text fields in this block fall back to "-".
        val color = deviceBasicInfo?.color ?: "-"
        // The version passes through toInt before display, so the text carries no fractional part;
        // a missing version gives "-".
        val releaseVersion = deviceBasicInfo?.osVersion?.toInt()?.toString() ?: "-"
        val variant = deviceBasicInfo?.variant ?: "-"
        val mpn = deviceBasicInfo?.mpn ?: "-"
        val dateCode = deviceBasicInfo?.productionDate ?: "-"
        val buildVersion = deviceBasicInfo?.buildVersion ?: "-"
        val modelNumber = deviceBasicInfo?.modelNumber ?: "-"
        val serialNumber = deviceBasicInfo?.serialNumber ?: "-"
        // Underscores in the sales region text become slashes, so "A_B" is shown as "A/B".
        val marketplace = deviceBasicInfo?.salesRegion?.toString()?.replace("_", "/") ?: "-"
        // Memory figures get a "GB" suffix with no space, so 8 is shown as "8GB"; null gives "-".
        val memory = deviceBasicInfo?.memory?.let { "${it}GB" } ?: "-"
        val availableMemory = deviceBasicInfo?.availableMemory?.let { "${it}GB" } ?: "-"
        // takeIf treats an empty IMEI the same as null, and both collapse to an empty string when
        // telephony is present; the second IMEI is gated on the dual-SIM flag rather than on
        // telephony.
        val imeiSim1 = if (deviceCapabilitiesInfo?.hasTelephony == true) (deviceBasicInfo?.imei.takeIf { !it.isNullOrEmpty() } ?: "") else "N/A"
        val imeiSim2 = if (deviceCapabilitiesInfo?.isDualSIM == true) (deviceBasicInfo?.imei2.takeIf { !it.isNullOrEmpty() } ?: "") else "N/A"
        // Both carrier names are gated on telephony alone, so a single-SIM phone with telephony
        // still fills the second carrier, with "-" when none is stored.
        val carrierSim1 = if (deviceCapabilitiesInfo?.hasTelephony == true) deviceBasicInfo?.carrier ?: "-" else "N/A"
        val carrierSim2 = if (deviceCapabilitiesInfo?.hasTelephony == true) deviceBasicInfo?.carrier2 ?: "-" else "N/A"
        // Three outcomes depend on the telephony flag: true maps the status, false gives "N/A",
        // and null (no capabilities or no flag) gives "-". LOCKED and NOT_READY count as a card
        // being present here, unlike in deviceStatusToPresentation, where they show "-".
        val simCard = if (deviceCapabilitiesInfo?.hasTelephony == true) {
            when (deviceStatusInfo?.simCard) {
                SimStatus.INSERTED, SimStatus.LOCKED, SimStatus.NOT_READY -> "INSERTED"
                SimStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false) "N/A" else "-"
        // The second card and both trays follow the same telephony rule as the first card and do
        // not read the dual-SIM flag, so a single-SIM phone with telephony reports its second slot
        // from the status data, "-" when that is null.
        val simCard2 = if (deviceCapabilitiesInfo?.hasTelephony == true) {
            when (deviceStatusInfo?.simCard2) {
                SimStatus.INSERTED, SimStatus.LOCKED, SimStatus.NOT_READY -> "INSERTED"
                SimStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false) "N/A" else "-"
        // Tray presence names only INSERTED and ABSENT; any other tray status, or null, shows "-".
        val simTray = if (deviceCapabilitiesInfo?.hasTelephony == true) {
            when (deviceStatusInfo?.simTray) {
                SimTrayStatus.INSERTED -> "INSERTED"
                SimTrayStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false) "N/A" else "-"
        val simTray2 = if (deviceCapabilitiesInfo?.hasTelephony == true) {
            when (deviceStatusInfo?.simTray2) {
                SimTrayStatus.INSERTED -> "INSERTED"
                SimTrayStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false) "N/A" else "-"
        // Brand is read again here only for display; the Samsung check above uses the raw value.
        val brand = deviceBasicInfo?.brand ?: "-"

        // isDualSIM is passed as a plain Boolean, with a missing capabilities object or flag
        // counting as false.
        return BasicInfoPresentation(
            udid = udid,
            brand = brand,
            deviceName = deviceType,
            modelName = modelName,
            color = color,
            modelNumber = modelNumber,
            bands = frequency,
            variant = variant,
            mpn = mpn,
            salesRegion = marketplace,
            osVersion = releaseVersion,
            buildVersion = buildVersion,
            totalMemory = memory,
            availableMemory = availableMemory,
            productionDate = dateCode,
            imei1 = imeiSim1,
            imei2 = imeiSim2,
            serialNumber = serialNumber,
            carrier1 = carrierSim1,
            carrier2 = carrierSim2,
            sim1CardPresence = simCard,
            sim2CardPresence = simCard2,
            sim1TrayPresence = simTray,
            sim2TrayPresence = simTray2,
            isDualSIM = deviceCapabilitiesInfo?.isDualSIM == true
        )
    }

    /**
     * Maps the status section. Second-slot fields need both telephony and dual SIM to show a value
     * and turn to "N/A" as soon as either flag is explicitly false; only when neither rule decides
     * do they show "-".
     */
    fun deviceStatusToPresentation(
        deviceStatusInfo: DeviceStatusInfo.Android?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android?
    ): DeviceStatusInfoPresentation {
        // Only NORMAL mode is named; every other mode, and a missing status record, shows "-".
        val powerStatus = if (deviceStatusInfo?.deviceMode == AndroidMode.NORMAL) "NORMAL" else "-"
        // Activation maps to YES or NO; any other state, or null, shows "-".
        val activationStatus = when (deviceStatusInfo?.activationState) {
            ActivationState.ACTIVATED -> "YES"
            ActivationState.DEACTIVATED -> "NO"
            else -> "-"
        }
        val simTray = if (deviceCapabilitiesInfo?.hasTelephony == true) {
            when (deviceStatusInfo?.simTray) {
                SimTrayStatus.INSERTED -> "INSERTED"
                SimTrayStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false) "N/A" else "-"
        // Example: hasTelephony null with isDualSIM false yields "N/A" through the second
        // condition, while hasTelephony true with isDualSIM null yields "-".
        val simTray2 = if (deviceCapabilitiesInfo?.hasTelephony == true && deviceCapabilitiesInfo?.isDualSIM == true) {
            when (deviceStatusInfo?.simTray2) {
                SimTrayStatus.INSERTED -> "INSERTED"
                SimTrayStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false || deviceCapabilitiesInfo?.isDualSIM == false) "N/A" else "-"
        // Only INSERTED and ABSENT are named here, so a LOCKED or NOT_READY card shows "-", though
        // basicInfoToPresentation shows it as INSERTED.
        val simCard = if (deviceCapabilitiesInfo?.hasTelephony == true) {
            when (deviceStatusInfo?.simCard) {
                SimStatus.INSERTED -> "INSERTED"
                SimStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false) "N/A" else "-"
        val simCard2 = if (deviceCapabilitiesInfo?.hasTelephony == true && deviceCapabilitiesInfo?.isDualSIM == true) {
            when (deviceStatusInfo?.simCard2) {
                SimStatus.INSERTED -> "INSERTED"
                SimStatus.ABSENT -> "ABSENT"
                else -> "-"
            }
        } else if (deviceCapabilitiesInfo?.hasTelephony == false || deviceCapabilitiesInfo?.isDualSIM == false) "N/A" else "-"
        // The IMEI check reads no device data: with telephony it always holds the fixed text
        // COMING_SOON, and the second slot follows the same dual-SIM rule as the second tray and
        // card.
        val blacklistCheckSim1 = if (deviceCapabilitiesInfo?.hasTelephony == true) "COMING_SOON" else if (deviceCapabilitiesInfo?.hasTelephony == false) "N/A" else "-"
        val blacklistCheckSim2 = if (deviceCapabilitiesInfo?.hasTelephony == true && deviceCapabilitiesInfo?.isDualSIM == true) "COMING_SOON" else if (deviceCapabilitiesInfo?.hasTelephony == false || deviceCapabilitiesInfo?.isDualSIM == false) "N/A" else "-"
        // The nullable flag maps true to YES, false to NO and null to "-".
        val rootedValue = when (deviceStatusInfo?.rooted) {
            true -> "YES"
            false -> "NO"
            else -> "-"
        }

        return DeviceStatusInfoPresentation(
            deviceMode = powerStatus,
            activationState = activationStatus,
            simTray = simTray,
            simCard = simCard,
            simTray2 = simTray2,
            simCard2 = simCard2,
            imeiCheck = blacklistCheckSim1,
            imeiCheck2 = blacklistCheckSim2,
            rooted = rootedValue
        )
    }

    /**
     * Maps the battery section. Each field is "N/A" unless the capabilities say a battery exists,
     * and "-" when a battery exists but that reading is missing.
     */
    fun batteryInfoToPresentation(
        deviceBatteryInfo: DeviceBatteryStatusInfo.Android?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android?
    ): BatteryInfoPresentation {
        // A null capabilities object or flag counts as no battery, so unknown capability gives
        // "N/A" here rather than the "-" used for the SIM fields.
        val hasBattery = deviceCapabilitiesInfo?.hasBattery == true

        // A level of 85 is shown as "85%".
        val batteryLevel = if (hasBattery) deviceBatteryInfo?.batteryLevel?.let { "$it%" } ?: "-" else "N/A"
        val chargeService = if (hasBattery) {
            // Only the CHARGING status reads as "True"; any other status, and a missing battery
            // record, read as "False".
            if (deviceBatteryInfo?.status == AndroidChargeStatus.CHARGING) "True" else "False"
        } else {
            "N/A"
        }
        // A capacity of 4000 is shown as "4000mAh".
        val batteryCapacity = if (hasBattery)
            deviceBatteryInfo?.maximumCapacity?.let { "${it}mAh" } ?: "-"
        else
            "N/A"
        // The raw temperature is in tenths of a degree: 315 becomes 31.5 and is shown as "31.5ºC".
        val temperatureC = if (hasBattery)
            deviceBatteryInfo?.temperature?.let { "${convertToCelsiusDegrees(it)}ºC" } ?: "-"
        else
            "N/A"
        // The same reading of 315 converts to 88.7 and is shown as "88.7ºF".
        val temperatureF = if (hasBattery)
            deviceBatteryInfo?.temperature?.let { "${convertToFahrenheitDegrees(it)}ºF" } ?: "-"
        else
            "N/A"
        // Health is shown through its name property; a missing value gives "-".
        val healthValue = if (hasBattery) deviceBatteryInfo?.health?.name ?: "-" else "N/A"

        return BatteryInfoPresentation(
            batteryLevel = batteryLevel,
            chargeMode = chargeService,
            maximumCapacity = batteryCapacity,
            temperatureC = temperatureC,
            temperatureF = temperatureF,
            batteryHealth = healthValue
        )
    }

    /**
     * Maps the account locks section. It takes no capabilities, so no field here is ever "N/A".
     */
    fun accountLocksToPresentation(
        deviceAccountLocksInfo: DeviceAccountLocksInfo.Android?
    ): AccountLocksInfoPresentation {
        // Each lock flag maps true to Enabled, false to Disabled and null to "-"; the same rule is
        // used for the MDM and passcode flags below.
        val googleLockValue = when (deviceAccountLocksInfo?.google) {
            true -> "Enabled"
            false -> "Disabled"
            else -> "-"
        }
        val iclouldLockValue = when (deviceAccountLocksInfo?.MDM) {
            true -> "Enabled"
            false -> "Disabled"
            else -> "-"
        }
        // The installed-profile value is shown as integer text, so 2 becomes "2"; null gives "-".
        val oemUnlockValue = deviceAccountLocksInfo?.profileInstalled?.toInt()?.toString() ?: "-"
        val remoteLockValue = when (deviceAccountLocksInfo?.passcode) {
            true -> "Enabled"
            false -> "Disabled"
            else -> "-"
        }

        return AccountLocksInfoPresentation(
            googleAccount = googleLockValue,
            mdmProtection = iclouldLockValue,
            installedProfiles = oemUnlockValue,
            passcode = remoteLockValue
        )
    }

    /**
     * Maps the internal diagnostics section, the only diagnostic section whose raw record must be
     * present. Each test is either the device's result or a fixed NOT_APPLY or COMING_SOON chosen
     * from capabilities, and null capabilities make every gated test NOT_APPLY.
     */
    fun internalDiagnosticTestsToPresentation(
        deviceInternalDiagnosticTestsInfo: DeviceInternalDiagnosticsInfo.Android,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android?
    ): InternalDiagnosticTestsPresentation {
        // Bluetooth and Wi-Fi results are taken as reported, without any capability check.
        val bluetooth = deviceInternalDiagnosticTestsInfo.bluetoothIC
        val wiFi = deviceInternalDiagnosticTestsInfo.wifiIC
        // GPS is not tested in this section and is always NOT_APPLY.
        val gpsSuccess = InternalDiagnosticTestResult.NOT_APPLY
        // Cameras and multitouch show COMING_SOON on capable devices, a fixed placeholder rather
        // than a measured result.
        val cameraFront = if (deviceCapabilitiesInfo?.hasFrontCamera == true) InternalDiagnosticTestResult.COMING_SOON else InternalDiagnosticTestResult.NOT_APPLY
        val cameraBack = if (deviceCapabilitiesInfo?.hasBackCamera == true) InternalDiagnosticTestResult.COMING_SOON else InternalDiagnosticTestResult.NOT_APPLY
        // Accelerometer, ambient light, fingerprint and NFC use the device result only when the
        // matching flag is true; false or unknown capability hides whatever was reported.
        val accelerometer = if (deviceCapabilitiesInfo?.hasAccelGyro == true) deviceInternalDiagnosticTestsInfo.accelGyroIC else InternalDiagnosticTestResult.NOT_APPLY
        val tristar = if (deviceCapabilitiesInfo?.hasBattery == true) InternalDiagnosticTestResult.NOT_APPLY else InternalDiagnosticTestResult.NOT_APPLY
        val ambientLight = if (deviceCapabilitiesInfo?.hasAmbientLightSensor == true) deviceInternalDiagnosticTestsInfo.ambientLightIC else InternalDiagnosticTestResult.NOT_APPLY
        val biometrics = if (deviceCapabilitiesInfo?.hasFingerprint == true) deviceInternalDiagnosticTestsInfo.biometricsIC else InternalDiagnosticTestResult.NOT_APPLY
        val multitouch = if (deviceCapabilitiesInfo?.has3DTouch == true) InternalDiagnosticTestResult.COMING_SOON else InternalDiagnosticTestResult.NOT_APPLY
        val nfc = if (deviceCapabilitiesInfo?.hasNFC == true) deviceInternalDiagnosticTestsInfo.nfcIC else InternalDiagnosticTestResult.NOT_APPLY

        // The list covers 11 tests. The total leaves out NOT_APPLY and COMING_SOON and counts
        // every other entry, and passed takes only PASS. Example: Bluetooth and NFC at PASS, Wi-Fi
        // at any other counted result and the rest excluded give a total of 3 with 2 passed.
        val allTestsResult = listOf(bluetooth, wiFi, nfc, accelerometer, tristar, biometrics, ambientLight, multitouch, cameraFront, cameraBack, gpsSuccess)
        val totalTestsValue = allTestsResult.filter { it != InternalDiagnosticTestResult.NOT_APPLY && it != InternalDiagnosticTestResult.COMING_SOON }.size
        val passedTestsValue = allTestsResult.filter { it == InternalDiagnosticTestResult.PASS }.size

        return InternalDiagnosticTestsPresentation(
            totalTests = totalTestsValue,
            totalSuccessTests = passedTestsValue,
            bluetooth = bluetooth,
            wifi = wiFi,
            frontCamera = cameraFront,
            rearCamera = cameraBack,
            accelerometer = accelerometer,
            lightSensor = ambientLight,
            biometricSensor = biometrics,
            multiTouch = multitouch,
            nfc = nfc,
            gps = gpsSuccess
        )
    }

    /**
     * Maps the external diagnostics section, returning null when no external results exist;
     * otherwise it follows the same gating and counting pattern as the internal section.
     */
    fun externalDiagnosticTestsToPresentation(
        deviceExternalDiagnosticTestsInfo: DeviceExternalDiagnosticsInfo.Android?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android?
    ): ExternalDiagnosticTestsPresentation? {
        if (deviceExternalDiagnosticTestsInfo == null) return null

        // Power button and GPS results are used as reported, with no capability check.
        val powerButton = deviceExternalDiagnosticTestsInfo.powerButton
        val gpsSuccess = deviceExternalDiagnosticTestsInfo.gps
        val monitorTouchScreen = if (deviceCapabilitiesInfo?.hasScreen == true) deviceExternalDiagnosticTestsInfo.touchscreen else ExternalDiagnosticTestResult.NOT_APPLY
        // Microphone, face unlock and the entry shown as accelerometer are COMING_SOON on capable
        // devices: fixed placeholders that never count toward the totals.
        val microphone = if (deviceCapabilitiesInfo?.hasMic == true) ExternalDiagnosticTestResult.COMING_SOON else ExternalDiagnosticTestResult.NOT_APPLY
        val audioJack = if (deviceCapabilitiesInfo?.hasAudioJack == true) deviceExternalDiagnosticTestsInfo.audioJack else ExternalDiagnosticTestResult.NOT_APPLY
        val fingerprint = if (deviceCapabilitiesInfo?.hasFingerprint == true) deviceExternalDiagnosticTestsInfo.fingerprint else ExternalDiagnosticTestResult.NOT_APPLY
        val rfidCard = if (deviceCapabilitiesInfo?.hasFaceUnlock == true) ExternalDiagnosticTestResult.COMING_SOON else ExternalDiagnosticTestResult.NOT_APPLY
        // Proximity, volume and lateral button results show only when their flag is true; both
        // volume keys share the single volume-buttons flag.
        val proximitySensor = if (deviceCapabilitiesInfo?.hasProximitySensor == true) deviceExternalDiagnosticTestsInfo.proximity else ExternalDiagnosticTestResult.NOT_APPLY
        val volumeUp = if (deviceCapabilitiesInfo?.hasVolumeButtons == true) deviceExternalDiagnosticTestsInfo.volumeUp else ExternalDiagnosticTestResult.NOT_APPLY
        val volumeDown = if (deviceCapabilitiesInfo?.hasVolumeButtons == true) deviceExternalDiagnosticTestsInfo.volumeDown else ExternalDiagnosticTestResult.NOT_APPLY
        val earbuds = if (deviceCapabilitiesInfo?.hasAccelGyro == true) ExternalDiagnosticTestResult.COMING_SOON else ExternalDiagnosticTestResult.NOT_APPLY
        val keyExchange = if (deviceCapabilitiesInfo?.hasLateralButton == true) deviceExternalDiagnosticTestsInfo.lateralButton else ExternalDiagnosticTestResult.NOT_APPLY

        // The list holds 12 entries; with three of them always COMING_SOON or NOT_APPLY, at most 9
        // can count toward the total, and only PASS counts as passed.
        val allTestsResult = listOf(volumeUp, volumeDown, powerButton, monitorTouchScreen, proximitySensor, audioJack, rfidCard, fingerprint, microphone, earbuds, keyExchange, gpsSuccess)
        val totalTestsValue = allTestsResult.filter { it != ExternalDiagnosticTestResult.NOT_APPLY && it != ExternalDiagnosticTestResult.COMING_SOON }.size
        val passedTestsValue = allTestsResult.filter { it == ExternalDiagnosticTestResult.PASS }.size

        return ExternalDiagnosticTestsPresentation(
            totalTests = totalTestsValue,
            totalSuccessTests = passedTestsValue,
            volumeUp = volumeUp,
            volumeDown = volumeDown,
            powerButton = powerButton,
            touchScreen = monitorTouchScreen,
            proximitySensor = proximitySensor,
            jackHeadPhones = audioJack,
            mic = microphone,
            accelerometer = earbuds,
            faceUnlock = rfidCard,
            fingerprint = fingerprint,
            lateralButton = keyExchange,
            gps = gpsSuccess
        )
    }

    /**
     * Maps the advanced diagnostics section, returning null when no advanced results exist.
     * Capability-gated tests fall to NOT_APPLY when the flag is false or unknown,
     * hardware-independent tests are read as reported, and a fixed set is always NOT_APPLY.
     */
    fun advancedDiagnosticTestsToPresentation(
        deviceAdvancedDiagnosticTestsInfo: DeviceAdvancedDiagnosticsInfo?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android?
    ): AdvancedDiagnosticTestsPresentation? {
        if (deviceAdvancedDiagnosticTestsInfo == null) return null

        val accelerometer = if (deviceCapabilitiesInfo?.hasAccelGyro == true) deviceAdvancedDiagnosticTestsInfo.accelerometer else AdvancedDiagnosticTestResult.NOT_APPLY
        // Autofocus is gated on the back camera, the same flag as the rear camera test.
        val autofocus = if (deviceCapabilitiesInfo?.hasBackCamera == true) deviceAdvancedDiagnosticTestsInfo.autofocus else AdvancedDiagnosticTestResult.NOT_APPLY
        val biometricSensor = if (deviceCapabilitiesInfo?.hasFingerprint == true) deviceAdvancedDiagnosticTestsInfo.biometricSensor else AdvancedDiagnosticTestResult.NOT_APPLY
        val call = if (deviceCapabilitiesInfo?.hasTelephony == true) deviceAdvancedDiagnosticTestsInfo.call else AdvancedDiagnosticTestResult.NOT_APPLY
        val flash = if (deviceCapabilitiesInfo?.hasLEDFlash == true) deviceAdvancedDiagnosticTestsInfo.flash else AdvancedDiagnosticTestResult.NOT_APPLY
        val frontCamera = if (deviceCapabilitiesInfo?.hasFrontCamera == true) deviceAdvancedDiagnosticTestsInfo.frontCamera else AdvancedDiagnosticTestResult.NOT_APPLY
        val gyroscope = if (deviceCapabilitiesInfo?.hasGyroscope == true) deviceAdvancedDiagnosticTestsInfo.gyroscope else AdvancedDiagnosticTestResult.NOT_APPLY
        val lightSensor = if (deviceCapabilitiesInfo?.hasAmbientLightSensor == true) deviceAdvancedDiagnosticTestsInfo.lightSensor else AdvancedDiagnosticTestResult.NOT_APPLY
        val magneticSensor = if (deviceCapabilitiesInfo?.hasMagneticSensor == true) deviceAdvancedDiagnosticTestsInfo.magneticSensor else AdvancedDiagnosticTestResult.NOT_APPLY
        val nfc = if (deviceCapabilitiesInfo?.hasNFC == true) deviceAdvancedDiagnosticTestsInfo.nfc else AdvancedDiagnosticTestResult.NOT_APPLY
        val proximitySensor = if (deviceCapabilitiesInfo?.hasProximitySensor == true) deviceAdvancedDiagnosticTestsInfo.proximitySensor else AdvancedDiagnosticTestResult.NOT_APPLY
        val rearCamera = if (deviceCapabilitiesInfo?.hasBackCamera == true) deviceAdvancedDiagnosticTestsInfo.rearCamera else AdvancedDiagnosticTestResult.NOT_APPLY
        val vibration = if (deviceCapabilitiesInfo?.hasVibrator == true) deviceAdvancedDiagnosticTestsInfo.vibration else AdvancedDiagnosticTestResult.NOT_APPLY
        val headphones = if (deviceCapabilitiesInfo?.hasAudioJack == true) deviceAdvancedDiagnosticTestsInfo.headphones else AdvancedDiagnosticTestResult.NOT_APPLY

        // These results are taken as reported with no capability check; unless a value is
        // NOT_APPLY, it counts toward the total below.
        val monitorTouch = deviceAdvancedDiagnosticTestsInfo.touchscreen
        val monitorMultitouch = deviceAdvancedDiagnosticTestsInfo.multitouch
        val monitorBadPixel = deviceAdvancedDiagnosticTestsInfo.deadPixel
        val monitorColor = deviceAdvancedDiagnosticTestsInfo.displayColors
        val audioSpeaker = deviceAdvancedDiagnosticTestsInfo.speaker
        val audioMicrophone = deviceAdvancedDiagnosticTestsInfo.microphone
        val buttons =deviceAdvancedDiagnosticTestsInfo.hardwareButtons
        val gps = deviceAdvancedDiagnosticTestsInfo.gps
        val wifi = deviceAdvancedDiagnosticTestsInfo.wifi
        val bluetooth = deviceAdvancedDiagnosticTestsInfo.bluetooth
        val force3DTouch = deviceAdvancedDiagnosticTestsInfo.pinch

        // These seven entries are constants, so they never add to either count.
        val monitorBacklight = AdvancedDiagnosticTestResult.NOT_APPLY //not available in Android
        val monitorLiDAR = AdvancedDiagnosticTestResult.NOT_APPLY //not available in Android
        val audioPencil = AdvancedDiagnosticTestResult.NOT_APPLY //not available in Android
        val iconStorage = AdvancedDiagnosticTestResult.NOT_APPLY //not available in Android
        val iconCharging = AdvancedDiagnosticTestResult.NOT_APPLY //not available in Android
        val batteryStatus = AdvancedDiagnosticTestResult.NOT_APPLY //not available in Android
        val monitorTreeD = AdvancedDiagnosticTestResult.NOT_APPLY //not available in Android

        // The list holds 32 entries, 7 of them fixed at NOT_APPLY, so the total can reach at most
        // 25.
        val allTestsResult = listOf(call, flash, nfc, proximitySensor, vibration, accelerometer, monitorTouch, monitorMultitouch,
            monitorBadPixel, monitorColor, audioSpeaker, audioMicrophone, headphones, buttons, gps, batteryStatus, rearCamera,
            frontCamera, autofocus, iconStorage, iconCharging, biometricSensor, gyroscope, lightSensor, magneticSensor, wifi,
            bluetooth, monitorBacklight, monitorTreeD, monitorLiDAR, audioPencil, force3DTouch)
        // Unlike the other diagnostic sections, only NOT_APPLY is left out of the total here; any
        // other entry counts, including a null left by a test that has not run, while only PASS
        // counts as passed.
        val totalTestsValue = allTestsResult.filter { it != AdvancedDiagnosticTestResult.NOT_APPLY }.size
        val passedTestsValue = allTestsResult.filter { it == AdvancedDiagnosticTestResult.PASS }.size

        return AdvancedDiagnosticTestsPresentation(
            totalTest = totalTestsValue,
            totalSuccessTest = passedTestsValue,
            deadPixel = monitorBadPixel,
            multitouch = monitorMultitouch,
            touchscreen = monitorTouch,
            screenBacklight = monitorBacklight,
            battery = batteryStatus,
            proximitySensor = proximitySensor,
            lightSensor = lightSensor,
            magneticSensor = magneticSensor,
            accelerometer = accelerometer,
            rearCamera = rearCamera,
            frontCamera = frontCamera,
            flash = flash,
            autofocus = autofocus,
            vibration = vibration,
            hardwareButtons = buttons,
            speaker = audioSpeaker,
            microphone = audioMicrophone,
            headphones = headphones,
            storage = iconStorage,
            charge = iconCharging,
            biometricSensor = biometricSensor,
            gyroscope = gyroscope,
            call = call,
            wifi = wifi,
            bluetooth = bluetooth,
            gps = gps,
            nfc = nfc,
            treedTouch = monitorTreeD,
            lidar = monitorLiDAR,
            stylus = audioPencil,
            pinch = force3DTouch,
            displayColors = monitorColor,
        )
    }

    /**
     * Maps the manual tests section, returning null when there are no manual results; gating and
     * counting follow the internal section.
     */
    fun manualTestsToPresentation(
        manualTestsInfo: DeviceManualDiagnosticsInfo.Android?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android?
    ): ManualTestsPresentation? {
        if (manualTestsInfo == null) return null

        // Each manual result shows only when its capability flag is true; the screen flag gates
        // both the LCD and touchscreen tests.
        val vibrator = if (deviceCapabilitiesInfo?.hasVibrator == true) manualTestsInfo.vibrator else ManualTestResult.NOT_APPLY
        val speakerTest = if (deviceCapabilitiesInfo?.hasSpeaker == true) manualTestsInfo.speaker else ManualTestResult.NOT_APPLY
        val lcdTest = if (deviceCapabilitiesInfo?.hasScreen == true) manualTestsInfo.lcd else ManualTestResult.NOT_APPLY
        val wirelessCharging = if (deviceCapabilitiesInfo?.hasWirelessCharge == true) manualTestsInfo.wirelessCharging else ManualTestResult.NOT_APPLY
        val touchScreen = if (deviceCapabilitiesInfo?.hasScreen == true) manualTestsInfo.touchscreen else ManualTestResult.NOT_APPLY
        // The LED flash and NFC entries are fixed placeholders, COMING_SOON or NOT_APPLY, so they
        // never count toward the totals.
        val ledFlashlight = if (deviceCapabilitiesInfo?.hasScreen == true) ManualTestResult.COMING_SOON else ManualTestResult.NOT_APPLY
        val mic = if (deviceCapabilitiesInfo?.hasMic == true) manualTestsInfo.mic else ManualTestResult.NOT_APPLY
        val nfcTest = if (deviceCapabilitiesInfo?.hasNFC == true) ManualTestResult.COMING_SOON else ManualTestResult.NOT_APPLY
        val cameraFront = if (deviceCapabilitiesInfo?.hasFrontCamera == true) manualTestsInfo.frontCamera else ManualTestResult.NOT_APPLY
        val cameraRear = if (deviceCapabilitiesInfo?.hasBackCamera == true) manualTestsInfo.backCamera else ManualTestResult.NOT_APPLY

        // The list holds 10 entries, two of them the placeholders above, so the total can reach at
        // most 8; eight counted tests with six at PASS give total 8 and 6 passed.
        val allTestsResult = listOf(vibrator, speakerTest, lcdTest, wirelessCharging, touchScreen, ledFlashlight, mic, nfcTest, cameraFront, cameraRear)
        val totalTestsValue = allTestsResult.filter { it != ManualTestResult.NOT_APPLY && it != ManualTestResult.COMING_SOON }.size
        val passedTestsValue = allTestsResult.filter { it == ManualTestResult.PASS }.size

        return ManualTestsPresentation(
            totalTests = totalTestsValue,
            totalSuccessTests = passedTestsValue,
            vibrator = vibrator,
            speaker = speakerTest,
            lcd = lcdTest,
            wirelessCharging = wirelessCharging,
            touchscreen = touchScreen,
            ledFlash = ledFlashlight,
            mic = mic,
            nfc = nfcTest,
            frontCamera = cameraFront,
            rearCamera = cameraRear
        )
    }

    // The value from the API is in tenths of a degree; null when it cannot be formatted or parsed
    private fun convertToCelsiusDegrees(degreesFromApi: Int?): Float? = degreesFromApi?.let {
        // Dividing by 10 turns tenths into degrees: 315 becomes 31.5.
        val temperatureCelsius = degreesFromApi.toFloat() / 10
        try {
            // Formatting to two decimals and parsing back rounds the value; Locale.ROOT keeps a
            // dot as the decimal separator, which toFloat needs in order to parse the text.
            String.format(Locale.ROOT, "%.2f", temperatureCelsius)?.toFloat()
        } catch (e: Throwable) {
            // Any failure in formatting or parsing yields null rather than an exception.
            null
        }
    }

    /**
     * Takes the same tenths input and converts Celsius times 1.8 plus 32, rounded to two decimals
     * the same way: 337 gives 33.7 in Celsius and 92.66 in Fahrenheit.
     */
    private fun convertToFahrenheitDegrees(degreesFromApi: Int?): Float? = degreesFromApi?.let {
        val temperatureFahrenheit = (degreesFromApi.toFloat() / 10) * 1.8F + 32
        try {
            String.format(Locale.ROOT, "%.2f", temperatureFahrenheit)?.toFloat()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Builds a blank external result. Tests the device cannot run are preset to NOT_APPLY and the
     * others are left null. The "!= true" checks treat a null capability as absent, which matches
     * the gating in externalDiagnosticTestsToPresentation. Power button is always null.
     */
    fun getEmptyExternalDiagnostics(
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android
    ): DeviceExternalDiagnosticsInfo = DeviceExternalDiagnosticsInfo.Android(
        0,
        0,
        volumeUp = if (deviceCapabilitiesInfo.hasVolumeButtons != true) ExternalDiagnosticTestResult.NOT_APPLY else null,
        volumeDown = if (deviceCapabilitiesInfo.hasVolumeButtons != true) ExternalDiagnosticTestResult.NOT_APPLY else null,
        powerButton = null,
        touchscreen = if (deviceCapabilitiesInfo.hasScreen != true) ExternalDiagnosticTestResult.NOT_APPLY else null,
        proximity = if (deviceCapabilitiesInfo.hasProximitySensor != true) ExternalDiagnosticTestResult.NOT_APPLY else null,
        audioJack = if (deviceCapabilitiesInfo.hasAudioJack != true) ExternalDiagnosticTestResult.NOT_APPLY else null,
        faceUnlock = if (deviceCapabilitiesInfo.hasFaceUnlock != true) ExternalDiagnosticTestResult.NOT_APPLY else null,
        fingerprint = if (deviceCapabilitiesInfo.hasFingerprint != true) ExternalDiagnosticTestResult.NOT_APPLY else null,
        lateralButton = if (deviceCapabilitiesInfo.hasLateralButton != true) ExternalDiagnosticTestResult.NOT_APPLY else null
    )

    /**
     * Builds a blank advanced record like the external one: null marks a test still to run and
     * NOT_APPLY one the device cannot run, with the same flags as
     * advancedDiagnosticTestsToPresentation. A null capabilities object makes every gated test
     * NOT_APPLY. Passed to that method unchanged, the 11 ungated nulls still count toward its
     * total, so a device with no capabilities shows a total of 11 and 0 passed.
     */
    fun getEmptyAdvancedDiagnostics(
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android?
    ) = DeviceAdvancedDiagnosticsInfo(
        id = "",
        deadPixel = null,
        multitouch = null,
        touchscreen = null,
        screenBacklight = AdvancedDiagnosticTestResult.NOT_APPLY,
        battery = AdvancedDiagnosticTestResult.NOT_APPLY,
        proximitySensor = if (deviceCapabilitiesInfo?.hasProximitySensor == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        lightSensor = if (deviceCapabilitiesInfo?.hasAmbientLightSensor == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        magneticSensor = if (deviceCapabilitiesInfo?.hasMagneticSensor == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        accelerometer = if (deviceCapabilitiesInfo?.hasAccelGyro == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        rearCamera = if (deviceCapabilitiesInfo?.hasBackCamera == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        frontCamera = if (deviceCapabilitiesInfo?.hasFrontCamera == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        flash = if (deviceCapabilitiesInfo?.hasLEDFlash == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        autofocus = if (deviceCapabilitiesInfo?.hasBackCamera == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        vibration = if (deviceCapabilitiesInfo?.hasVibrator == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        hardwareButtons = null,
        speaker = null,
        microphone = null,
        headphones = if (deviceCapabilitiesInfo?.hasAudioJack == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        storage = AdvancedDiagnosticTestResult.NOT_APPLY,
        charge = AdvancedDiagnosticTestResult.NOT_APPLY,
        biometricSensor = if (deviceCapabilitiesInfo?.hasFingerprint == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        gyroscope = if (deviceCapabilitiesInfo?.hasGyroscope == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        call = if (deviceCapabilitiesInfo?.hasTelephony == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        wifi = null,
        bluetooth = null,
        gps = null,
        nfc = if (deviceCapabilitiesInfo?.hasNFC == true) null else AdvancedDiagnosticTestResult.NOT_APPLY,
        treedTouch = AdvancedDiagnosticTestResult.NOT_APPLY,
        lidar = AdvancedDiagnosticTestResult.NOT_APPLY,
        stylus = AdvancedDiagnosticTestResult.NOT_APPLY,
        pinch = null,
        displayColors = null,
    )

    /**
     * Builds the full test presentation by running every section mapper on one raw record. Basic
     * info, status, battery and account locks accept missing data and fall back to placeholders;
     * the external, advanced and manual sections end up null when their raw data is missing.
     */
    fun getTestByRawData(deviceTest: DeviceTest.Android): DeviceTestPresentation {
        val basicInfo = deviceTest.basicInfo
        val deviceStatusInfo = deviceTest.deviceStatusInfo
        val deviceBatteryInfo = deviceTest.batteryStatusInfo
        val deviceAccountLocks = deviceTest.accountLocksInfo
        val deviceInternalDiagnosticTestsInfo = deviceTest.internalDiagnosticTestInfo
        val deviceExternalDiagnosticTestsInfo = deviceTest.externalDiagnosticTestInfo
        val deviceAdvancedDiagnosticTestsInfo = deviceTest.advancedDiagnosticsInfo
        val deviceManualTests = deviceTest.deviceManualTestsInfo
        val deviceCapabilitiesInfo = deviceTest.capabilitiesInfo

        // A fresh instance is used; having no fields, it behaves the same as this one.
        val deviceDataPresentation = DeviceAndroidDataPresentation()

        val basicInfoPresentation = deviceDataPresentation.basicInfoToPresentation(
            deviceBasicInfo = basicInfo,
            deviceStatusInfo = deviceStatusInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
        val deviceStatusPresentation = deviceDataPresentation.deviceStatusToPresentation(
            deviceStatusInfo = deviceStatusInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
        val batteryStatusPresentation = deviceDataPresentation.batteryInfoToPresentation(
            deviceBatteryInfo = deviceBatteryInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
        val accountLocksPresentation = deviceDataPresentation.accountLocksToPresentation(
            deviceAccountLocksInfo = deviceAccountLocks
        )
        // The internal section is required: the !! operator throws NullPointerException when the
        // record has none, which aborts the whole conversion.
        val internalDiagnosticTestsPresentation = deviceDataPresentation.internalDiagnosticTestsToPresentation(
            deviceInternalDiagnosticTestsInfo = deviceInternalDiagnosticTestsInfo!!,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
        // External and advanced sections run only when present, and then require capabilities,
        // which !! asserts; a missing capabilities object throws here even though the mappers
        // themselves accept null.
        val externalDiagnosticTestsPresentation = deviceExternalDiagnosticTestsInfo?.let {
            deviceDataPresentation.externalDiagnosticTestsToPresentation(
                deviceExternalDiagnosticTestsInfo = deviceExternalDiagnosticTestsInfo,
                deviceCapabilitiesInfo = deviceCapabilitiesInfo!!
            )
        }
        val advancedTestsPresentation = deviceAdvancedDiagnosticTestsInfo?.let {
            deviceDataPresentation.advancedDiagnosticTestsToPresentation(
                deviceAdvancedDiagnosticTestsInfo = deviceAdvancedDiagnosticTestsInfo,
                deviceCapabilitiesInfo = deviceCapabilitiesInfo!!
            )
        }
        // Manual tests go in directly; the mapper itself returns null when there are none.
        val manualTestsPresentation = deviceDataPresentation.manualTestsToPresentation(
            manualTestsInfo = deviceManualTests,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )

        return DeviceTestPresentation(
            deviceInfo = basicInfoPresentation,
            deviceStatus = deviceStatusPresentation,
            batteryInfo = batteryStatusPresentation,
            accountLock = accountLocksPresentation,
            internalDiagnostic = internalDiagnosticTestsPresentation,
            externalDiagnostic = externalDiagnosticTestsPresentation,
            advancedDiagnostic = advancedTestsPresentation,
            manualTests = manualTestsPresentation
        )
    }

    /**
     * Each getXByRawData method maps one section through a fresh instance; its non-null parameters
     * mean the section-level null handling and null returns of the mappers are not reached through
     * these entry points.
     */
    fun getBasicInfoByRawData(
        deviceBasicInfo: DeviceBasicInfo.Android,
        deviceStatusInfo: DeviceStatusInfo.Android,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android
    ): BasicInfoPresentation {
        val deviceDataPresentation = DeviceAndroidDataPresentation()
        return deviceDataPresentation.basicInfoToPresentation(
            deviceBasicInfo = deviceBasicInfo,
            deviceStatusInfo = deviceStatusInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
    }

    /**
     * Inner fields of the battery record and capabilities may still be null, so "-" and "N/A"
     * remain possible outputs.
     */
    fun getBatteryInfoByRawData(
        deviceBatteryInfo: DeviceBatteryStatusInfo.Android,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android
    ): BatteryInfoPresentation {
        val deviceDataPresentation = DeviceAndroidDataPresentation()
        return deviceDataPresentation.batteryInfoToPresentation(
            deviceBatteryInfo = deviceBatteryInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
    }

    fun getAccountLocksByRawData(
        deviceAccountLocksInfo: DeviceAccountLocksInfo.Android,
    ): AccountLocksInfoPresentation {
        val deviceDataPresentation = DeviceAndroidDataPresentation()
        return deviceDataPresentation.accountLocksToPresentation(
            deviceAccountLocksInfo = deviceAccountLocksInfo
        )
    }

    fun getInternalDiagnosticsByRawData(
        deviceInternalDiagnosticTestsInfo: DeviceInternalDiagnosticsInfo.Android,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android
    ): InternalDiagnosticTestsPresentation {
        val deviceDataPresentation = DeviceAndroidDataPresentation()
        return deviceDataPresentation.internalDiagnosticTestsToPresentation(
            deviceInternalDiagnosticTestsInfo = deviceInternalDiagnosticTestsInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
    }

    /**
     * Declared nullable, but with a non-null record the mapper always returns a value.
     */
    fun getExternalDiagnosticsByRawData(
        deviceExternalDiagnosticTestsInfo: DeviceExternalDiagnosticsInfo.Android,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android
    ): ExternalDiagnosticTestsPresentation? {
        val deviceDataPresentation = DeviceAndroidDataPresentation()
        return deviceDataPresentation.externalDiagnosticTestsToPresentation(
            deviceExternalDiagnosticTestsInfo = deviceExternalDiagnosticTestsInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
    }

    /**
     * Likewise, a non-null advanced record always yields a presentation, with counts computed as
     * in advancedDiagnosticTestsToPresentation.
     */
    fun getAdvancedDiagnosticsByRawData(
        deviceAdvancedDiagnosticTestsInfo: DeviceAdvancedDiagnosticsInfo,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android
    ): AdvancedDiagnosticTestsPresentation? {
        val deviceDataPresentation = DeviceAndroidDataPresentation()
        return deviceDataPresentation.advancedDiagnosticTestsToPresentation(
            deviceAdvancedDiagnosticTestsInfo = deviceAdvancedDiagnosticTestsInfo,
            deviceCapabilitiesInfo = deviceCapabilitiesInfo
        )
    }
}
