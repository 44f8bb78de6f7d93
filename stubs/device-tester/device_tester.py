#!/usr/bin/env python3
"""Stand-in for the bundled native device helpers (android-device-tester-app, ios-device-tester-app,
ios-device-helper, ios-bridge, ios-device-tester-logger-lite), which are not available here.

The simulated phones are the data file stubs/device-tester/phone.json (or the file named by
DEVICE_TESTER_DATA). Each request the 003 testers send is answered from it: one JSON line per reply,
or the phone's log lines for the streams. The actions change the phone in that file as the phone
would, so that later requests see it: installing or uninstalling the mobile agent or the helper,
the erase (iOS EraseDevice; on Android the helper's factory reset, whose line appears in the logcat
before the phone is reset, or fastboot's userdata erase), activation, deactivation and skip setup.
SaveScreenshot writes a plain grey PNG at the path it prints. Any other request kind is refused. The launchers in bin/ carry the helpers' names and pass that
name as the first argument:
  android-device-tester-app <request json>          -> {"adbResult": n} or the asked model
  ios-device-tester-app <request json> [logger]     -> {"lockdowndResult": n} or the asked model
  ios-device-helper -u <udid> [-i <id> -p <pwd>]   -> {"result": ..., "message": ...}
  ios-bridge <udid> <base64 envelope | com.advanced.test.NAME> -> {"lockdowndResult": n}
  ios-device-tester-logger-lite -u <udid>           -> the phone's syslog lines
Exit codes as in the testers' ExitCodes: 0 OK; 5 (bad request, nothing printed) for a request kind
the testers don't send, one not simulated (RunTestSkeleton, the macOS camera requests) or one that
can't be read; 6 (device disconnected) for a device not in the data.
"""
import base64
import fcntl
import json
import os
import struct
import sys
import time
import zlib

OK, BAD_REQUEST, DEVICE_DISCONNECTED = 0, 5, 6
PASSWORD_PROTECTED = -17  # LockdowndResult.DEVICE_LOCKED
AGENT_MISSING = -1
RESET_DELAY = 10  # seconds between the helper's factory-reset line and the reset itself

DATA = os.environ.get("DEVICE_TESTER_DATA") or os.path.join(os.path.dirname(os.path.abspath(__file__)), "phone.json")


def reply(value):
    print(json.dumps(value), flush=True)


def fail(code, message):
    print(message, file=sys.stderr)
    sys.exit(code)


def stream(lines):
    for line in lines:
        print(line, flush=True)
        time.sleep(0.05)


def reset(phone):
    """A wiped phone: no mobile agent or helper, no passcode, a fresh log; activation lock stays."""
    phone.pop("resetAt", None)
    phone.update(agentInstalled=False, passcodeLocked=False)
    phone["locks"] = {k: False if k in ("passcode", "google") else v for k, v in phone.get("locks", {}).items()}
    if phone["platform"] == "android":
        phone.update(helperInstalled=False, logcat=[])
    else:
        phone["status"] = dict(phone.get("status", {}), activationState="DEACTIVATED")
        phone["setup"] = {"done": False, "finishedAllSteps": False}


def edit(update=None):
    """Reads the data file under a lock, applies the resets that are due and update, writes it back."""
    with open(DATA, "r+") as f:
        fcntl.flock(f, fcntl.LOCK_EX)
        data = json.load(f)
        due = [p for p in data["phones"] if p.get("resetAt", float("inf")) <= time.time()]
        for phone in due:
            reset(phone)
        if update:
            update(data["phones"])
        if due or update:
            f.seek(0)
            f.truncate()
            json.dump(data, f, indent=2)
        return data["phones"]


PHONES = edit()


def change(phone, update):
    """Changes one phone in the data file, as the phone itself would."""
    def apply(phones):
        for p in phones:
            if p["udid"] == phone["udid"] and p["platform"] == phone["platform"]:
                update(p)
    edit(apply)


