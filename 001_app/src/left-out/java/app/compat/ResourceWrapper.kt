/*
 * Wraps one of several unrelated objects in three untyped fields, source, store and cache, whose
 * meaning depends on which constructor built the instance. Each method casts the fields to the
 * types its role expects, so a method only works on an instance from the matching constructor.
 * Built from a Context and TypedArray, it resolves styled attributes to color lists, drawables and
 * fonts, trying the resource id first. Built with 3, it keeps a main-thread value in store and
 * other threads' values in a ThreadValueMap swapped through an AtomicReference. It also caches and
 * resizes video profiles for a wrapped ProfileProvider, walks a chain of observable holders, and,
 * as a future listener, clears a pending operation and redelivers queued camera requests on
 * failure.
 */
package app.compat

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.util.TypedValue

import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk

import app.callbacks.Callback
import app.camera.CameraRequest
import app.camera.ProfileProvider
import app.camera.ProfilesFactory
import app.camera.ProfilesProxy
import app.camera.RequestSink
import app.camera.VideoProfile
import app.contract.HolderContract
import app.drawable.DrawableManager
import app.fontload.FontCallback
import app.fonts.FontResources
import app.fonts.FontXmlParser
import app.futures.FutureListener
import app.observable.ObservableValue
import app.quirks.QuirkSet
import app.res.ResourceLoader
import app.store.KeyedStore
import app.tasks.DispatchRunnable
import app.tasks.PendingOperation
import app.threads.MainThread
import app.threads.ThreadState
import app.threads.ThreadValueMap
import app.typeface.TypefaceLoader
import app.ui2.MutableState

import java.io.IOException
import java.security.Signature
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.Cipher
import javax.crypto.Mac

import org.xmlpull.v1.XmlPullParserException

public class ResourceWrapper : ProfileProvider, FutureListener<Void?>, HolderContract {
    /**
     * The fields are typed Any? because each constructor stores different objects in them; methods
     * cast on use, so calling a method meant for another role throws ClassCastException.
     */
    var source: Any? = null
    var store: Any? = null
    var cache: Any? = null

