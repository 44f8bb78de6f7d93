/*
 * Drives the Objective-C runtime through JNA. It looks up classes and selectors, sends messages
 * through objc_msgSend and converts each return to the type the caller asks for, and unboxes
 * NSValue geometry. It builds NSObject subclasses at runtime whose methods call Kotlin callbacks.
 * onMainThread goes through a MacMainThreadDispatcher, which hands a task id to enqueue. enqueue
 * then performs a selector on a lazily built executor object on the main thread, and that
 * selector's callback passes the id back to dispatcher.run.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.sun.jna.Callback
import com.sun.jna.CallbackReference
import com.sun.jna.Function
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.NativeLibrary
import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicLong

internal object MacAppKit {
    private val objc = NativeLibrary.getInstance("objc")
    private val messageSend = objc.getFunction("objc_msgSend")
    private val allocateClassPair = objc.getFunction("objc_allocateClassPair")
    private val registerClassPair = objc.getFunction("objc_registerClassPair")
    private val classAddMethod = objc.getFunction("class_addMethod")
    /**
     * Gives each runtime class a distinct name, because objc_allocateClassPair returns nil when
     * the name is already registered.
     */
    private val delegateCounter = AtomicLong()
    /**
     * Object properties initialize in declaration order, so the objc functions above exist before
     * the dispatcher can call isMainThread or enqueue.
     */
    private val dispatcher = MacMainThreadDispatcher(::isMainThread, ::enqueue)

    // Event source state 0 (combined session), event type 1 (left mouse down).
    fun primaryMousePressCount(): Long =
        Integer.toUnsignedLong(primaryPressCounter.invokeInt(arrayOf(0, 1)))

    // Pair of left (type 1) and right (type 3) mouse-down counts.
    fun mousePressSequence(): Pair<Long, Long> =
        primaryMousePressCount() to Integer.toUnsignedLong(primaryPressCounter.invokeInt(arrayOf(0, 3)))

    fun classObject(name: String): Pointer = objc.getFunction("objc_getClass").invoke(Pointer::class.java, arrayOf(name)) as Pointer

    fun selector(name: String): Pointer =
        objc.getFunction("sel_registerName").invoke(Pointer::class.java, arrayOf(name)) as Pointer

    fun string(value: String): Pointer = sendId(classObject("NSString"), "stringWithUTF8String:", value)

    /**
     * A null return becomes Pointer.NULL; sendNullableId keeps the null so callers can tell nil
     * apart.
     */
    fun sendId(receiver: Pointer, selector: String, vararg arguments: Any): Pointer =
        messageSend.invoke(Pointer::class.java, messageArguments(receiver, selector, arguments)) as? Pointer ?: Pointer.NULL

    fun sendNullableId(receiver: Pointer, selector: String, vararg arguments: Any): Pointer? =
        messageSend.invoke(Pointer::class.java, messageArguments(receiver, selector, arguments)) as? Pointer

    fun sendVoid(receiver: Pointer, selector: String, vararg arguments: Any) { messageSend.invoke(Void.TYPE, messageArguments(receiver, selector, arguments)) }

    fun sendLong(receiver: Pointer, selector: String, vararg arguments: Any): Long =
        (messageSend.invoke(java.lang.Long.TYPE, messageArguments(receiver, selector, arguments)) as Number).toLong()

    /**
     * Reads the BOOL return as a single byte, and any nonzero value counts as true.
     */
    fun sendBoolean(receiver: Pointer, selector: String, vararg arguments: Any): Boolean =
        (messageSend.invoke(java.lang.Byte.TYPE, messageArguments(receiver, selector, arguments)) as Number).toByte().toInt() != 0

    /**
     * Takes no extra arguments; invokeDouble makes JNA read the return as a double.
     */
    fun sendDouble(receiver: Pointer, selector: String): Double =
        messageSend.invokeDouble(messageArguments(receiver, selector, emptyArray()))

    // Reads an NSRect (four doubles) boxed in an NSValue.
    fun frame(receiver: Pointer): MacTrayFrame {
        val value = sendId(receiver, "valueForKey:", string("frame"))
        // 32 bytes hold four 8-byte doubles at offsets 0, 8, 16 and 24, passed in that order to
        // MacTrayFrame.
        return Memory(32).use { memory ->
            sendVoid(value, "getValue:size:", memory, memory.size())
            MacTrayFrame(memory.getDouble(0), memory.getDouble(8), memory.getDouble(16), memory.getDouble(24))
        }
    }

    // Reads an NSPoint (two doubles) boxed in an NSValue.
    fun point(receiver: Pointer, key: String): Pair<Double, Double> {
        val value = sendId(receiver, "valueForKey:", string(key))
        return Memory(16).use { memory ->
            sendVoid(value, "getValue:size:", memory, memory.size())
            memory.getDouble(0) to memory.getDouble(8)
        }
    }

    /**
     * The "v@:@" encoding means a void return with self, _cmd and one object argument, which
     * matches ObjcAction.invoke(self, command, sender).
     */
    fun createDelegateClass(actions: List<Pair<String, ObjcAction>>): Pointer {
        val name = "CheckupStatusItemDelegate${delegateCounter.incrementAndGet()}"
        val clazz = allocateClassPair.invoke(
            Pointer::class.java,
            arrayOf(classObject("NSObject"), name, 0L),
        ) as Pointer
        check(clazz != Pointer.NULL) { "Unable to create Checkup macOS status-item delegate" }
        actions.forEach { (selector, action) ->
            val added = classAddMethod.invoke(
                java.lang.Boolean.TYPE,
                arrayOf(clazz, selector(selector), CallbackReference.getFunctionPointer(action), "v@:@"),
            ) as Boolean
            // class_addMethod reports false if the class already has the selector, so a duplicate
            // selector in actions throws here and the class is never registered.
            check(added)
        }
        // Registration comes only after every method has been added, so the class is complete
        // before anything can instantiate it.
        registerClassPair.invokeVoid(arrayOf(clazz))
        return clazz
    }

    fun <T> onMainThread(block: () -> T): T = dispatcher.call(block)

    /**
     * CoreGraphics is loaded only on the first mouse-count call.
     */
    private val primaryPressCounter by lazy {
        NativeLibrary.getInstance("/System/Library/Frameworks/CoreGraphics.framework/CoreGraphics")
            .getFunction("CGEventSourceCounterForEventType")
    }

    /**
     * Held in a field so the JNA callback stays strongly referenced while the runtime may still
     * call it. sender is the NSNumber made in enqueue, and its longLongValue is the dispatcher
     * task id.
     */
    private val mainThreadWork = object : ObjcAction {
        override fun invoke(self: Pointer, command: Pointer, sender: Pointer) {
            dispatcher.run(sendLong(sender, "longLongValue"))
        }
    }

    /**
     * Built on first enqueue: one delegate class with a single method, and one instance of it.
     */
    private val mainThreadExecutor: Pointer by lazy {
        val executorClass = createDelegateClass(listOf("checkupRunMainThreadTask:" to mainThreadWork))
        sendId(sendId(executorClass, "alloc"), "init")
    }

    private val mainThreadModes: Pointer by lazy {
        Memory(macMainThreadModes.size.toLong() * Native.POINTER_SIZE).use { pointers ->
            macMainThreadModes.forEachIndexed { index, mode -> pointers.setPointer(index * Native.POINTER_SIZE.toLong(), string(mode)) }
            // arrayWithObjects:count: returns an autoreleased array, so it is retained because it
            // is cached for the life of the object.
            sendId(sendId(classObject("NSArray"), "arrayWithObjects:count:", pointers, macMainThreadModes.size.toLong()), "retain")
        }
    }

    private fun enqueue(id: Long) {
        // waitUntilDone is false because the dispatcher waits on its own latch with a timeout.
        // Passing the modes array lets the task run while the main run loop is in any listed mode,
        // not only the default one.
        sendVoid(mainThreadExecutor, "performSelectorOnMainThread:withObject:waitUntilDone:modes:", selector("checkupRunMainThreadTask:"), sendId(classObject("NSNumber"), "numberWithLongLong:", id), false, mainThreadModes)
    }

    private fun isMainThread(): Boolean = sendBoolean(classObject("NSThread"), "isMainThread")

    /**
     * objc_msgSend expects the receiver and selector first, then each argument converted through
     * macObjcArgument.
     */
    private fun messageArguments(receiver: Pointer, selector: String, arguments: Array<out Any>): Array<Any?> =
        arrayOf(receiver, selector(selector), *arguments.map(::macObjcArgument).toTypedArray())

}