def find(udid, platform):
    for phone in PHONES:
        if udid in (phone["udid"], phone.get("devicePath")) and phone["platform"] == platform:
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


def act(phone, kind, request, actions):
    """Runs an action: its result code, and on success the change it makes to the phone."""
    code = result(phone, kind)
    if code == OK and actions[kind]:
        change(phone, lambda p: actions[kind](p, request))
    return code


def agent_request(phone, envelope):
    """A mobile-app message: base64 of -=[{||json||}]=-; only an installed agent takes it."""
    text = base64.b64decode(envelope).decode()
    json.loads(text.removeprefix("-=[{||").removesuffix("||}]=-"))
    return OK if phone["agentInstalled"] else AGENT_MISSING


def helper_reset(phone, request):
    """The helper logs that the factory reset started; the phone resets itself a little later."""
    message = json.dumps({"message": "factory reset started", "type": "FACTORY_RESET_STARTED"})
    phone["logcat"] = phone.get("logcat", []) + [
        time.strftime("%m-%d %H:%M:%S.000") + f"  5000  5000 I SYSTEM-HELPER: HELPER MESSAGE -> -=[{{||{message}||}}]=-"]
    phone["resetAt"] = time.time() + RESET_DELAY


def png(path):
    """A plain grey 90x195 PNG, the screenshot of a simulated screen."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + b"\x80\x80\x80" * 90 for _ in range(195))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 90, 195, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


INFO = {"UpdateBatteryInfo": "battery", "UpdateAccountLocksInfo": "locks", "UpdateDeviceStatusInfo": "status",
        "UpdateDeviceSetupStatusInfo": "setup", "UpdateInternalDiagnosticsInfo": "internalDiagnostics"}
ANDROID_INFO = ("UpdateBatteryInfo", "UpdateAccountLocksInfo", "UpdateInternalDiagnosticsInfo")

# The actions AndroidDeviceTester sends, each with its change to the phone (None: none).
ANDROID_ACTIONS = {
    "InstallAgent": lambda p, r: p.update(agentInstalled=True),
    "PushAgent": lambda p, r: p.update(agentInstalled=True),
    "UninstallAgent": lambda p, r: p.update(agentInstalled=False),
    "InstallHelper": lambda p, r: p.update(helperInstalled=True),
    "StartHelper": helper_reset,
    "Erase": None,  # the adb wipe attempt before the helper's reset: the phone wipes through the helper
    "EnterBootloaderDevice": lambda p, r: p.update(state="FASTBOOT"),
    "EraseByFastboot": lambda p, r: reset(p) if r.get("partition", "USERDATA") == "USERDATA" else None,
    "RestartFastbootDevice": lambda p, r: p.update(state="DEVICE"),
}

# The lockdownd actions IosDeviceTester sends, each with its change to the phone (None: none).
IOS_ACTIONS = dict.fromkeys(
    ["EnableAssistiveTouch", "DisableAssistiveTouch", "EnableInvertDisplay", "DisableInvertDisplay", "EnableVibration",
     "DisableVibration", "EnableVisualAlerts", "DisableVisualAlerts", "EnableVoiceOver", "DisableVoiceOver",
     "EnableWifiConnections", "DisableWifiConnections", "SetEnglishLanguage", "SetSpanishLanguage", "WirelessChargeStatus",
     "RemoveProfile", "RestartDevice", "ShutdownDevice", "EnterRecovery", "PairDevice", "UnpairDevice", "ValidatePairDevice"])
IOS_ACTIONS.update({
    "InstallAgent": lambda p, r: p.update(agentInstalled=True),
    "UninstallAgent": lambda p, r: p.update(agentInstalled=False),
    "EraseDevice": lambda p, r: reset(p),
    "DeactivateDevice": lambda p, r: p.update(status=dict(p.get("status", {}), activationState="DEACTIVATED")),
    "SkipSetup": lambda p, r: p.update(setup={"done": True, "finishedAllSteps": True}),
})


def request_of(args):
    try:
        request = json.loads(args[0])
        return request, request["type"].rsplit(".", 1)[-1]
    except (IndexError, ValueError, KeyError, TypeError, AttributeError):
        fail(BAD_REQUEST, "no readable request")


def android(args):
    request, kind = request_of(args)
    if kind == "Initialize":
        return reply({"adbResult": OK})
    if kind in ("ListDevices", "ListFastbootDevices"):
        fastboot = kind == "ListFastbootDevices"
        return reply([connected(p, p["state"]) for p in PHONES
                      if p["platform"] == "android" and (p["state"] == "FASTBOOT") == fastboot])
    if "deviceUdid" not in request:
        fail(BAD_REQUEST, f"{kind} is not a request of the Android tester")
    phone = find(request["deviceUdid"], "android")
    if kind == "DeviceState":
        reply(phone["state"])
    elif kind == "DevicePath":
        reply({"devicePath": phone.get("devicePath")})
    elif kind == "RunTest":
        reply(device_test(phone))
    elif kind in ANDROID_INFO:
        reply(phone.get(INFO[kind], {}))
    elif kind in ("AgentInstalled", "HelperInstalled"):
        reply({"adbResult": int(phone["agentInstalled" if kind == "AgentInstalled" else "helperInstalled"])})
    elif kind == "LogCat":
        stream(phone["logcat"])
    elif kind == "GetEvent":
        stream(phone["getevent"])
    elif kind == "MobileAppRequest":
        reply({"adbResult": agent_request(phone, request["payload"])})
    elif kind == "StartHelper" and not phone["helperInstalled"]:
        reply({"adbResult": AGENT_MISSING})
    elif kind in ANDROID_ACTIONS:
        reply({"adbResult": act(phone, kind, request, ANDROID_ACTIONS)})
    else:
        fail(BAD_REQUEST, f"{kind} is not a request of the Android tester")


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
               "trustComputerRequired": not phone["paired"], "unpairRequired": phone.get("unpairRequired", False)})
    elif kind == "AgentInstalled":
        reply({"lockdowndResult": PASSWORD_PROTECTED if locked else int(phone["agentInstalled"])})
    elif kind == "AgentVersion":
        reply({"id": "com.ralrovio.agent", "version": phone["agentVersion"] if phone["agentInstalled"] else None})
    elif kind == "SaveScreenshot":
        path = os.path.join(request["screenshotFilePath"], request["screenshotFileName"])
        os.makedirs(request["screenshotFilePath"], exist_ok=True)
        png(path)
        print(path, flush=True)
    elif kind == "RunAgent":
        for event in phone["agentSession"]:
            line = dict(event, **{"test-id": request["testId"]})
            if event["tag"] == "heartbeat":
                line["message"] = request["heartbeatMessage"]
            stream([json.dumps(line)])
    elif kind == "SysLog":
        stream(phone["syslog"])
    elif kind in IOS_ACTIONS:
        reply({"lockdowndResult": act(phone, kind, request, IOS_ACTIONS)})
    else:
        fail(BAD_REQUEST, f"{kind} is not simulated")


def ios_helper(args):
    options = dict(zip(args[::2], args[1::2]))
    phone = find(options.get("-u"), "ios")
    if not phone["locks"].get("activationLock"):
        answer = {"result": "SUCCESS", "message": "activated"}
    elif "-i" not in options:
        answer = {"result": "ID_REQUIRED", "message": "activation lock: Apple ID required"}
    elif options["-i"] == phone["appleId"] and options.get("-p") == phone["applePassword"]:
        answer = {"result": "SUCCESS", "message": "activated with Apple ID"}
    else:
        answer = {"result": "ERROR", "message": "wrong Apple ID or password"}
    if answer["result"] == "SUCCESS":
        change(phone, lambda p: p.update(status=dict(p.get("status", {}), activationState="ACTIVATED")))
    reply(answer)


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
