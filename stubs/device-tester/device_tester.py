#!/usr/bin/env python3
"""Stand-in for the bundled native device helpers (android-device-tester-app, ios-device-tester-app,
ios-device-helper, ios-bridge, ios-device-tester-logger-lite), which are not available here.

It answers each request about the simulated phones in phone.json (or the file named by
DEVICE_TESTER_DATA): one JSON line per reply, or the phone's log lines for the streams. No device
logic: answers are read from the data and the request. The launchers in bin/ carry the helpers'
names and pass that name as the first argument:
  android-device-tester-app <request json>          -> {"adbResult": n} or the asked model
  ios-device-tester-app <request json> [logger]     -> {"lockdowndResult": n} or the asked model
  ios-device-helper -u <udid> [-i <id> -p <pwd>]   -> {"result": ..., "message": ...}
  ios-bridge <udid> <base64 envelope | com.advanced.test.NAME> -> {"lockdowndResult": n}
  ios-device-tester-logger-lite -u <udid>           -> the phone's syslog lines
Exit codes as in the testers' ExitCodes: 0 OK, 5 bad request, 6 device disconnected.
"""
import base64
import json
import os
import sys
import time

OK, BAD_REQUEST, DEVICE_DISCONNECTED = 0, 5, 6
PASSWORD_PROTECTED = -17  # LockdowndResult.DEVICE_LOCKED
AGENT_MISSING = -1

DATA = os.environ.get("DEVICE_TESTER_DATA") or os.path.join(os.path.dirname(os.path.abspath(__file__)), "phone.json")
with open(DATA) as f:
    PHONES = json.load(f)["phones"]


def reply(value):
    print(json.dumps(value), flush=True)


def fail(code, message):
    print(message, file=sys.stderr)
    sys.exit(code)


def stream(lines):
    for line in lines:
        print(line, flush=True)
        time.sleep(0.05)


def find(udid, platform):
    for phone in PHONES:
        if phone["udid"] == udid and phone["platform"] == platform:
            return phone
    fail(DEVICE_DISCONNECTED, f"no {platform} device {udid}")


def connected(phone, connection_type):
    basic = phone.get("basicInfo", {})
    details = {"udid": phone["udid"], "model": basic.get("modelName") or basic.get("deviceName"),
               "capacity": basic.get("memory"), "imeiOrSerial": basic.get("imei") or basic.get("serialNumber"),
               "batteryLevel": phone["battery"].get("level", phone["battery"].get("batteryLevel")),
               "isAppInstalled": phone["agentInstalled"]}
    device = {"udid": phone["udid"], "connectionType": connection_type, "usbInfo": phone.get("usbInfo"), "details": details}
    if phone["platform"] == "android":
        device["devicePath"] = phone.get("devicePath")
    return device


def device_test(phone):
    return {"udid": phone["udid"], "basicInfo": phone.get("basicInfo"), "deviceStatusInfo": phone.get("status"),
            "accountLocksInfo": phone.get("locks"), "batteryStatusInfo": phone.get("battery"),
            "internalDiagnosticTestInfo": phone.get("internalDiagnostics"), "capabilitiesInfo": phone.get("capabilities")}


def result(phone, kind):
    """An action's result code: the phone's listed one, else refused while passcode-locked, else success."""
    return phone.get("results", {}).get(kind, PASSWORD_PROTECTED if phone.get("passcodeLocked") else OK)


def agent_request(phone, envelope):
    """A mobile-app message: base64 of -=[{||json||}]=-; only an installed agent takes it."""
    text = base64.b64decode(envelope).decode()
    json.loads(text.removeprefix("-=[{||").removesuffix("||}]=-"))
    return OK if phone["agentInstalled"] else AGENT_MISSING


INFO = {"UpdateBatteryInfo": "battery", "UpdateAccountLocksInfo": "locks", "UpdateDeviceStatusInfo": "status",
        "UpdateDeviceSetupStatusInfo": "setup", "UpdateInternalDiagnosticsInfo": "internalDiagnostics"}


def request_of(args):
    if not args:
        fail(BAD_REQUEST, "no request")
    request = json.loads(args[0])
    return request, request["type"].rsplit(".", 1)[-1]