    companion object {
        /**
         * Checks every camera id and returns true at the first one whose LENS_FACING equals
         * facing; ids with no LENS_FACING value are skipped, and an empty id list gives false.
         */
        @JvmStatic
        fun hasCameraFacing(context: Context, facing: Int): Boolean {
            val manager = context.getSystemService("camera") as CameraManager
            val cameraIdList = manager.cameraIdList
            for (str in cameraIdList) {
                val num = manager.getCameraCharacteristics(str).get(CameraCharacteristics.LENS_FACING)
                if (num != null && num == facing) {
                    return true
                }
            }
            return false
        }

        /**
         * defStyleRes is 0, so defaults come only from the theme attribute defStyleAttr; the
         * TypedArray stays open until recycle is called.
         */
        @JvmStatic
        fun obtain(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int): ResourceWrapper {
            return ResourceWrapper(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0))
        }
    }

    // 主线程的值存在 store，其他线程的值查线程表
    fun getStoredValue(): Any? {
        // Other threads read the current map from the AtomicReference without taking the lock that
        // setValue uses; a thread that never stored a value gets null.
        val id = ThreadState.currentThreadId()
        if (id == MainThread.ID) {
            return this.store
        }
        val map = (this.source as AtomicReference<*>).get() as ThreadValueMap
        val index = map.find(id)
        if (index >= 0) {
            return map.values[index]
        }
        return null
    }

    /**
     * A nonzero resource id goes through ResourceLoader first; if that yields null, or there is no
     * id, the TypedArray's own getColorStateList is used.
     */
    fun getColorStateList(i: Int): ColorStateList? {
        val typedArray = this.store as TypedArray
        if (typedArray.hasValue(i)) {
            val resId = typedArray.getResourceId(i, 0)
            if (resId != 0) {
                val foundList = ResourceLoader.getColorStateList(this.source as Context, resId)
                if (foundList != null) {
                    return foundList
                }
            }
        }
        return typedArray.getColorStateList(i)
    }

    /**
     * Unlike getColorStateList, a nonzero id returns ResourceLoader's result directly, even when
     * it is null, with no fallback to the TypedArray.
     */
    fun getDrawable(i: Int): Drawable? {
        val typedArray = this.store as TypedArray
        if (typedArray.hasValue(i)) {
            val resId = typedArray.getResourceId(i, 0)
            if (resId != 0) {
                return ResourceLoader.getDrawable(this.source as Context, resId)
            }
        }
        return typedArray.getDrawable(i)
    }

    /**
     * The DrawableManager instance's lock is held while resourceManager loads the drawable; with
     * no resource id this returns null instead of the TypedArray's drawable.
     */
    fun getCachedDrawable(i: Int): Drawable? {
        if ((this.store as TypedArray).hasValue(i)) {
            val resId = (this.store as TypedArray).getResourceId(i, 0)
            if (resId != 0) {
                val instance = DrawableManager.get()
                val context = this.source as Context
                val drawable = synchronized(instance) {
                    instance.resourceManager.getDrawable(context, resId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted; cache holds
     * a TypedValue that is created once and reused as scratch space on later calls.
     */
    fun loadFont(i: Int, style: Int, callback: FontCallback): Typeface? {
        val resId = (this.store as TypedArray).getResourceId(i, 0)
        var typeface: Typeface? = null
        if (resId != 0) {
            if ((this.cache as TypedValue?) == null) {
                this.cache = TypedValue()
            }
            val context = this.source as Context
            val value = this.cache as TypedValue
            val tempValue = FontResources.tempValue
            if (!context.isRestricted) {
                val resources = context.resources
                resources.getValue(resId, value, true)
                val string = value.string
                if (string == null) {
                    // A font resource must resolve to a string path, so a value without one is
                    // rejected with NotFoundException instead of being reported through the
                    // callback.
                    throw Resources.NotFoundException("Resource \"" + resources.getResourceName(resId) + "\" ("
                            + Integer.toHexString(resId) + ") is not a Font: " + value)
                }
                val path = string.toString()
                // Only paths under res/ are loaded; any other path calls onFailed(-3) and returns
                // null.
                if (!path.startsWith("res/")) {
                    callback.onFailed(-3)
                } else {
                    val assetCookie = value.assetCookie
                    val typefaceCache = TypefaceLoader.cache
                    // The key combines resources, id, path, asset cookie and style, so the same
                    // file at another style is a separate cache entry.
                    val cached = typefaceCache.get(TypefaceLoader.cacheKey(resources, resId, path, assetCookie, style)) as Typeface?
                    if (cached != null) {
                        // A cache hit returns the typeface at once and also notifies the callback
                        // later through a post to the main looper.
                        Handler(Looper.getMainLooper()).post(DispatchRunnable(4, callback, cached))
                        typeface = cached
                    } else {
                        try {
                            // An XML path is a font family: the parsed entry is handed to
                            // createFromFamily, which does the loading and the callback.
                            if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                                val entry = FontXmlParser.parse(resources.getXml(resId), resources)
                                if (entry == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag")
                                    callback.onFailed(-3)
                                    return typeface
                                }
                                return TypefaceLoader.createFromFamily(context, entry, resources, resId, path, value.assetCookie, style, callback, true)
                            }
                            val fileCookie = value.assetCookie
                            // A single font file is cached only when it loads; a null result calls
                            // onFailed(-3) and is returned.
                            val loaded = TypefaceLoader.impl.createFromFontFile(context, resources, resId, path, style)
                            if (loaded != null) {
                                typefaceCache.put(TypefaceLoader.cacheKey(resources, resId, path, fileCookie, style), loaded)
                            }
                            if (loaded != null) {
                                Handler(Looper.getMainLooper()).post(DispatchRunnable(4, callback, loaded))
                            } else {
                                callback.onFailed(-3)
                            }
                            return loaded
                        } catch (e: XmlPullParserException) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource " + path, e)
                        } catch (e: IOException) {
                            Log.e("ResourcesCompat", "Failed to read xml resource " + path, e)
                        }
                        callback.onFailed(-3)
                    }
                }
                return typeface
            }
        }
        return null
    }

    // 有拉伸分辨率 quirk 时，用替代分辨率重建视频配置
    fun getProfile(i: Int): ProfilesProxy? {
        val provider = this.source as ProfileProvider
        val map = this.cache as HashMap<Int, ProfilesProxy?>
        // Every result, null included, is stored in the cache map, so the quirk lookup and rebuild
        // run once per value of i.
        if (map.containsKey(i)) {
            return map[i]
        }
        var proxy: ProfilesProxy?
        if (provider.hasProfile(i)) {
            proxy = provider.getAll(i)
            Objects.requireNonNull(proxy)
            // The first non-null quirk decides: i of 4, 5 and 6 gives 640x480, 960x720 and
            // 1440x1080, and any other i leaves size null so the provider's profiles are cached
            // unchanged.
            val quirks = (this.store as QuirkSet).getAll(StretchedVideoResolutionQuirk::class.java)
            val count = quirks.size
            var index = 0
            var size: Size?
            while (true) {
                if (index >= count) {
                    size = null
                    break
                }
                val quirk = quirks[index]
                index++
                if (quirk == null) {
                    continue
                }
                size = if (i == 4) {
                    Size(640, 480)
                } else if (i == 5) {
                    Size(960, 720)
                } else if (i == 6) {
                    Size(1440, 1080)
                } else {
                    null
                }
                break
            }
            if (size == null) {
                map[i] = proxy
                return proxy
            }
            // Each video profile is copied with only width and height replaced; codec, bitrate,
            // frame rate, bit depth and HDR fields are kept.
            val arrayList = ArrayList<VideoProfile>()
            for (next in proxy!!.getVideoProfiles()) {
                arrayList.add(VideoProfile(next.codec, next.mediaType, next.bitrate, next.frameRate, size.width, size.height, next.profile, next.bitDepth, next.chromaSubsampling, next.hdrFormat))
            }
            // If the provider had no video profiles the list is empty, and control falls through
            // to cache and return null.
            if (!arrayList.isEmpty()) {
                proxy = ProfilesFactory.create(proxy.getDefaultDuration(), proxy.getFileFormat(), proxy.getAudioProfiles(), arrayList)
                map[i] = proxy
                return proxy
            }
        }
        proxy = null
        map[i] = proxy
        return proxy
    }

    override fun getAll(i: Int): ProfilesProxy? {
        return getProfile(i)
    }

    /**
     * The wrapped provider is asked first, so getProfile and its caching run only for profiles it
     * has; the result is still false when getProfile gives null.
     */
    override fun hasProfile(i: Int): Boolean {
        if (!(this.source as ProfileProvider).hasProfile(i)) {
            return false
        }
        return getProfile(i) != null
    }

    fun hasSensor(i: Int): Boolean {
        val obj = (this.source as Context).getSystemService("sensor")
        return (obj as SensorManager).getDefaultSensor(i) != null
    }

    /**
     * A link counts as ready once its holder's value differs from the value captured at
     * construction; while they are the same, the next link must be present and ready. Example: an
     * unchanged holder with next null gives false.
     */
    fun isChainReady(): Boolean {
        if ((this.source as MutableState<*>).value === this.cache) {
            val next = this.store as ResourceWrapper?
            if (next == null || !next.isChainReady()) {
                return false
            }
        }
        return true
    }

    /**
     * After this, the TypedArray-based getters must not be called on this instance.
     */
    fun recycle() {
        (this.store as TypedArray).recycle()
    }

    /**
     * The main thread writes store without locking; other threads lock on cache, then overwrite
     * their own slot in place or publish the map returned by newWith through the AtomicReference.
     */
    fun setValue(value: Any?) {
        val id = ThreadState.currentThreadId()
        if (id == MainThread.ID) {
            this.store = value
            return
        }
        synchronized(this.cache!!) {
            val map = (this.source as AtomicReference<*>).get() as ThreadValueMap
            val index = map.find(id)
            if (index >= 0) {
                map.values[index] = value
                return
            }
            (this.source as AtomicReference<ThreadValueMap>).set(map.newWith(id, value))
        }
    }

    /**
     * Removes this instance's callback from the list stored under key; the list is written back
     * only when it is still non-empty afterwards.
     */
    fun removeCallback() {
        val handle = this.source as KeyedStore
        val key = this.store as String
        val list = handle.get(key) as MutableList<Any?>?
        if (list != null) {
            list.remove(this.cache as Callback?)
        }
        if (list != null && !list.isEmpty()) {
            handle.set(key, list)
        }
    }

    /**
     * Clears the pending future, then passes each queued request to the RequestSink in order and
     * empties the queue; onSuccess clears only the future and leaves queued requests alone.
     */
    override fun onFailure(th: Throwable) {
        (this.cache as PendingOperation).pendingFuture = null
        val list = this.source as ArrayList<Any?>
        if (!list.isEmpty()) {
            val size = list.size
            var i = 0
            while (i < size) {
                val next = list[i]
                i++
                (this.store as RequestSink).deliver(next as CameraRequest)
            }
            list.clear()
        }
    }

    override fun onSuccess(result: Void?) {
        (this.cache as PendingOperation).pendingFuture = null
    }

    constructor(context: Context, typedArray: TypedArray) {
        this.source = context
        this.store = typedArray
    }

    /**
     * The Signature, Cipher and Mac constructors each keep their object in a different field and
     * set the other two to null.
     */
    constructor(signature: Signature) {
        this.source = signature
        this.store = null
        this.cache = null
    }

    constructor(cipher: Cipher) {
        this.store = cipher
        this.source = null
        this.cache = null
    }

    constructor(mac: Mac) {
        this.cache = mac
        this.store = null
        this.source = null
    }

    /**
     * The holder's value is captured here; isChainReady compares the holder's later value with
     * this snapshot.
     */
    constructor(holder: ObservableValue, next: ResourceWrapper?) {
        this.source = holder
        this.store = next
        this.cache = holder.value
    }

    // 3：线程局部值；其他：三个弱引用表
    constructor(i: Int) {
        // With 3, store stays null and counts as the main-thread value until setValue; cache is a
        // plain object used only as setValue's lock.
        when (i) {
            3 -> {
                this.source = AtomicReference(ThreadState.EMPTY_MAP)
                this.cache = Any()
            }
            else -> {
                this.source = WeakHashMap<Any?, Any?>()
                this.store = WeakHashMap<Any?, Any?>()
                this.cache = WeakHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * All three fields start null and must be assigned before any method that casts them is
     * called.
     */
    constructor()
}
