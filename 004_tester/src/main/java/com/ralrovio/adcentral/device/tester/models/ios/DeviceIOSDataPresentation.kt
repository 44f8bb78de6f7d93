/*
 * Turns raw iOS device-test records into display-ready presentation objects: text fields for basic
 * info, status, battery and account locks, and per-test result values with pass/total counts for
 * the internal, external, advanced and manual diagnostics and parts verification. Each section
 * mapper reads the matching raw section together with DeviceCapabilitiesInfo.IOS. A feature the
 * device lacks becomes "N/A" or NOT_APPLY, and a missing raw value usually becomes "-" or is
 * passed through as it is. getTestByRawData runs every section mapper on one DeviceTest.IOS and
 * puts the results into a DeviceTestPresentation, while the ByRawData methods expose single
 * sections. The class keeps no fields, so its methods do not depend on each other or on call
 * order, and the getEmpty builders only create placeholder raw records.
 */
package com.ralrovio.adcentral.device.tester.models.ios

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
import com.ralrovio.adcentral.device.tester.models.DeviceOptionsInfo
import com.ralrovio.adcentral.device.tester.models.DevicePartsVerificationInfo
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
import com.ralrovio.adcentral.device.tester.models.PartsVerificationInfoPresentation
import com.ralrovio.adcentral.device.tester.models.SimStatus
import com.ralrovio.adcentral.device.tester.models.SimTrayStatus

/**
 * Stateless mapper. One instance can be shared, and every method's output depends only on its
 * arguments.
 */