def android(args):
    request, kind = request_of(args)
    if kind == "Initialize":
        return reply({"adbResult": OK})
    if kind in ("ListDevices", "ListFastbootDevices"):
        fastboot = kind == "ListFastbootDevices"
        return reply([connected(p, p["state"]) for p in PHONES
                      if p["platform"] == "android" and (p["state"] == "FASTBOOT") == fastboot])
    phone = find(request["deviceUdid"], "android")
    if kind == "DeviceState":
        reply(phone["state"])
    elif kind == "DevicePath":
        reply({"devicePath": phone.get("devicePath")})
    elif kind == "RunTest":
        reply(device_test(phone))
    elif kind in INFO:
        reply(phone.get(INFO[kind], {}))
    elif kind in ("AgentInstalled", "HelperInstalled"):
        reply({"adbResult": int(phone["agentInstalled" if kind == "AgentInstalled" else "helperInstalled"])})
    elif kind == "LogCat":
        stream(phone["logcat"])
    elif kind == "GetEvent":
        stream(phone["getevent"])
    elif kind == "MobileAppRequest":
        reply({"adbResult": agent_request(phone, request["payload"])})
    else:
        reply({"adbResult": result(phone, kind)})


def ios_tester(args):
    request, kind = request_of(args)
    if kind in ("ListDevices", "WatchDevices"):
        return reply([connected(p, "USB") for p in PHONES if p["platform"] == "ios"])
    if "deviceUdid" not in request:
        fail(BAD_REQUEST, f"{kind} is not simulated")
    phone = find(request["deviceUdid"], "ios")
    locked = bool(phone.get("passcodeLocked"))
    if kind == "DeviceTypeInfo":
        reply(phone["deviceType"])
    elif kind == "RunTest":
        reply(device_test(phone))
    elif kind in INFO:
        reply(phone.get(INFO[kind], {}))
    elif kind == "PairingInfo":
        reply({"isPaired": phone["paired"], "passwordRequired": locked, "deviceLocked": locked,
               "trustComputerRequired": not phone["paired"], "unpairRequired": False})
    elif kind == "AgentInstalled":
        reply({"lockdowndResult": PASSWORD_PROTECTED if locked else int(phone["agentInstalled"])})
    elif kind == "AgentVersion":
        reply({"id": "com.ralrovio.agent", "version": phone["agentVersion"] if phone["agentInstalled"] else None})
    elif kind == "SaveScreenshot":
        print(os.path.join(request["screenshotFilePath"], request["screenshotFileName"]), flush=True)
    elif kind == "RunAgent":
        for event in phone["agentSession"]:
            line = dict(event, **{"test-id": request["testId"]})
            if event["tag"] == "heartbeat":
                line["message"] = request["heartbeatMessage"]
            stream([json.dumps(line)])
    elif kind == "SysLog":
        stream(phone["syslog"])
    elif kind == "RunTestSkeleton":
        fail(BAD_REQUEST, f"{kind} is not simulated")
    else:
        reply({"lockdowndResult": result(phone, kind)})


def ios_helper(args):
    options = dict(zip(args[::2], args[1::2]))
    phone = find(options.get("-u"), "ios")
    if not phone["locks"].get("activationLock"):
        reply({"result": "SUCCESS", "message": "activated"})
    elif "-i" not in options:
        reply({"result": "ID_REQUIRED", "message": "activation lock: Apple ID required"})
    elif options["-i"] == phone["appleId"] and options.get("-p"):
        reply({"result": "SUCCESS", "message": "activated with Apple ID"})
    else:
        reply({"result": "ERROR", "message": "wrong Apple ID or password"})


def ios_bridge(args):
    if len(args) != 2:
        fail(BAD_REQUEST, "usage: ios-bridge <udid> <message>")
    phone = find(args[0], "ios")
    if args[1].startswith("com.advanced.test."):
        reply({"lockdowndResult": OK if phone["agentInstalled"] else AGENT_MISSING})
    else:
        reply({"lockdowndResult": agent_request(phone, args[1])})


def ios_logger(args):
    options = dict(zip(args[::2], args[1::2]))
    stream(find(options.get("-u"), "ios")["syslog"])


HELPERS = {"android-device-tester-app": android, "ios-device-tester-app": ios_tester, "ios-device-helper": ios_helper,
           "ios-bridge": ios_bridge, "ios-device-tester-logger-lite": ios_logger}

if __name__ == "__main__":
    if len(sys.argv) < 2 or sys.argv[1] not in HELPERS:
        fail(BAD_REQUEST, "usage: device_tester.py <helper name> <arguments>")
    HELPERS[sys.argv[1]](sys.argv[2:])
