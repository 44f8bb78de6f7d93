/*
 * Packs sixteen suspend lambda bodies into one SuspendLambda subclass, and switchIndex picks which
 * body invokeSuspend runs. A caller invokes the object as a two-argument function. invoke calls
 * create, which copies the capture slots into a fresh instance bound to the caller's continuation,
 * and then starts that copy with a Unit result. Each body is a label-driven state machine: before
 * a suspending call it saves the locals it will need into the capture slots, sets label to the
 * resume point and returns COROUTINE_SUSPENDED, and on resume it reads those slots back and checks
 * the result. The suppressions are what allow this class to extend the stdlib-internal
 * SuspendLambda and to make its unchecked casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import android.graphics.Rect
import android.net.wifi.WifiManager
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import connectivity.NetworkStatus
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import diagnostic.model.TestResult
import wifitest.WifiTest
import wifitest.WifiTestSettings

/**
 * Suspend lambda whose body is chosen by [switchIndex]. The four capture slots hold the
 * captured values and are reused to keep state between suspension points.
 */
class MultiBranchSuspendLambda(
    var firstCapture: Any?,
    var secondCapture: Any?,
    var thirdCapture: Any?,
    var fourthCapture: Any?,
    continuation: Continuation<Any?>?,
    val switchIndex: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running body. It is 0 on a fresh instance and is set just before each
     * suspending call, so the next invokeSuspend continues there. Any value a body has no branch
     * for raises the "resume before invoke" IllegalStateException.
     */
    var label = 0

    /**
     * Index 0 keeps only the session, in secondCapture. create later puts the receiver scope into
     * fourthCapture, and serveRequests uses the first and third slots to save the session and its
     * state while a receive is suspended.
     */
    constructor(session: RequestSession, continuation: Continuation<Any?>?) :
        this(null, session, null, null, continuation, 0)

    /**
     * Index 10 takes factory, reference and block in slots one to three. The receiver value
     * arrives in fourthCapture through create.
     */
    constructor(
        factory: Function1<Any?, Any?>,
        reference: AtomicReference<Any?>,
        block: Function2<Any?, Any?, Any?>,
        continuation: Continuation<Any?>?
    ) : this(factory, reference, block, null, continuation, 10)

    /**
     * Index 3 stores owner third and block fourth. It leaves the first two slots null so that
     * runWithTextClassifier can park lock and owner there across suspensions.
     */
    constructor(owner: W0.s_2, block: Function2<Any?, Any?, Any?>, continuation: Continuation<Any?>?) :
        this(null, null, owner, block, continuation, 3)

    /**
     * Index 13 leaves the first slot free for the FloatRef scale and the fourth for the receiver
     * scope that create supplies.
     */
    constructor(state: app.ui2.Y_2, spec: w0.D_2, continuation: Continuation<Any?>?) :
        this(null, state, spec, null, continuation, 13)

    /**
     * Index 11 fills slots two to four and leaves firstCapture free, so that pollValue can hold
     * the state there while source.c is suspended.
     */
    constructor(state: app.ui2.Y_2, source: y5.m_2, key: y5.c_2, continuation: Continuation<Any?>?) :
        this(null, state, source, key, continuation, 11)

    /**
     * General three-slot form, with the fourth slot left null. create uses it for indices whose
     * receiver goes into fourthCapture, and launchSharing uses it directly to build its index 7
     * collector.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>?, switchIndex: Int) :
        this(first, second, third, null, continuation, switchIndex)

    /**
     * Parameter order differs from slot order: owner goes to the first slot, specState to the
     * second, callbackState to the third and target to the fourth, which is the layout that
     * animateToTarget reads.
     */
    constructor(
        target: Any?,
        owner: w0.c_2,
        specState: app.ui2.Y_2,
        callbackState: app.ui2.Y_2,
        continuation: Continuation<Any?>?
    ) : this(owner, specState, callbackState, target, continuation, 12)

    /**
     * Index 5 keeps the mutex in the third slot and the action in the fourth. runLocked later
     * moves both into the first two slots while d is suspended.
     */
    constructor(mutex: l6.c_2, action: SuspendAction, continuation: Continuation<Any?>?) :
        this(null, null, mutex, action, continuation, 5)

    /**
     * Runs a fresh copy made by create with a Unit result. For indices 1, 11 and 13 the copy's
     * return value is dropped and COROUTINE_SUSPENDED is reported in every case. Other indices
     * pass through either the body's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (switchIndex) {
            1 -> {
                (create(p1, p2 as Continuation<*>) as MultiBranchSuspendLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            11 -> {
                (create(p1, p2 as Continuation<*>) as MultiBranchSuspendLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            13 -> {
                (create(p1, p2 as Continuation<*>) as MultiBranchSuspendLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2 as Continuation<*>) as MultiBranchSuspendLambda).invokeSuspend(Result.success(Unit))
        }

    /**
     * Builds the instance that actually runs, taking over this one's slots and using continuation
     * as its completion. For indices 0, 1, 6, 7, 9, 10, 13 and 14 and the fallback, the lambda's
     * first argument is stored into fourthCapture. For 2, 3, 4, 5, 8, 11 and 12 the existing
     * fourth slot is copied and value is ignored. Any index not listed becomes index 15.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val completion = continuation as Continuation<Any?>
        return when (switchIndex) {
            // Only the session carries over. The first and third slots start null because
            // serveRequests fills them itself.
            0 -> MultiBranchSuspendLambda(secondCapture as RequestSession, completion).also { it.fourthCapture = value }
            1 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, completion, 1)
                .also { it.fourthCapture = value }
            2 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, fourthCapture, completion, 2)
            3 -> MultiBranchSuspendLambda(
                thirdCapture as W0.s_2,
                fourthCapture as Function2<Any?, Any?, Any?>,
                completion
            )
            4 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, fourthCapture, completion, 4)
            5 -> MultiBranchSuspendLambda(thirdCapture as l6.c_2, fourthCapture as SuspendAction, completion)
            6 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, completion, 6)
                .also { it.fourthCapture = value }
            7 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, completion, 7)
                .also { it.fourthCapture = value }
            8 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, fourthCapture, completion, 8)
            9 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, completion, 9)
                .also { it.fourthCapture = value }
            10 -> MultiBranchSuspendLambda(
                firstCapture as Function1<Any?, Any?>,
                secondCapture as AtomicReference<Any?>,
                thirdCapture as Function2<Any?, Any?, Any?>,
                completion
            ).also { it.fourthCapture = value }
            11 -> MultiBranchSuspendLambda(
                secondCapture as app.ui2.Y_2,
                thirdCapture as y5.m_2,
                fourthCapture as y5.c_2,
                completion
            )
            12 -> MultiBranchSuspendLambda(
                fourthCapture,
                firstCapture as w0.c_2,
                secondCapture as app.ui2.Y_2,
                thirdCapture as app.ui2.Y_2,
                completion
            )
            13 -> MultiBranchSuspendLambda(secondCapture as app.ui2.Y_2, thirdCapture as w0.D_2, completion)
                .also { it.fourthCapture = value }
            14 -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, completion, 14)
                .also { it.fourthCapture = value }
            else -> MultiBranchSuspendLambda(firstCapture, secondCapture, thirdCapture, completion, 15)
                .also { it.fourthCapture = value }
        }
    }

    /**
     * Any index outside 0 to 14 runs loadResource, which matches the fallback to 15 in create.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (switchIndex) {
            0 -> serveRequests(result)
            1 -> runScopedBlock(result)
            2 -> runRecomposer(result)
            3 -> runWithTextClassifier(result)
            4 -> captureScrollArea(result)
            5 -> runLocked(result)
            6 -> runOnMainDispatcher(result)
            7 -> applySharingCommand(result)
            8 -> launchSharing(result)
            9 -> awaitWifiState(result)
            10 -> runLatest(result)
            11 -> pollValue(result)
            12 -> animateToTarget(result)
            13 -> runFrameLoop(result)
            14 -> loadImage(result)
            else -> loadResource(result)
        }

    /**
     * Loops while q(scope.j()) is true. Each pass receives one SessionRequest through
     * requests.a(this), resuming at label 1, and hands it with the session's state to
     * RequestSession.handle, resuming at label 2. session.job is set to null on every exit, normal
     * or thrown, including exceptions raised when a resumed step fails.
     */
    private fun serveRequests(result: Result<Any?>): Any? {
        val session = secondCapture as RequestSession
        val scope: d6.t_2
        when (label) {
            0 -> {
                result.getOrThrow()
                scope = fourthCapture as d6.t_2
            }
            1 -> {
                // On resume after a receive, owner and state come from the slots saved before
                // suspending. The request is therefore handled with the state read when that
                // receive began, not with the session's current state.
                val state = thirdCapture as SessionState
                val owner = firstCapture as RequestSession
                scope = fourthCapture as d6.t_2
                try {
                    val request = result.getOrThrow() as SessionRequest
                    // Slots one and three are released before handle, because only the scope is
                    // needed after it returns.
                    fourthCapture = scope
                    firstCapture = null
                    thirdCapture = null
                    label = 2
                    if (RequestSession.handle(owner, state, request, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    session.job = null
                    throw e
                }
            }
            2 -> {
                scope = fourthCapture as d6.t_2
                try {
                    result.getOrThrow()
                } catch (e: Throwable) {
                    session.job = null
                    throw e
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // Re-reads state and requests from the session on each pass. They are saved together
            // with the session, so a receive that suspends can resume with them.
            while (d6.v_2.q(scope.j())) {
                val state = session.state
                val requests = session.requests
                fourthCapture = scope
                firstCapture = session
                thirdCapture = state
                label = 1
                val received = requests.a(this)
                if (received === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                val request = received as SessionRequest
                fourthCapture = scope
                firstCapture = null
                thirdCapture = null
                label = 2
                if (RequestSession.handle(session, state, request, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        } catch (e: Throwable) {
            session.job = null
            throw e
        }
        session.job = null
        return Unit
    }

    /**
     * Builds ScopedSuspendLambda variant 7 from the node, block, owner and config slots and runs
     * it through d6.v_2.f with this as its continuation. Whether the call finishes at once or
     * after a resume at label 1, the method then throws A4.b_2(0). No path returns a value
     * normally.
     */
    private fun runScopedBlock(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val node = fourthCapture as U1.J_2
                val block = firstCapture as Function1<Any?, Any?>
                val owner = secondCapture as U0.b_2
                val config = thirdCapture as U0.m_2
                val scoped = ScopedSuspendLambda(node, block, owner, config, null, 7)
                label = 1
                if (d6.v_2.f(scoped, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        throw A4.b_2(0)
    }

    /**
     * If the ObjectRef in firstCapture holds a U1.B0, stores d6.v_2.a(recomposer.x) into its T. It
     * then runs ScopedSuspendLambda variant 12, built from the recomposer, a d1.y0_2 block and the
     * d1.p_2.t(context) clock, through d6.v_2.C on recomposer.a. owner.i().f(observer) is called
     * on each exit: from both catch blocks and after normal completion.
     */
    private fun runRecomposer(result: Result<Any?>): Any? {
        val observer = fourthCapture as U1.V0_2
        val owner = thirdCapture as androidx.lifecycle.u_2
        val recomposer = secondCapture as d1.z0_2
        when (label) {
            0 -> {
                result.getOrThrow()
                // A null element skips the assignment, but the block still runs.
                val holder = (firstCapture as Ref.ObjectRef<*>).element as U1.B0?
                if (holder != null) {
                    holder.T = d6.v_2.a(recomposer.x)
                }
                try {
                    // label is set before the block is built, so a suspension anywhere inside C
                    // resumes in branch 1 and still reaches the observer call.
                    label = 1
                    val block = d1.y0_2(recomposer, null)
                    val clock = d1.p_2.t(context)
                    val ran = d6.v_2.C(recomposer.a, ScopedSuspendLambda(recomposer, block, clock, null, 12), this)
                    if (ran === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    owner.i().f(observer)
                    throw e
                }
            }
            1 -> {
                try {
                    result.getOrThrow()
                } catch (e: Throwable) {
                    owner.i().f(observer)
                    throw e
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        owner.i().f(observer)
        return Unit
    }

    /**
     * Runs in three phases. First it calls d(this) on owner.e, kept as lock, resuming at label 1.
     * Next it gets a TextClassifier: owner.f is reused if it is non-null and not destroyed;
     * otherwise J3.g_2 variant 9 runs through d6.v_2.D with 300L, resuming at label 2. Finally it
     * calls f(null) on lock and runs the fourthCapture block wrapped in DelegatingSuspendLambda
     * through d6.v_2.D with 200L, resuming at label 3. The block therefore runs after f(null), not
     * between d and f.
     */
    private fun runWithTextClassifier(result: Result<Any?>): Any? {
        val lock: l6.a_2
        val classifier: TextClassifier?
        when (label) {
            // Branches 0 and 1 share the classifier step. Branch 0 arrives when d returned without
            // suspending. Branch 1 arrives after d resumed and reads owner and lock back from
            // slots two and one.
            0, 1 -> {
                val owner: W0.s_2
                if (label == 0) {
                    result.getOrThrow()
                    owner = thirdCapture as W0.s_2
                    val mutex = owner.e
                    lock = mutex
                    firstCapture = lock
                    secondCapture = owner
                    label = 1
                    if (mutex.d(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    owner = secondCapture as W0.s_2
                    lock = firstCapture as l6.a_2
                    result.getOrThrow()
                }
                // Any failure while obtaining the classifier, whether thrown here or delivered on
                // resume in branch 2, calls f(null) on lock before rethrowing, so the d and
                // f(null) calls stay paired.
                classifier = try {
                    val current = owner.f
                    if (current != null && !current.isDestroyed) {
                        current
                    } else {
                        val factory = J3.g_2(owner, null, 9)
                        firstCapture = lock
                        // owner is not needed after this point, so only lock survives the
                        // suspension.
                        secondCapture = null
                        label = 2
                        // The D result may be null and is then passed on as a null classifier.
                        // Only a created TextClassifier is taken; this step never writes to
                        // owner.f.
                        val created = d6.v_2.D(300L, factory, this)
                        if (created === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        created as TextClassifier?
                    }
                } catch (e: Throwable) {
                    (lock as l6.c_2).f(null)
                    throw e
                }
            }
            2 -> {
                lock = firstCapture as l6.a_2
                classifier = try {
                    result.getOrThrow() as TextClassifier?
                } catch (e: Throwable) {
                    (lock as l6.c_2).f(null)
                    throw e
                }
            }
            3 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        (lock as l6.c_2).f(null)
        val block = DelegatingSuspendLambda(classifier, fourthCapture as Function2<Any?, Any?, Any?>, null)
        // The first two slots are emptied because nothing after the final call reads them. Branch
        // 3 returns the delivered result unchanged.
        firstCapture = null
        secondCapture = null
        label = 3
        // Returns whatever D gives, COROUTINE_SUSPENDED included, so the wrapped block's result
        // becomes this body's result.
        return d6.v_2.D(200L, block, this)
    }

    /**
     * Converts the Rect to q2.k, passing left, top, right and bottom in that order, and calls
     * a2.d_2.a with the scroll capture and the session. The q2.k it yields, either directly or on
     * resume at label 1, is passed through A1.E_2.y to the Consumer in fourthCapture. If a throws,
     * the consumer is not called.
     */
    private fun captureScrollArea(result: Result<Any?>): Any? {
        val captured: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val scrollCapture = firstCapture as a2.d_2
                val session = secondCapture as ScrollCaptureSession
                val bounds = thirdCapture as Rect
                val area = q2.k(bounds.left, bounds.top, bounds.right, bounds.bottom)
                label = 1
                captured = a2.d_2.a(scrollCapture, session, area, this)
                if (captured === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> captured = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        (fourthCapture as Consumer<Any?>).accept(A1.E_2.y(captured as q2.k))
        return Unit
    }

    /**
     * Calls d(this) on the mutex, runs the action wrapped in DelegatingSuspendLambda variant 22
     * through d6.v_2.f, and calls f(null) on the mutex once the action finishes or throws. Branch
     * 2 covers a resume after the action and makes the same f(null) call on both outcomes. A
     * failure delivered in branch 1 rethrows without calling f.
     */
    private fun runLocked(result: Result<Any?>): Any? {
        val lock: l6.a_2
        val action: SuspendAction
        when (label) {
            0 -> {
                result.getOrThrow()
                val mutex = thirdCapture as l6.c_2
                action = fourthCapture as SuspendAction
                // The mutex and action are saved in slots one and two because d may suspend and
                // branch 1 must read them back.
                firstCapture = mutex
                secondCapture = action
                label = 1
                if (mutex.d(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                lock = mutex
            }
            1 -> {
                action = secondCapture as SuspendAction
                lock = firstCapture as l6.a_2
                result.getOrThrow()
            }
            2 -> {
                val held = firstCapture as l6.a_2
                try {
                    result.getOrThrow()
                } catch (e: Throwable) {
                    (held as l6.c_2).f(null)
                    throw e
                }
                (held as l6.c_2).f(null)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            val block = DelegatingSuspendLambda(action, null, 22)
            firstCapture = lock
            // The action slot is cleared once the block is built, since only the mutex must
            // survive until f(null).
            secondCapture = null
            label = 2
            if (d6.v_2.f(block, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        } catch (e: Throwable) {
            (lock as l6.c_2).f(null)
            throw e
        }
        (lock as l6.c_2).f(null)
        return Unit
    }

    /**
     * Builds DispatchingSuspendLambda variant 1 from the lifecycle, the state, the receiver scope
     * and the action. It runs that through d6.v_2.C with the dispatcher from i6.o_2.a.A(). The
     * block's result is ignored and Unit is returned.
     */
    private fun runOnMainDispatcher(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val scope = fourthCapture as d6.t_2
                val dispatcher = i6.o_2.a.A()
                val lifecycle = firstCapture as androidx.lifecycle.w_2
                val state = secondCapture as androidx.lifecycle.o_2
                val action = thirdCapture as SuspendAction
                val block = DispatchingSuspendLambda(lifecycle, state, scope, action, null, 1)
                label = 1
                if (d6.v_2.C(dispatcher, block, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Acts on the ordinal of the g6.A_2 command that create put in fourthCapture. Ordinal 0
     * collects upstream into stateFlow through u, resuming at label 1. Ordinal 1 does nothing.
     * Ordinal 2 writes the initial value back with h(null, initial); for example, an initial of
     * 0.5f gives stateFlow.h(null, 0.5f) and then Unit. Any other ordinal throws A4.b_2(0).
     */
    private fun applySharingCommand(result: Result<Any?>): Any? {
        val stateFlow = secondCapture as g6.H_2
        when (label) {
            0 -> {
                result.getOrThrow()
                when ((fourthCapture as g6.A_2).ordinal) {
                    0 -> {
                        val upstream = firstCapture as g6.d_2
                        label = 1
                        if (upstream.u(stateFlow, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                    }
                    2 -> {
                        val initial = thirdCapture as Float?
                        if (initial === g6.y_2.a) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        stateFlow.h(null, initial)
                    }
                    else -> throw A4.b_2(0)
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Chooses a path by identity of the started object in firstCapture. g6.B_2.a collects upstream
     * into stateFlow at once, at label 1. g6.B_2.b first waits through g6.y_2.h on stateFlow.e()
     * with g6.n_2 variant 2 and then collects, at labels 2 and 3. Any other object gets commands
     * from g6.D_2, run through h6.j_2, T1.o0_2 and two g6.y_2.e calls, and collected at label 4.
     * Every path returns Unit once its last call completes.
     */
    private fun launchSharing(result: Result<Any?>): Any? {
        val upstream = secondCapture as g6.d_2
        val stateFlow = thirdCapture as g6.H_2
        when (label) {
            0 -> {
                result.getOrThrow()
                val started = firstCapture as g6.E_2
                if (started === g6.B_2.a) {
                    label = 1
                    if (upstream.u(stateFlow, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                }
                if (started !== g6.B_2.b) {
                    val subscriptionCount = stateFlow.e()
                    val commands = g6.D_2(started, null)
                    val commandFlow = h6.j_2(commands, subscriptionCount, EmptyCoroutineContext, -2, f6.a_2.SUSPEND)
                    val comparison = d1.w0_2(2, null, 1)
                    val distinctCommands = g6.y_2.e(g6.y_2.e(T1.o0_2(15, commandFlow, comparison, false)))
                    val initial = fourthCapture as Float?
                    val apply = MultiBranchSuspendLambda(upstream, stateFlow, initial, null, 7)
                    label = 4
                    if (g6.y_2.d(distinctCommands, apply, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                }
                val subscriptionCount = stateFlow.e()
                val firstSubscriber = g6.n_2(2, null)
                label = 2
                if (g6.y_2.h(subscriptionCount, firstSubscriber, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                result.getOrThrow()
                return Unit
            }
            // Only branch 2 falls through to the collection below. Branches 1, 3 and 4 end the
            // body once their call has completed.
            2 -> result.getOrThrow()
            3, 4 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        label = 3
        if (upstream.u(stateFlow, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Decides the WifiTest from the NetworkStatus in fourthCapture. Ordinals 3 and 4 pass at once
     * and return. Otherwise the test passes when Wi-Fi is enabled and either ignoreConnectionType
     * is set or the status is one of the two cellular values. After those passes the method does
     * not return, and the countdown loop below still runs its checks. Each finish is followed by
     * d6.v_2.d(scope, null).
     */
    private fun awaitWifiState(result: Result<Any?>): Any? {
        val remaining = thirdCapture as Ref.LongRef
        val scope = secondCapture as d6.t_2
        val test = firstCapture as WifiTest
        when (label) {
            0 -> {
                result.getOrThrow()
                val status = fourthCapture as NetworkStatus
                val ordinal = status.ordinal
                // These two ordinals pass regardless of settings or Wi-Fi state. They are the only
                // early return.
                if (ordinal == 3 || ordinal == 4) {
                    test.finish(TestResult.PASS)
                    d6.v_2.d(scope, null)
                    return Unit
                }
                val settings = test.settings
                val device = test.device
                if ((settings.S.getValue() as WifiTestSettings).ignoreConnectionType) {
                    val wifiManager = device.context.getSystemService("wifi") as WifiManager
                    if (wifiManager.isWifiEnabled) {
                        test.finish(TestResult.PASS)
                        d6.v_2.d(scope, null)
                    }
                } else if (status == NetworkStatus.CONNECTED_VIA_CELLULAR ||
                    status == NetworkStatus.CONNECTED_VIA_CELLULAR_WITHOUT_INTERNET
                ) {
                    val wifiManager = device.context.getSystemService("wifi") as WifiManager
                    if (wifiManager.isWifiEnabled) {
                        test.finish(TestResult.PASS)
                        d6.v_2.d(scope, null)
                    }
                }
            }
            1 -> {
                result.getOrThrow()
                // A resume after a wait applies the same one-second update to remaining as the
                // loop tail. Each completed wait therefore leads to exactly one update.
                remaining.element = b6.a_2.f(remaining.element, I6.y_2.M(1, b6.c_2.SECONDS))
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Each pass stops when c(remaining, 0L) is at most 0, which finishes the test as DAMAGED,
        // or when d6.v_2.r(scope) is false with time left, which stops without a result. Otherwise
        // it waits for one second's worth of I6.y_2.M and resumes at label 1.
        while (true) {
            if (b6.a_2.c(remaining.element, 0L) <= 0 || !d6.v_2.r(scope)) {
                if (b6.a_2.c(remaining.element, 0L) <= 0) {
                    test.finish(TestResult.DAMAGED)
                    d6.v_2.d(scope, null)
                }
                break
            }
            val step = I6.y_2.M(1, b6.c_2.SECONDS)
            // The status slot is no longer needed, so it is cleared before the wait.
            fourthCapture = null
            label = 1
            if (d6.v_2.h(step, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            remaining.element = b6.a_2.f(remaining.element, I6.y_2.M(1, b6.c_2.SECONDS))
        }
        return Unit
    }

    /**
     * Keeps only the newest run in the shared AtomicReference. It builds a t1.q_2 entry from a
     * job, d6.v_2.m(scope.j()), and the factory's value for the scope, and swaps it in with
     * getAndSet. If a previous entry exists, it calls d(null) on that entry's job and waits
     * through y(this). It then invokes block with the entry's value. On exit, normal or thrown,
     * the reference is cleared only while it still holds this entry.
     */
    private fun runLatest(result: Result<Any?>): Any? {
        val current = secondCapture as AtomicReference<Any?>
        val entry: t1.q_2
        when (label) {
            0 -> {
                result.getOrThrow()
                val scope = fourthCapture as d6.t_2
                val job = d6.v_2.m(scope.j())
                val value = (firstCapture as Function1<Any?, Any?>).invoke(scope)
                entry = t1.q_2(job, value)
                val previous = current.getAndSet(entry) as t1.q_2?
                if (previous != null) {
                    val previousJob = previous.a
                    // The entry is saved before suspending on the previous job, because branch 1
                    // must read it back to run the block.
                    fourthCapture = entry
                    label = 1
                    previousJob.d(null)
                    if (previousJob.y(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            1 -> {
                entry = fourthCapture as t1.q_2
                result.getOrThrow()
            }
            2 -> {
                entry = fourthCapture as t1.q_2
                val output = try {
                    result.getOrThrow()
                } catch (e: Throwable) {
                    // Retries compareAndSet(entry, null) only while the reference still holds this
                    // entry. For example, if run A is replaced by run B, A's cleanup sees B stored
                    // and leaves it, and B later clears it itself.
                    while (!current.compareAndSet(entry, null) && current.get() === entry) {
                    }
                    throw e
                }
                while (!current.compareAndSet(entry, null) && current.get() === entry) {
                }
                // After branch 2 resumes, the block's result, possibly null, is returned as this
                // body's result once cleanup is done.
                return output
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val output = try {
            val block = thirdCapture as Function2<Any?, Any?, Any?>
            val value = entry.b
            fourthCapture = entry
            label = 2
            val invoked = block.invoke(value, this)
            if (invoked === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            invoked
        } catch (e: Throwable) {
            while (!current.compareAndSet(entry, null) && current.get() === entry) {
            }
            throw e
        }
        while (!current.compareAndSet(entry, null) && current.get() === entry) {
        }
        return output
    }

    /**
     * Repeats without end: it reads source.c(key), stores the value into state with setValue, then
     * waits through d6.v_2.g(500L). When either call suspends, the loop breaks and
     * COROUTINE_SUSPENDED is returned. Label 1 stores the delivered value and then waits, and
     * label 2 starts the next read. Exceptions from the read, the wait or getOrThrow are the only
     * other way out.
     */
    private fun pollValue(result: Result<Any?>): Any? {
        when (label) {
            0 -> result.getOrThrow()
            1 -> {
                val state = firstCapture as app.ui2.Y_2
                val value = result.getOrThrow()
                state.setValue(value)
                // state is held in firstCapture only across the read, so it is cleared before the
                // wait.
                firstCapture = null
                label = 2
                if (d6.v_2.g(500L, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            2 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (true) {
            val state = secondCapture as app.ui2.Y_2
            val source = thirdCapture as y5.m_2
            val key = fourthCapture as y5.c_2
            firstCapture = state
            label = 1
            val value = source.c(key, this)
            if (value === COROUTINE_SUSPENDED) {
                break
            }
            state.setValue(value)
            firstCapture = null
            label = 2
            if (d6.v_2.g(500L, this) === COROUTINE_SUSPENDED) {
                break
            }
        }
        return COROUTINE_SUSPENDED
    }

    /**
     * Returns at once when fourthCapture equals owner.e.getValue(). Otherwise it calls w0.c_2.c
     * with the target, the spec currently in specState, a null fourth argument and 12. After that
     * call completes, directly or at label 1, the callback in callbackState is invoked with
     * owner.d(); a null callback is skipped.
     */
    private fun animateToTarget(result: Result<Any?>): Any? {
        val owner = firstCapture as w0.c_2
        when (label) {
            0 -> {
                result.getOrThrow()
                if (fourthCapture == owner.e.getValue()) {
                    return Unit
                }
                val target = fourthCapture
                val specState = secondCapture as app.ui2.Y_2
                val spec = specState.getValue() as w0.i_2
                label = 1
                if (w0.c_2.c(owner, target, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // callbackState is read only after c completes, so a callback replaced during that call is
        // the one invoked.
        val callbackState = thirdCapture as app.ui2.Y_2
        val callback = callbackState.getValue() as Function1<Any?, Any?>?
        if (callback != null) {
            callback.invoke(owner.d())
        }
        return Unit
    }

    /**
     * Loops with a FloatRef scale that starts at 1.0f. Each pass builds a FrameCallback from
     * state, spec, scale and scope and passes it to a on d1.p_2.t(context). Whenever scale is 0.0f
     * afterwards, it waits through g6.y_2.h on d1.p_2.D(e4.b_2(13, scope)) with w0.C_2 variant 2.
     * The method returns only COROUTINE_SUSPENDED, after breaking on a suspension, or throws.
     */
    private fun runFrameLoop(result: Result<Any?>): Any? {
        val scale: Ref.FloatRef
        val scope: d6.t_2
        when (label) {
            0 -> {
                result.getOrThrow()
                scope = fourthCapture as d6.t_2
                scale = Ref.FloatRef()
                scale.element = 1.0f
            }
            1 -> {
                scale = firstCapture as Ref.FloatRef
                scope = fourthCapture as d6.t_2
                result.getOrThrow()
                // A resume at label 1 repeats the zero-scale check that the loop performs when a
                // returns without suspending. Either way a zero scale waits before the next
                // callback.
                if (scale.element == 0.0f) {
                    val changes = d1.p_2.D(e4.b_2(13, scope))
                    val condition = w0.C_2(2, null)
                    // scope and scale go back into slots four and one because the wait may suspend
                    // and branch 2 must read them.
                    fourthCapture = scope
                    firstCapture = scale
                    label = 2
                    if (g6.y_2.h(changes, condition, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            2 -> {
                scale = firstCapture as Ref.FloatRef
                scope = fourthCapture as d6.t_2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (true) {
            val state = secondCapture as app.ui2.Y_2
            val spec = thirdCapture as w0.D_2
            val callback = FrameCallback(state, spec, scale, scope)
            fourthCapture = scope
            firstCapture = scale
            label = 1
            // a context element under this key is not supported here
            if (context[U1.t0_2.S] != null) {
                throw ClassCastException()
            }
            if (d1.p_2.t(context).a(callback, this) === COROUTINE_SUSPENDED) {
                break
            }
            if (scale.element == 0.0f) {
                val changes = d1.p_2.D(e4.b_2(13, scope))
                val condition = w0.C_2(2, null)
                fourthCapture = scope
                firstCapture = scale
                label = 2
                if (g6.y_2.h(changes, condition, this) === COROUTINE_SUSPENDED) {
                    break
                }
            }
        }
        return COROUTINE_SUSPENDED
    }

    /**
     * Resolves the resource item for the environment and takes the first z6.d_2 qualifier. Its S
     * is the resource density, or 160 when no such qualifier exists. The cache key is the path,
     * "-", the screen density from the d.S of secondCapture, and "dpi"; for example, path a.png
     * and screen density 480 give a.png-480dpi. The bitmap comes from cache z6.l_2.d under that
     * key, with a z6.j_2 loader decoding through z6.i_2(resourceDensity, screenDensity).
     */
    private fun loadImage(result: Result<Any?>): Any? {
        val environment = fourthCapture as z6.r_2?
        val loaded: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val resolved = z6.t_2.a(firstCapture as z6.e_2, environment)
                var found: Any? = null
                for (qualifier in resolved.a as Iterable<*>) {
                    if (qualifier is z6.d_2) {
                        found = qualifier
                        break
                    }
                }
                val density = if (found is z6.d_2) found else null
                val resourceDensity = if (density != null) density.S else 160
                val screenDensity = (secondCapture as z6.r_2).d.S
                val path = resolved.b
                val key = path + "-" + screenDensity + "dpi"
                val reader = thirdCapture as z6.c_2
                val decoder = z6.i_2(resourceDensity, screenDensity)
                // The environment was already read into a local, so its slot is cleared before the
                // call that may suspend.
                fourthCapture = null
                label = 1
                val cache = z6.l_2.d
                val loader = z6.j_2(decoder, reader, path, null)
                loaded = d6.v_2.f(z6.b_2(cache, key, loader, null), this)
                if (loaded === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> loaded = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A null cache result is reported as a NullPointerException carrying the cast message.
        // Otherwise the a of the z6.g_2 is returned.
        if (loaded == null) {
            throw NullPointerException(
                "null cannot be cast to non-null type org.jetbrains.compose.resources.ImageCache.Bitmap"
            )
        }
        return (loaded as z6.g_2).a
    }

    /**
     * Passes resource, items, reader and environment to H.c_2.i and returns its result directly,
     * COROUTINE_SUSPENDED included. On resume, branch 1 returns the delivered value, so no work is
     * done here after the call.
     */
    private fun loadResource(result: Result<Any?>): Any? {
        val environment = fourthCapture as z6.r_2?
        when (label) {
            0 -> {
                result.getOrThrow()
                val resource = firstCapture as z6.A_2
                val items = secondCapture as ArrayList<*>
                val reader = thirdCapture as z6.c_2
                fourthCapture = null
                label = 1
                return H.c_2.i(resource, items, reader, environment, this)
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