class DeviceIOSDataPresentation {
    /**
     * Each field is read through safe calls, so a null deviceBasicInfo gives "-" for most fields.
     * The exception is udid: Kotlin's nullable toString() turns a null into the text "null". The
     * salesRegion text has underscores replaced by slashes ("AB_C" becomes "AB/C"), and memory
     * values gain a GB suffix (128 becomes "128GB").
     */
    fun basicInfoToPresentation(
        deviceBasicInfo: DeviceBasicInfo.IOS?,
        deviceStatusInfo: DeviceStatusInfo.IOS?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ) =
        BasicInfoPresentation(udid = deviceBasicInfo?.udid.toString(),
                              brand = deviceBasicInfo?.brand ?: "-",
                              deviceName = deviceBasicInfo?.deviceName ?: "-",
                              modelName = deviceBasicInfo?.modelName ?: "-",
                              color = deviceBasicInfo?.enclosureColor?.let { it.getDescription() } ?: "-",
                              modelNumber = deviceBasicInfo?.modelNumber ?: "-",
                              bands = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  // For telephony-only fields, only a capability value of exactly
                                  // true shows real data. A false or null hasTelephony, including
                                  // a null capabilities object, shows "N/A" here, not "-".
                                  true -> deviceBasicInfo?.bands?.toString() ?: "-"
                                  else -> "N/A"
                              },
                              variant = deviceBasicInfo?.variant ?: "-",
                              mpn = deviceBasicInfo?.mpn ?: "-",
                              salesRegion = deviceBasicInfo?.salesRegion?.toString()?.replace("_", "/") ?: "-",
                              osVersion = deviceBasicInfo?.osVersion ?: "-",
                              buildVersion = deviceBasicInfo?.buildVersion ?: "-",
                              totalMemory = deviceBasicInfo?.memory?.let { "${it}GB" } ?: "-",
                              availableMemory = deviceBasicInfo?.availableMemory?.let { "${it}GB" } ?: "-",
                              productionDate = deviceBasicInfo?.productionDate ?: "-",
                              imei1 = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  // takeIf turns an empty IMEI string into null, so both an empty
                                  // string and a missing value show "-".
                                  true -> deviceBasicInfo?.imei?.takeIf { it.isNotEmpty() } ?: "-"
                                  else -> "N/A"
                              },
                              imei2 = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  true -> deviceBasicInfo?.imei2?.takeIf { it.isNotEmpty() } ?: "-"
                                  else -> "N/A"
                              },
                              serialNumber = deviceBasicInfo?.serialNumber ?: "-",
                              carrier1 = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  true -> deviceBasicInfo?.carrier ?: "-"
                                  else -> "N/A"
                              },
                              carrier2 = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  true -> deviceBasicInfo?.carrier2 ?: "-"
                                  else -> "N/A"
                              },
                              sim1CardPresence = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  // SIM presence uses three outcomes: hasTelephony true maps the
                                  // SIM status, false gives "N/A", and null (unknown capabilities)
                                  // gives "-". This differs from the IMEI and carrier fields,
                                  // where null also gives "N/A".
                                  true -> when (deviceStatusInfo?.simCard) {
                                      // Every inserted variant listed here collapses to the single
                                      // word INSERTED, so the ready and locked states cannot be
                                      // told apart in this field.
                                      SimStatus.INSERTED_READY,
                                      SimStatus.INSERTED_LOCKED,
                                      SimStatus.INSERTED -> "INSERTED"
                                      SimStatus.ABSENT -> "ABSENT"
                                      else -> "-"
                                  }
                                  false -> "N/A"
                                  else -> "-"
                              },
                              sim2CardPresence = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  // For the second slot, only INSERTED_READY and INSERTED_LOCKED
                                  // show INSERTED. Any other status value, or a null one, falls
                                  // through to "-".
                                  true -> when (deviceStatusInfo?.simCard2) {
                                      SimStatus.INSERTED_READY,
                                      SimStatus.INSERTED_LOCKED -> "INSERTED"
                                      SimStatus.ABSENT -> "ABSENT"
                                      else -> "-"
                                  }
                                  false -> "N/A"
                                  else -> "-"
                              },
                              sim1TrayPresence = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  // A tray counts as INSERTED whether or not it holds a SIM; only
                                  // ABSENT shows ABSENT, and anything else, including null, shows
                                  // "-".
                                  true -> when (deviceStatusInfo?.simTray) {
                                      SimTrayStatus.INSERTED_WITH_SIM,
                                      SimTrayStatus.INSERTED_WITHOUT_SIM -> "INSERTED"
                                      SimTrayStatus.ABSENT -> "ABSENT"
                                      else -> "-"
                                  }
                                  false -> "N/A"
                                  else -> "-"
                              },
                              sim2TrayPresence = when (deviceCapabilitiesInfo?.hasTelephony) {
                                  true -> when (deviceStatusInfo?.simTray2) {
                                      SimTrayStatus.INSERTED_WITH_SIM,
                                      SimTrayStatus.INSERTED_WITHOUT_SIM -> "INSERTED"
                                      SimTrayStatus.ABSENT -> "ABSENT"
                                      else -> "-"
                                  }
                                  false -> "N/A"
                                  else -> "-"
                              },
                              isDualSIM = deviceCapabilitiesInfo?.isDualSIM == true,
                              sim1IsEmbedded = deviceCapabilitiesInfo?.sim1IsEmbedded,
                              sim2IsEmbedded = deviceCapabilitiesInfo?.sim2IsEmbedded)

    /**
     * Every battery field is gated on hasBattery being exactly true. False or null gives "N/A",
     * and a missing battery value on a device that has a battery gives "-".
     */
    fun batteryInfoToPresentation(
        deviceBatteryInfo: DeviceBatteryStatusInfo.IOS?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ) =
        BatteryInfoPresentation(chargeMode = when (deviceCapabilitiesInfo?.hasBattery) {
            // The nullable Boolean is spelled out as "True" or "False", and null becomes "-".
            true -> when (deviceBatteryInfo?.chargeMode) {
                true -> "True"
                false -> "False"
                else -> "-"
            }
            else -> "N/A"
        },
                                chargeTimes = when (deviceCapabilitiesInfo?.hasBattery) {
                                    // The charge count is converted to an Int before printing, so
                                    // a value such as 412.0 shows as "412" with no decimal part.
                                    true -> deviceBatteryInfo?.chargeTimes?.let { it.toInt().toString() } ?: "-"
                                    else -> "N/A"
                                },
                                batteryHealth = when (deviceCapabilitiesInfo?.hasBattery) {
                                    // The health percentage has no space before the sign (87
                                    // becomes "87%"), while batteryLevel below does (50 becomes
                                    // "50 %").
                                    true -> deviceBatteryInfo?.batteryHealth?.let { "$it%" } ?: "-"
                                    else -> "N/A"
                                },
                                batteryLevel = when (deviceCapabilitiesInfo?.hasBattery) {
                                    true -> deviceBatteryInfo?.batteryLevel?.let { "$it %" } ?: "-"
                                    else -> "N/A"
                                },
                                temperatureC = when (deviceCapabilitiesInfo?.hasBattery) {
                                    // The raw temperature goes through convertToCelsiusDegrees. It
                                    // is divided by 100 there, so a raw 3150 is shown as a value
                                    // near 31.5 with the ºC suffix.
                                    true -> deviceBatteryInfo?.temperature?.let { "${convertToCelsiusDegrees(it)}ºC" } ?: "-"
                                    else -> "N/A"
                                },
                                temperatureF = when (deviceCapabilitiesInfo?.hasBattery) {
                                    // The Fahrenheit text is built from the same raw temperature,
                                    // not from the Celsius result. A raw 3150 becomes 31.5 × 1.8 +
                                    // 32 = 88.7 before formatting.
                                    true -> deviceBatteryInfo?.temperature?.let { "${convertToFahrenheitDegrees(it)}ºF" }
                                            ?: "-"
                                    else -> "N/A"
                                })

    /**
     * Maps status flags to text. The second-slot fields (simTray2, simCard2, imeiCheck2) also
     * depend on isDualSIM, so a single-SIM phone shows "N/A" for its second slot.
     */
    fun deviceStatusToPresentation(
        deviceStatusInfo: DeviceStatusInfo.IOS?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ) =
        DeviceStatusInfoPresentation(deviceMode = when (deviceStatusInfo?.deviceMode) {
            // Only the NORMAL mode is named; every other mode, and null, shows "-".
            IOsMode.NORMAL -> "NORMAL"
            else -> "-"
        },
                                     activationState = when (deviceStatusInfo?.activationState) {
                                         // Activation is shown as YES or NO, and any other state
                                         // or null shows "-".
                                         ActivationState.ACTIVATED -> "YES"
                                         ActivationState.DEACTIVATED -> "NO"
                                         else -> "-"
                                     },
                                     simTray = when (deviceCapabilitiesInfo?.hasTelephony) {
                                         // Same three-way gate as the basic-info tray field:
                                         // telephony true maps the tray, false gives "N/A", and
                                         // unknown gives "-".
                                         true -> when (deviceStatusInfo?.simTray) {
                                             SimTrayStatus.INSERTED_WITH_SIM,
                                             SimTrayStatus.INSERTED_WITHOUT_SIM -> "INSERTED"
                                             SimTrayStatus.ABSENT -> "ABSENT"
                                             else -> "-"
                                         }
                                         false -> "N/A"
                                         else -> "-"
                                     },
                                     simTray2 = when (deviceCapabilitiesInfo?.hasTelephony) {
                                         // Reaching this branch means hasTelephony was true
                                         // through a safe call, so deviceCapabilitiesInfo is
                                         // smart-cast to non-null and isDualSIM is read directly.
                                         // isDualSIM itself is still nullable, so null gives "-".
                                         true -> when (deviceCapabilitiesInfo.isDualSIM) {
                                             true -> when (deviceStatusInfo?.simTray2) {
                                                 SimTrayStatus.INSERTED_WITH_SIM,
                                                 SimTrayStatus.INSERTED_WITHOUT_SIM -> "INSERTED"
                                                 SimTrayStatus.ABSENT -> "ABSENT"
                                                 else -> "-"
                                             }
                                             false -> "N/A"
                                             else -> "-"
                                         }
                                         // When hasTelephony is null, the else branch still checks
                                         // isDualSIM. For example, hasTelephony null with
                                         // isDualSIM false gives "N/A", and a null capabilities
                                         // object gives "-".
                                         false -> "N/A"
                                         else -> when (deviceCapabilitiesInfo?.isDualSIM) {
                                             false -> "N/A"
                                             else -> "-"
                                         }
                                     },
                                     simCard = when (deviceCapabilitiesInfo?.hasTelephony) {
                                         // For the first card, INSERTED_READY and INSERTED_LOCKED
                                         // show INSERTED. Other statuses and null show "-".
                                         true -> when (deviceStatusInfo?.simCard) {
                                             SimStatus.INSERTED_READY,
                                             SimStatus.INSERTED_LOCKED -> "INSERTED"
                                             SimStatus.ABSENT -> "ABSENT"
                                             else -> "-"
                                         }
                                         false -> "N/A"
                                         else -> "-"
                                     },
                                     simCard2 = when (deviceCapabilitiesInfo?.hasTelephony) {
                                         // The second card is shown only for telephony-capable
                                         // dual-SIM devices. The nested checks give "N/A" when
                                         // either capability is false and "-" when either is
                                         // unknown.
                                         true -> when (deviceCapabilitiesInfo.isDualSIM) {
                                             true -> when (deviceStatusInfo?.simCard2) {
                                                 SimStatus.INSERTED_READY,
                                                 SimStatus.INSERTED_LOCKED -> "INSERTED"
                                                 SimStatus.ABSENT -> "ABSENT"
                                                 else -> "-"
                                             }
                                             false -> "N/A"
                                             else -> "-"
                                         }
                                         false -> "N/A"
                                         else -> when (deviceCapabilitiesInfo?.isDualSIM) {
                                             false -> "N/A"
                                             else -> "-"
                                         }
                                     },
                                     dataWipe = when (deviceStatusInfo?.dataWipe) {
                                         // The data-wipe flag is shown as YES or NO, and null
                                         // shows "-".
                                         true -> "YES"
                                         false -> "NO"
                                         else -> "-"
                                     },
                                     imeiCheck = when (deviceCapabilitiesInfo?.hasTelephony) {
                                         // The IMEI check has no result source in this mapper. Any
                                         // device with telephony gets the fixed text COMING_SOON.
                                         true -> "COMING_SOON"
                                         false -> "N/A"
                                         else -> "-"
                                     },
                                     imeiCheck2 = when (deviceCapabilitiesInfo?.hasTelephony) {
                                         // The second IMEI check follows the same dual-SIM gating
                                         // as simCard2, with COMING_SOON as the only value for
                                         // capable devices.
                                         true -> when (deviceCapabilitiesInfo.isDualSIM) {
                                             true -> "COMING_SOON"
                                             false -> "N/A"
                                             else -> "-"
                                         }
                                         false -> "N/A"
                                         else -> when (deviceCapabilitiesInfo?.isDualSIM) {
                                             false -> "N/A"
                                             else -> "-"
                                         }
                                     })

    /**
     * Each lock flag becomes Enabled or Disabled. A null flag shows "-", except activationLock,
     * which shows "Coming Soon". The installed profile count is truncated to an Int, and a null
     * count gives "-".
     */
    fun accountLocksToPresentation(deviceAccountLocksInfo: DeviceAccountLocksInfo.IOS?) =
        AccountLocksInfoPresentation(activationLock = when (deviceAccountLocksInfo?.activationLock) {
            // A null activationLock, which includes a null deviceAccountLocksInfo, is shown as
            // "Coming Soon" rather than "-".
            true -> "Enabled"
            false -> "Disabled"
            else -> "Coming Soon"
        },
                                     iCloudAccount = when (deviceAccountLocksInfo?.iCloud) {
                                         true -> "Enabled"
                                         false -> "Disabled"
                                         else -> "-"
                                     },
                                     mdmProtection = when (deviceAccountLocksInfo?.MDM) {
                                         true -> "Enabled"
                                         false -> "Disabled"
                                         else -> "-"
                                     },
                                     fmipStatus = when (deviceAccountLocksInfo?.FMIP) {
                                         true -> "Enabled"
                                         false -> "Disabled"
                                         else -> "-"
                                     },
                                     installedProfiles = deviceAccountLocksInfo?.profileInstalled?.let { it.toInt().toString() } ?: "-",
                                     passcode = when (deviceAccountLocksInfo?.passcode) {
                                         true -> "Enabled"
                                         false -> "Disabled"
                                         else -> "-"
                                     })

    /**
     * The raw internal results are required (non-null), but the capabilities may be null. In that
     * case every gated test becomes NOT_APPLY and only Bluetooth and Wi-Fi keep their raw values.
     * Totals are counted over the tests list below, not over every presentation field.
     */
    fun internalDiagnosticTestsToPresentation(
        deviceInternalDiagnosticTestsInfo: DeviceInternalDiagnosticsInfo.IOS,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ): InternalDiagnosticTestsPresentation {
        val bluetoothIC = deviceInternalDiagnosticTestsInfo.bluetoothIC
        val wifiIC = deviceInternalDiagnosticTestsInfo.wifiIC
        // GPS has no internal result source and is always NOT_APPLY. It is also left out of the
        // tests list.
        val gpsIC = InternalDiagnosticTestResult.NOT_APPLY
        // A gated test uses its raw result only when the capability is exactly true. False and
        // null both give NOT_APPLY, so those tests drop out of totalTests.
        val frontCameraIC =
            when (deviceCapabilitiesInfo?.hasFrontCamera) {
                true -> deviceInternalDiagnosticTestsInfo.frontCameraIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        val backCameraIC =
            when (deviceCapabilitiesInfo?.hasBackCamera) {
                true -> deviceInternalDiagnosticTestsInfo.backCameraIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        val accelGyroIC =
            when (deviceCapabilitiesInfo?.hasAccelGyro) {
                true -> deviceInternalDiagnosticTestsInfo.accelGyroIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        // Both flags must be true. After the safe-call check on hasBattery succeeds,
        // deviceCapabilitiesInfo is smart-cast to non-null, so hasTristar is read without a safe
        // call.
        val tristarTest =
            when (deviceCapabilitiesInfo?.hasBattery == true && deviceCapabilitiesInfo.hasTristar == true) {
                true -> deviceInternalDiagnosticTestsInfo.tristarIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        val ambientLightIC =
            when (deviceCapabilitiesInfo?.hasAmbientLightSensor) {
                true -> deviceInternalDiagnosticTestsInfo.ambientLightIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        // biometricsIC is passed to the presentation but is not in the tests list, so its result
        // does not change totalTests or totalSuccessTests.
        val biometricsIC =
            when (deviceCapabilitiesInfo?.hasTouchID) {
                true -> deviceInternalDiagnosticTestsInfo.biometricsIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        val multiTouchIC =
            when (deviceCapabilitiesInfo?.has3DTouch) {
                true -> deviceInternalDiagnosticTestsInfo.multiTouchIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        val nfcIC =
            when (deviceCapabilitiesInfo?.hasNFC) {
                true -> deviceInternalDiagnosticTestsInfo.nfcIC
                else -> InternalDiagnosticTestResult.NOT_APPLY
            }
        val frontIRCameraIC = when (deviceCapabilitiesInfo?.hasFrontIRCamera) {
            true -> deviceInternalDiagnosticTestsInfo.frontIRCameraIC
            else -> InternalDiagnosticTestResult.NOT_APPLY
        }
        val frontIRProjectorIC = when (deviceCapabilitiesInfo?.hasFrontIRProjector) {
            true -> deviceInternalDiagnosticTestsInfo.frontIRProjectorIC
            else -> InternalDiagnosticTestResult.NOT_APPLY
        }
        val telephotoCameraIC = when (deviceCapabilitiesInfo?.hasTelephotoCamera) {
            true -> deviceInternalDiagnosticTestsInfo.telephotoCameraIC
            else -> InternalDiagnosticTestResult.NOT_APPLY
        }

        val superWideCameraIC = when (deviceCapabilitiesInfo?.hasUltraWideCamera) {
            true -> deviceInternalDiagnosticTestsInfo.ultraWideCameraIC
            else -> InternalDiagnosticTestResult.NOT_APPLY
        }
        // Only values in this list feed the totals. Adding a presentation field without adding it
        // here leaves the counts unchanged. The list has 13 entries.
        val tests = listOf(
            bluetoothIC,
            wifiIC,
            nfcIC,
            accelGyroIC,
            tristarTest,
            ambientLightIC,
            multiTouchIC,
            frontCameraIC,
            backCameraIC,
            telephotoCameraIC,
            superWideCameraIC,
            frontIRProjectorIC,
            frontIRCameraIC)

        // totalTests counts every entry that is not NOT_APPLY, so failures and any pending values
        // count too. For example, 13 entries with 4 NOT_APPLY and 7 PASS give totalTests 9 and
        // totalSuccessTests 7.
        val totalTests = tests.filter { it != InternalDiagnosticTestResult.NOT_APPLY }.size
        val totalSuccessTests = tests.filter { it == InternalDiagnosticTestResult.PASS }.size
        return InternalDiagnosticTestsPresentation(
            bluetooth = bluetoothIC,
            wifi = wifiIC,
            frontCamera = frontCameraIC,
            rearCamera = backCameraIC,
            accelerometer = accelGyroIC,
            tristar = tristarTest,
            lightSensor = ambientLightIC,
            biometricSensor = biometricsIC,
            multiTouch = multiTouchIC,
            nfc = nfcIC,
            frontStructroedLightSensor = frontIRCameraIC,
            frontStructroedLightEmitter = frontIRProjectorIC,
            telephotoCamera = telephotoCameraIC,
            wideAngleCamera = superWideCameraIC,
            gps = gpsIC,
            totalTests = totalTests,
            totalSuccessTests = totalSuccessTests)
    }

    /**
     * Returns null when there are no raw external results. Otherwise it gates each result on its
     * capability and counts 17 tests. COMING_SOON entries are left out of totalTests here, unlike
     * in the internal and advanced mappers.
     */
    fun externalDiagnosticTestsToPresentation(
        deviceExternalDiagnosticTestsInfo: DeviceExternalDiagnosticsInfo.IOS?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ): ExternalDiagnosticTestsPresentation? {
        // Early return. With non-null input this method never returns null.
        if (deviceExternalDiagnosticTestsInfo == null)
            return null

        // The power button and GPS are not gated by any capability, so their raw values always
        // appear and count.
        val powerButton = deviceExternalDiagnosticTestsInfo.powerButton
        val gps = deviceExternalDiagnosticTestsInfo.gps
        val touchScreen =
            when (deviceCapabilitiesInfo?.hasScreen) {
                true -> deviceExternalDiagnosticTestsInfo.touchscreen
                else -> ExternalDiagnosticTestResult.NOT_APPLY
            }
        // The microphone's raw result is never read. A device with a mic always shows COMING_SOON,
        // and one without shows NOT_APPLY.
        val mic =
            when (deviceCapabilitiesInfo?.hasMic) {
                true -> ExternalDiagnosticTestResult.COMING_SOON
                else -> ExternalDiagnosticTestResult.NOT_APPLY
            }
        val ringerOn = when (deviceCapabilitiesInfo?.hasRingerSwitch) {
            true -> deviceExternalDiagnosticTestsInfo.ringerOn
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val ringerOff = when (deviceCapabilitiesInfo?.hasRingerSwitch) {
            true -> deviceExternalDiagnosticTestsInfo.ringerOff
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val actionButton = when (deviceCapabilitiesInfo?.hasActionButton) {
            true -> deviceExternalDiagnosticTestsInfo.actionButton
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val homeButton = when (deviceCapabilitiesInfo?.hasHomeButton) {
            true -> deviceExternalDiagnosticTestsInfo.homeButton
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val jackHeadPhones = when (deviceCapabilitiesInfo?.hasAudioJack) {
            true -> deviceExternalDiagnosticTestsInfo.audioJack
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val touchId = when (deviceCapabilitiesInfo?.hasTouchID) {
            true -> deviceExternalDiagnosticTestsInfo.touchId
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val faceId = when (deviceCapabilitiesInfo?.hasFaceID) {
            true -> deviceExternalDiagnosticTestsInfo.faceId
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val proximitySensor =
            when (deviceCapabilitiesInfo?.hasProximitySensor) {
                true -> deviceExternalDiagnosticTestsInfo.proximity
                else -> ExternalDiagnosticTestResult.NOT_APPLY
            }
        // The hall-effect sensor also ignores raw data: hasMagneticSensor true gives COMING_SOON,
        // so this test never adds to either total.
        val hallEffect = when (deviceCapabilitiesInfo?.hasMagneticSensor) {
            true -> ExternalDiagnosticTestResult.COMING_SOON
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val volumeUp = when (deviceCapabilitiesInfo?.hasVolumeButtons) {
            true -> deviceExternalDiagnosticTestsInfo.volumeUp
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }
        val volumeDown = when (deviceCapabilitiesInfo?.hasVolumeButtons) {
            true -> deviceExternalDiagnosticTestsInfo.volumeDown
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }

        // Accelerometer/gyro follows the same pattern: COMING_SOON when present, so it is shown
        // but never counted.
        val accelGyro = when (deviceCapabilitiesInfo?.hasAccelGyro) {
            true -> ExternalDiagnosticTestResult.COMING_SOON
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }

        // The capture button uses its raw result only when hasCaptureButton is exactly true.
        val capture = when (deviceCapabilitiesInfo?.hasCaptureButton) {
            true -> deviceExternalDiagnosticTestsInfo.captureButton
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        }


        // The list decides what is counted. Its order has no effect on the totals, and the
        // presentation is filled by name below.
        val tests = listOf(
            ringerOn,
            ringerOff,
            actionButton,
            volumeUp,
            volumeDown,
            homeButton,
            powerButton,
            touchScreen,
            proximitySensor,
            jackHeadPhones,
            faceId,
            touchId,
            mic,
            accelGyro,
            hallEffect,
            gps,
            capture,
        )
        // Both NOT_APPLY and COMING_SOON are excluded. A null (pending) entry is neither, so it
        // counts toward totalTest but not toward totalSuccessTest. For example, 17 entries with 5
        // NOT_APPLY, 3 COMING_SOON, 2 null and 7 PASS give totalTest 9 and totalSuccessTest 7.
        val totalTest = tests.filter { it != ExternalDiagnosticTestResult.NOT_APPLY && it != ExternalDiagnosticTestResult.COMING_SOON }.size
        val totalSuccessTest = tests.filter { it == ExternalDiagnosticTestResult.PASS }.size

        return ExternalDiagnosticTestsPresentation(volumeUp = volumeUp,
                                                   volumeDown = volumeDown,
                                                   powerButton = powerButton,
                                                   touchScreen = touchScreen,
                                                   proximitySensor = proximitySensor,
                                                   jackHeadPhones = jackHeadPhones,
                                                   mic = mic,
                                                   accelerometer = accelGyro,
                                                   ringerOn = ringerOn,
                                                   ringerOff = ringerOff,
                                                   actionButton = actionButton,
                                                   captureButton = capture,
                                                   homeButton = homeButton,
                                                   faceId = faceId,
                                                   touchId = touchId,
                                                   hallEffect = hallEffect,
                                                   gps = gps,
                                                   totalTests = totalTest,
                                                   totalSuccessTests = totalSuccessTest)
    }

    /**
     * Takes the shared DeviceAdvancedDiagnosticsInfo type, not a platform subtype. Six results are
     * gated on capabilities, nineteen are read straight from the raw record, and seven are fixed
     * at NOT_APPLY. Totals cover 32 entries.
     */
    fun advancedDiagnosticTestsToPresentation(
        deviceAdvancedDiagnosticTestsInfo: DeviceAdvancedDiagnosticsInfo?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ): AdvancedDiagnosticTestsPresentation? {
        // Early return. Non-null input always produces a presentation.
        if (deviceAdvancedDiagnosticTestsInfo == null)
            return null

        // Capability-gated advanced results use the raw value only for exactly true. False or null
        // capabilities give NOT_APPLY.
        val call = when (deviceCapabilitiesInfo?.hasTelephony) {
            true -> deviceAdvancedDiagnosticTestsInfo.call
            else -> AdvancedDiagnosticTestResult.NOT_APPLY
        }
        val flash = when (deviceCapabilitiesInfo?.hasLEDFlash) {
            true -> deviceAdvancedDiagnosticTestsInfo.flash
            else -> AdvancedDiagnosticTestResult.NOT_APPLY
        }
        val nfc = when (deviceCapabilitiesInfo?.hasNFC) {
            true -> deviceAdvancedDiagnosticTestsInfo.nfc
            else -> AdvancedDiagnosticTestResult.NOT_APPLY
        }
        val proximitySensor = when (deviceCapabilitiesInfo?.hasProximitySensor) {
            true -> deviceAdvancedDiagnosticTestsInfo.proximitySensor
            else -> AdvancedDiagnosticTestResult.NOT_APPLY
        }
        val vibration = when (deviceCapabilitiesInfo?.hasVibrator) {
            true -> deviceAdvancedDiagnosticTestsInfo.vibration
            else -> AdvancedDiagnosticTestResult.NOT_APPLY
        }
        val headphones = when (deviceCapabilitiesInfo?.hasAudioJack) {
            true -> deviceAdvancedDiagnosticTestsInfo.headphones
            else -> AdvancedDiagnosticTestResult.NOT_APPLY
        }
        // These results are read without any capability check, so they appear and count whatever
        // the device reports about its hardware.
        val accelerometer = deviceAdvancedDiagnosticTestsInfo.accelerometer
        val touchscreen = deviceAdvancedDiagnosticTestsInfo.touchscreen
        val multitouch = deviceAdvancedDiagnosticTestsInfo.multitouch
        val pixels = deviceAdvancedDiagnosticTestsInfo.deadPixel
        val displayColors = deviceAdvancedDiagnosticTestsInfo.displayColors
        val speaker = deviceAdvancedDiagnosticTestsInfo.speaker
        val mic = deviceAdvancedDiagnosticTestsInfo.microphone
        val buttons = deviceAdvancedDiagnosticTestsInfo.hardwareButtons
        val gps = deviceAdvancedDiagnosticTestsInfo.gps
        val rearCamera = deviceAdvancedDiagnosticTestsInfo.rearCamera
        val frontCamera = deviceAdvancedDiagnosticTestsInfo.frontCamera
        val focus = deviceAdvancedDiagnosticTestsInfo.autofocus
        val biometricSensor = deviceAdvancedDiagnosticTestsInfo.biometricSensor
        val gyroscope = deviceAdvancedDiagnosticTestsInfo.gyroscope
        val ambientLight = deviceAdvancedDiagnosticTestsInfo.lightSensor
        val magneticField = deviceAdvancedDiagnosticTestsInfo.magneticSensor
        val wifi = deviceAdvancedDiagnosticTestsInfo.wifi
        val bluetooth = deviceAdvancedDiagnosticTestsInfo.bluetooth
        val pinch = deviceAdvancedDiagnosticTestsInfo.pinch
        // These seven tests are never run for iOS in this mapper. They are fixed at NOT_APPLY and
        // drop out of totalTest, so at most 25 of the 32 entries can count.
        val backlight = AdvancedDiagnosticTestResult.NOT_APPLY
        val lidar = AdvancedDiagnosticTestResult.NOT_APPLY
        val stylus = AdvancedDiagnosticTestResult.NOT_APPLY
        val storage = AdvancedDiagnosticTestResult.NOT_APPLY
        val battery = AdvancedDiagnosticTestResult.NOT_APPLY
        val charge = AdvancedDiagnosticTestResult.NOT_APPLY
        val touch3d = AdvancedDiagnosticTestResult.NOT_APPLY


        // Every entry here feeds the totals. Keep new presentation fields in sync with this list
        // or they will not be counted.
        val tests = listOf(
            call,
            flash,
            nfc,
            proximitySensor,
            vibration,
            accelerometer,
            touchscreen,
            multitouch,
            pixels,
            displayColors,
            speaker,
            mic,
            headphones,
            buttons,
            gps,
            battery,
            rearCamera,
            frontCamera,
            focus,
            storage,
            charge,
            biometricSensor,
            gyroscope,
            ambientLight,
            magneticField,
            wifi,
            bluetooth,
            backlight,
            touch3d,
            lidar,
            stylus,
            pinch)
        // Only NOT_APPLY is excluded here; a COMING_SOON value, if present, would still count as a
        // test that did not pass.
        val totalTest =
            tests.filter { it != AdvancedDiagnosticTestResult.NOT_APPLY }.size
        val totalSuccessTest = tests.filter { it == AdvancedDiagnosticTestResult.PASS }.size


        return AdvancedDiagnosticTestsPresentation(
            biometricSensor = biometricSensor,
            stylus = stylus,
            microphone = mic,
            multitouch = multitouch,
            pinch = pinch,
            treedTouch = touch3d,
            touchscreen = touchscreen,
            screenBacklight = backlight,
            headphones = headphones,
            hardwareButtons = buttons,
            gps = gps,
            deadPixel = pixels,
            displayColors = displayColors,
            lidar = lidar,
            charge = charge,
            nfc = nfc,
            lightSensor = ambientLight,
            storage = storage,
            call = call,
            wifi = wifi,
            bluetooth = bluetooth,
            gyroscope = gyroscope,
            magneticSensor = magneticField,
            flash = flash,
            vibration = vibration,
            accelerometer = accelerometer,
            proximitySensor = proximitySensor,
            speaker = speaker,
            battery = battery,
            rearCamera = rearCamera,
            frontCamera = frontCamera,
            autofocus = focus,
            totalTest = totalTest,
            totalSuccessTest = totalSuccessTest)
    }

    /**
     * Returns null without raw manual results. Otherwise it gates seven manual checks on
     * capabilities and counts them, excluding NOT_APPLY and COMING_SOON.
     */
    fun manualTestsToPresentation(
        manualTestsInfo: DeviceManualDiagnosticsInfo.IOS?,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ): ManualTestsPresentation? {
        if (manualTestsInfo == null)
            return null

        val vibrator = when (deviceCapabilitiesInfo?.hasVibrator) {
            true -> manualTestsInfo.vibrator
            else -> ManualTestResult.NOT_APPLY
        }
        val speaker = when (deviceCapabilitiesInfo?.hasSpeaker) {
            true -> manualTestsInfo.speaker
            else -> ManualTestResult.NOT_APPLY
        }
        val lcd = when (deviceCapabilitiesInfo?.hasScreen) {
            true -> manualTestsInfo.lcd
            else -> ManualTestResult.NOT_APPLY
        }
        val wirelessCharging =
            when (deviceCapabilitiesInfo?.hasWirelessCharge) {
                true -> manualTestsInfo.wirelessCharging
                else -> ManualTestResult.NOT_APPLY
            }
        val touchscreen =
            when (deviceCapabilitiesInfo?.hasScreen) {
                true -> manualTestsInfo.touchscreen
                else -> ManualTestResult.NOT_APPLY
            }
        // The LED flash check is COMING_SOON whenever hasScreen is true and NOT_APPLY otherwise.
        // Its raw value is never read, so it never counts toward either total.
        val ledFlash =
            when (deviceCapabilitiesInfo?.hasScreen) {
                true -> ManualTestResult.COMING_SOON
                else -> ManualTestResult.NOT_APPLY
            }
        val mic =
            when (deviceCapabilitiesInfo?.hasMic) {
                true -> manualTestsInfo.mic
                else -> ManualTestResult.NOT_APPLY
            }
        // The list has seven entries. Because ledFlash is never counted, totalTests is at most 6.
        val tests = listOf(vibrator, speaker, lcd, wirelessCharging, touchscreen, ledFlash, mic)
        // For example, with no wireless charging (NOT_APPLY), ledFlash COMING_SOON and the other
        // five all PASS, totalTests and totalSuccessTests are both 5.
        val totalTests = tests.filter { it != ManualTestResult.NOT_APPLY && it != ManualTestResult.COMING_SOON }.size
        val totalSuccessTests = tests.filter { it == ManualTestResult.PASS }.size
        return ManualTestsPresentation(
            vibrator = vibrator,
            speaker = speaker,
            lcd = lcd,
            wirelessCharging = wirelessCharging,
            touchscreen = touchscreen,
            ledFlash = ledFlash,
            mic = mic,
            totalTests = totalTests,
            totalSuccessTests = totalSuccessTests)
    }

    /**
     * Parts results depend on the capability flag and on osNotSupported. When the OS is supported
     * (exactly false), raw results pass through. Otherwise (true or unknown), most parts show
     * COMING_SOON, with the per-part exceptions below. Serial numbers are copied without gating.
     */
    fun partsVerificationToPresentation(
        devicePartsVerificationInfo: DevicePartsVerificationInfo,
        deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?
    ): PartsVerificationInfoPresentation {
        // This is nullable. Each when below tests only for false, so a null value (unknown support
        // or missing capabilities) is handled like an unsupported OS.
        val isOSVersionNotSupported = deviceCapabilitiesInfo?.osNotSupported

        // When the OS is unsupported, a DAMAGED camera result is still shown, and every other
        // result, including null, becomes COMING_SOON. For example, hasBackCamera true,
        // osNotSupported null and a DAMAGED raw result give DAMAGED.
        val rearCamera =
            when (deviceCapabilitiesInfo?.hasBackCamera) {
                true ->
                    when (isOSVersionNotSupported) {
                        false -> devicePartsVerificationInfo.backCamera
                        else ->
                            when (devicePartsVerificationInfo.backCamera) {
                                IosPartVerificationResult.DAMAGED -> IosPartVerificationResult.DAMAGED
                                else -> IosPartVerificationResult.COMING_SOON
                            }
                    }
                else -> IosPartVerificationResult.NOT_APPLY
            }
        val frontCamera =
            when (deviceCapabilitiesInfo?.hasFrontCamera) {
                true ->
                    when (isOSVersionNotSupported) {
                        false -> devicePartsVerificationInfo.frontCamera
                        else ->
                            when (devicePartsVerificationInfo.frontCamera) {
                                IosPartVerificationResult.DAMAGED -> IosPartVerificationResult.DAMAGED
                                else -> IosPartVerificationResult.COMING_SOON
                            }
                    }
                else -> IosPartVerificationResult.NOT_APPLY
            }
        // When the OS is unsupported, the battery keeps any non-null raw result, not only DAMAGED,
        // and falls back to COMING_SOON only when the raw value is null.
        val battery =
            when (deviceCapabilitiesInfo?.hasBattery) {
                true ->
                    when (isOSVersionNotSupported) {
                        false -> devicePartsVerificationInfo.battery
                        else -> devicePartsVerificationInfo.battery ?: IosPartVerificationResult.COMING_SOON
                    }
                else -> IosPartVerificationResult.NOT_APPLY
            }
            // The screen and fingerprint ignore raw results unless the OS is supported:
            // unsupported or unknown gives COMING_SOON.
            val screen = when(deviceCapabilitiesInfo?.hasScreen){
                true -> when(isOSVersionNotSupported){
                    false -> devicePartsVerificationInfo.screen
                    else -> IosPartVerificationResult.COMING_SOON
                }
                else -> IosPartVerificationResult.NOT_APPLY
            }

        // Fingerprint verification is gated on hasTouchID. Devices without it show NOT_APPLY
        // regardless of the raw value.
        val fingerPrint = when(deviceCapabilitiesInfo?.hasTouchID){
            true -> when (isOSVersionNotSupported) {
                false -> devicePartsVerificationInfo.fingerPrint
                else -> IosPartVerificationResult.COMING_SOON
            }
            else -> IosPartVerificationResult.NOT_APPLY
        }

        // Each *Factory field receives the computed verification result. Each *New field receives
        // the raw factory serial number, and each *Warranty field the raw current serial number.
        return PartsVerificationInfoPresentation(fingerPrintFactory = fingerPrint,
                                                 fingerPrintNew = devicePartsVerificationInfo.fingerPrintFactorySerialNumber,
                                                 fingerPrintWarranty = devicePartsVerificationInfo.fingerPrintSerialNumber,
                                                 frontCameraFactory = frontCamera,
                                                 frontCameraNew = devicePartsVerificationInfo.frontCameraFactorySerialNumber,
                                                 frontCameraWarranty = devicePartsVerificationInfo.frontCameraSerialNumber,
                                                 rearCameraFactory = rearCamera,
                                                 rearCameraNew = devicePartsVerificationInfo.backCameraFactorySerialNumber,
                                                 rearCameraWarranty = devicePartsVerificationInfo.backCameraSerialNumber,
                                                 batteryFactory = battery,
                                                 batteryNew = devicePartsVerificationInfo.batteryFactorySerialNumber,
                                                 batteryWarranty = devicePartsVerificationInfo.batterySerialNumber,
                                                 screenFactory = screen,
                                                 screenNew = devicePartsVerificationInfo.screenFactorySerialNumber,
                                                 screenWarranty = devicePartsVerificationInfo.screenSerialNumber)
    }


    /**
     * Raw temperature is in hundredths of a degree. For example, 3150 becomes 31.5. A null input
     * returns null.
     */
    private fun convertToCelsiusDegrees(rawValue: Int?): Float? {
        val temperatureInDegrees = rawValue?.let { it.toFloat() / 100 }
        return try {
            // The value is passed through the shared format helper with a %.2f pattern and parsed
            // back to Float. Any exception during formatting or parsing is caught and returns
            // null.
            temperatureInDegrees?.let { format("%.2f", it)?.toFloat() }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Converts hundredths of a degree Celsius to Fahrenheit before formatting. For example, 3150
     * gives 31.5 × 1.8 + 32 = 88.7. A null input returns null.
     */
    private fun convertToFahrenheitDegrees(rawValue: Int?): Float? {
        // toFloat() on an expression that is already a Float has no effect on the result.
        val temperatureInDegrees = rawValue?.let { it.toFloat() / 100 }?.let { ((it * 1.8F) + 32).toFloat() }
        return try {
            temperatureInDegrees?.let { format("%.2f", it)?.toFloat() }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Builds a placeholder result before any test has run. Applicable tests are null (pending) and
     * the rest are NOT_APPLY. Power button and GPS are always pending because no capability gates
     * them.
     */
    fun getEmptyExternalDiagnostics(deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS): DeviceExternalDiagnosticsInfo =
        DeviceExternalDiagnosticsInfo.IOS(totalTest = 0,
                                          totalSucceededTests = 0,
                                          volumeUp = when (deviceCapabilitiesInfo.hasVolumeButtons) {
            // Pending entries are null. If this record is later passed to
            // externalDiagnosticTestsToPresentation, each null counts toward totalTest (it is
            // neither NOT_APPLY nor COMING_SOON) but not toward the success count.
            true -> null
            else -> ExternalDiagnosticTestResult.NOT_APPLY
        },
                                          volumeDown = when (deviceCapabilitiesInfo.hasVolumeButtons) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          proximity = when (deviceCapabilitiesInfo.hasProximitySensor) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          faceId = when (deviceCapabilitiesInfo.hasFaceID) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          touchId = when (deviceCapabilitiesInfo.hasTouchID) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          audioJack = when ((deviceCapabilitiesInfo.hasAudioJack)) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          ringerOn = when (deviceCapabilitiesInfo.hasRingerSwitch) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          ringerOff = when (deviceCapabilitiesInfo.hasRingerSwitch) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          homeButton = when (deviceCapabilitiesInfo.hasHomeButton) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          touchscreen = when (deviceCapabilitiesInfo.hasScreen) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          captureButton = when (deviceCapabilitiesInfo.hasCaptureButton) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          actionButton = when (deviceCapabilitiesInfo.hasActionButton) {
                                              true -> null
                                              else -> ExternalDiagnosticTestResult.NOT_APPLY
                                          },
                                          powerButton = null,
                                          gps = null)

    /**
     * Builds a placeholder advanced-diagnostics record with nulls for pending tests and NOT_APPLY
     * for others. All arguments are positional, so their order must match the
     * DeviceAdvancedDiagnosticsInfo constructor exactly. Swapping two entries of the same type
     * would silently move a result to another test.
     */
    fun getEmptyAdvancedDiagnostics(deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS?) =
        DeviceAdvancedDiagnosticsInfo("",
                                      null,
                                      null,
                                      null,
                                      AdvancedDiagnosticTestResult.NOT_APPLY,
                                      AdvancedDiagnosticTestResult.NOT_APPLY,
                                      when (deviceCapabilitiesInfo?.hasProximitySensor) {
                                          // A capability-gated slot is null (pending) only when
                                          // the capability is exactly true. A null capabilities
                                          // object makes every gated slot NOT_APPLY.
                                          true -> null
                                          else -> AdvancedDiagnosticTestResult.NOT_APPLY
                                      },
                                      null,
                                      null,
                                      null,
                                      null,
                                      null,
                                      when (deviceCapabilitiesInfo?.hasLEDFlash) {
                                          true -> null
                                          else -> AdvancedDiagnosticTestResult.NOT_APPLY
                                      },
                                      null,
                                      when (deviceCapabilitiesInfo?.hasVibrator) {
                                          true -> null
                                          else -> AdvancedDiagnosticTestResult.NOT_APPLY
                                      },
                                      null,
                                      null,
                                      null,
                                      when (deviceCapabilitiesInfo?.hasAudioJack) {
                                          true -> null
                                          else -> AdvancedDiagnosticTestResult.NOT_APPLY
                                      },
                                      AdvancedDiagnosticTestResult.NOT_APPLY,
                                      AdvancedDiagnosticTestResult.NOT_APPLY,
                                      null,
                                      null,
                                      when (deviceCapabilitiesInfo?.hasTelephony) {
                                          true -> null
                                          else -> AdvancedDiagnosticTestResult.NOT_APPLY
                                      },
                                      null,
                                      null,
                                      null,
                                      when (deviceCapabilitiesInfo?.hasNFC) {
                                          true -> null
                                          else -> AdvancedDiagnosticTestResult.NOT_APPLY
                                      },
                                      AdvancedDiagnosticTestResult.NOT_APPLY,
                                      AdvancedDiagnosticTestResult.NOT_APPLY,
                                      AdvancedDiagnosticTestResult.NOT_APPLY,
                                      null,
                                      null)

    /**
     * Builds the full presentation from one raw test record. Parts verification and internal
     * diagnostics are required: a null in either makes !! throw NullPointerException. External and
     * advanced sections are mapped only when present. The remaining sections accept nulls and fall
     * back to "-" or "N/A" text.
     */
    fun getTestByRawData(deviceTest: DeviceTest.IOS): DeviceTestPresentation {
        val basicInfo = deviceTest.basicInfo
        val deviceStatusInfo = deviceTest.deviceStatusInfo
        val deviceBatteryStatusInfo = deviceTest.batteryStatusInfo
        val deviceAccountLock = deviceTest.accountLocksInfo
        val devicePartsVerification = deviceTest.partsVerificationInfo
        val deviceInternalDiagnostic = deviceTest.internalDiagnosticTestInfo
        val deviceExternalDiagnostic = deviceTest.externalDiagnosticTestInfo
        val deviceAdvancedDiagnostic = deviceTest.advancedDiagnosticsInfo
        val deviceManualTestInfo = deviceTest.deviceManualTestsInfo
        val deviceOptionsInfo = deviceTest.deviceOptionsInfo
        val deviceCapabilitiesInfo = deviceTest.capabilitiesInfo
        // Basic info, status and battery are built from the raw sections and the shared
        // capabilities, and tolerate any of them being null.
        val deviceInfo = basicInfoToPresentation(basicInfo,deviceStatusInfo,deviceCapabilitiesInfo)
        val deviceStatus = deviceStatusToPresentation(deviceStatusInfo,deviceCapabilitiesInfo)
        val deviceBatteryStatus = batteryInfoToPresentation(deviceBatteryStatusInfo,deviceCapabilitiesInfo)
        val deviceAccountLocks = accountLocksToPresentation(deviceAccountLock)
        // Precondition: the record must carry parts verification and internal diagnostic data, or
        // this throws.
        val devicePartsVerif = partsVerificationToPresentation(devicePartsVerification!!,deviceCapabilitiesInfo)
        val internalDiagnostic = internalDiagnosticTestsToPresentation(deviceInternalDiagnostic!!,deviceCapabilitiesInfo)
        // This runs only when external data exists, and then requires non-null capabilities,
        // because !! throws before the mapper's own null handling is reached.
        val externalDiagnostic = deviceExternalDiagnostic?.let {
            externalDiagnosticTestsToPresentation(it,deviceCapabilitiesInfo!!)
        }
        val advancedDiagnostic = deviceAdvancedDiagnostic?.let {
            advancedDiagnosticTestsToPresentation(it,deviceCapabilitiesInfo!!)

        }
        // Manual tests may be null. The mapper then returns null, and the presentation carries a
        // null manualTests section.
        val manualTestsInfo = manualTestsToPresentation(deviceManualTestInfo,deviceCapabilitiesInfo)
        // The options are rebuilt field by field. A null deviceOptionsInfo produces an object with
        // all four flags null, not a null object.
        val deviceOptions = DeviceOptionsInfo(
            isActivated = deviceOptionsInfo?.isActivated,
            isAssistiveTouchEnabled = deviceOptionsInfo?.isAssistiveTouchEnabled,
            isLanguageEnglish =  deviceOptionsInfo?.isLanguageEnglish,
            isLanguageSpanish = deviceOptionsInfo?.isLanguageSpanish
        )
        // Assembles every section. externalDiagnostic and advancedDiagnostic are null when their
        // raw sections were missing.
        return DeviceTestPresentation(
             deviceInfo = deviceInfo,
            deviceStatus = deviceStatus,
            batteryInfo = deviceBatteryStatus,
            accountLock = deviceAccountLocks,
            partsVerification = devicePartsVerif,
            internalDiagnostic = internalDiagnostic,
            externalDiagnostic = externalDiagnostic,
            advancedDiagnostic = advancedDiagnostic,
            deviceOptions = deviceOptions,
            manualTests = manualTestsInfo,
        )

    }
    /**
     * Non-null wrapper around basicInfoToPresentation for callers that need only the basic-info
     * section. Its output matches that section of getTestByRawData.
     */
    fun getBasicInfoByRawData(deviceBasicInfo: DeviceBasicInfo.IOS,deviceStatusInfo: DeviceStatusInfo.IOS,deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS) :BasicInfoPresentation{
        return basicInfoToPresentation(deviceBasicInfo,deviceStatusInfo,deviceCapabilitiesInfo)
    }
    /**
     * Non-null wrapper for the battery section. The result still shows "N/A" fields when
     * hasBattery is false.
     */
    fun getBatteryInfoByRawData(deviceBatteryInfo: DeviceBatteryStatusInfo.IOS,deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS) :BatteryInfoPresentation{
        return batteryInfoToPresentation(deviceBatteryInfo, deviceCapabilitiesInfo)
    }
    /**
     * Non-null wrapper for the account-locks section. A null activationLock inside the record
     * still shows "Coming Soon".
     */
    fun getAccountLocksByRawData(deviceAccountLocksInfo: DeviceAccountLocksInfo.IOS) : AccountLocksInfoPresentation{
        return accountLocksToPresentation(deviceAccountLocksInfo)
    }
    /**
     * Non-null wrapper for internal diagnostics, with the same capability gating and 13-entry
     * totals as the full mapping.
     */
    fun getInternalDiagnosticsByRawData(deviceInternalDiagnosticTestsInfo:DeviceInternalDiagnosticsInfo.IOS,deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS) : InternalDiagnosticTestsPresentation{
        return internalDiagnosticTestsToPresentation(deviceInternalDiagnosticTestsInfo, deviceCapabilitiesInfo)
    }
    /**
     * Since the input is non-null, the nullable return here is never actually null.
     */
    fun getExternalDiagnosticsByRawData(deviceExternalDiagnosticTestsInfo:DeviceExternalDiagnosticsInfo.IOS,deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS) : ExternalDiagnosticTestsPresentation?{
        return externalDiagnosticTestsToPresentation(deviceExternalDiagnosticTestsInfo, deviceCapabilitiesInfo)
    }
    /**
     * Same as the external wrapper: non-null input means a non-null presentation, even though the
     * declared return type is nullable.
     */
    fun getAdvancedDiagnosticsByRawData(deviceAdvancedDiagnosticTestsInfo:DeviceAdvancedDiagnosticsInfo,deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS) : AdvancedDiagnosticTestsPresentation?{
        return advancedDiagnosticTestsToPresentation(deviceAdvancedDiagnosticTestsInfo,deviceCapabilitiesInfo)
    }

}
