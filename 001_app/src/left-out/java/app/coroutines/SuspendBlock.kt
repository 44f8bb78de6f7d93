/*
 * A single suspend lambda that holds seventeen coroutine bodies and picks one by caseIndex.
 * Captured values go into the slots arg0 to arg4. create copies them into a fresh instance and
 * puts the invocation receiver into a slot. invoke then runs invokeSuspend on that copy. Each body
 * uses label as its resume point. Before a suspending call it writes any locals it still needs
 * back into the arg slots, because plain locals are lost when the method returns
 * COROUTINE_SUSPENDED. Nine of the bodies share one shape: they wrap an action in a collector and
 * collect a held flow with it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import android.view.View
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * The arity 2 passed to every super call matches the two parameters of invoke, the receiver and
 * the continuation.
 */
class SuspendBlock : SuspendLambda, Function2<Any?, Any?, Any?> {
	/**
	 * Used only for case 13: arg0 to arg3 start null, and create later puts the receiver into
	 * arg3.
	 */
	constructor(block: Function0<*>, completion: Continuation<Any?>?) : super(2, completion) {
		this.caseIndex = 13
		this.arg4 = block
	}

	/**
	 * Leaves arg0 and arg1 null. Cases 1 and 12 use it: create fills arg0 with the receiver, and
	 * arg1 is filled only when the body saves a local before suspending.
	 */
	constructor(arg2: Any?, arg3: Any?, arg4: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
		this.caseIndex = caseIndex
		this.arg2 = arg2
		this.arg3 = arg3
		this.arg4 = arg4
	}

	/**
	 * Leaves arg0 null so create can put the receiver there. Cases 0, 7 and 9 use it, and the
	 * other captures keep their slot numbers.
	 */
	constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
		this.caseIndex = caseIndex
		this.arg1 = arg1
		this.arg2 = arg2
		this.arg3 = arg3
		this.arg4 = arg4
	}

	constructor(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
		this.caseIndex = caseIndex
		this.arg0 = arg0
		this.arg1 = arg1
		this.arg2 = arg2
		this.arg3 = arg3
		this.arg4 = arg4
	}

	/**
	 * For cases 7 and 13, invokeSuspend can only return COROUTINE_SUSPENDED or throw, so returning
	 * the constant gives the same result those bodies would.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
		7, 13 -> {
			(create(p1, p2 as Continuation<*>) as SuspendBlock).invokeSuspend(Result.success(Unit))
			COROUTINE_SUSPENDED
		}
		else -> (create(p1, p2 as Continuation<*>) as SuspendBlock).invokeSuspend(Result.success(Unit))
	}

	/**
	 * Each call makes a new instance, so every run gets its own label and saved slots and never
	 * shares them with the template. Any caseIndex outside 0 to 16 becomes 17, which the else
	 * branch of invokeSuspend handles.
	 */
	@Suppress("UNCHECKED_CAST")
	public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		val continuation = completion as Continuation<Any?>
		return when (caseIndex) {
			0 -> SuspendBlock(arg1, arg2, arg3, arg4, continuation, 0).apply {
				this.arg0 = value
			}
			1 -> SuspendBlock(arg2, arg3, arg4, continuation, 1).apply {
				this.arg0 = value
			}
			// These cases ignore the receiver and copy all five captures unchanged.
			2, 3, 4, 5, 6, 8, 10, 11, 14, 15, 16 -> SuspendBlock(arg0, arg1, arg2, arg3, arg4, continuation, caseIndex)
			7 -> SuspendBlock(arg1, arg2, arg3, arg4, continuation, 7).apply {
				this.arg0 = value
			}
			9 -> SuspendBlock(arg1, arg2, arg3, arg4, continuation, 9).apply {
				this.arg0 = value
			}
			12 -> SuspendBlock(arg2, arg3, arg4, continuation, 12).apply {
				this.arg0 = value
			}
			// Here the receiver is the collector that values are emitted to, so it goes into arg3
			// instead of arg0.
			13 -> SuspendBlock(arg4 as Function0<*>, continuation).apply {
				this.arg3 = value
			}
			else -> SuspendBlock(arg0, arg1, arg2, arg3, arg4, continuation, 17)
		} as Continuation<Unit>
	}

	/**
	 * Label 0 means the first run. Each body sets label before its suspending call, so a resume
	 * enters the branch that only checks the result, and any label a body does not expect throws
	 * IllegalStateException. throwOnFailure rethrows a failed result before any work is done.
	 */
	@Suppress("UNCHECKED_CAST")
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		when (caseIndex) {
			// Builds M_2 from the scope and three captures, then waits in Q.f_2.r with arg1 and
			// that handler until it finishes.
			0 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val scope = arg0 as d6.t_2
					val pointerScope = arg1 as N1.A_2
					val handler = M_2(scope, arg2 as L0.q0_2, arg3 as a1_2, arg4 as G0_2, null)
					label = 1
					if (Q.f_2.r(pointerScope, handler, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			// Repeats these steps until the c flag of latest.element is true: wait for the next
			// value from scrolling.f, feed its offset and time to the two trackers, and push the
			// derived amount through the dispatcher. scope and latest are kept in arg0 and arg1
			// across each wait.
			1 -> {
				val logic = arg3 as g1_2
				val latest = arg4 as Ref.ObjectRef<Any?>
				val scrolling = arg2 as z1_2
				var received: Any?
				var target: Ref.ObjectRef<Any?>
				val scope: e1_2
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					target = arg1 as Ref.ObjectRef<Any?>
					scope = arg0 as e1_2
					result.throwOnFailure()
					received = result.value
				} else {
					result.throwOnFailure()
					scope = arg0 as e1_2
					// The same amount computation and dispatcher chain run again inside the loop
					// after every update.
					val amount = logic.i(logic.e((latest.element as w1_2).a))
					val dispatcher = scrolling.a
					dispatcher.g(dispatcher.e(scope.a(1, dispatcher.h(dispatcher.d(amount)))))
					// If c is already true on the first run, the body ends without waiting.
					if ((latest.element as w1_2).c) {
						return Unit
					}
					val pending = scrolling.f
					arg0 = scope
					arg1 = latest
					label = 1
					received = d6.v_2.f(y0_2(pending, null, 2), this)
					if (received === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
					target = latest
				}
				while (true) {
					// target always refers to latest, so this stores the received value as the new
					// latest element.
					target.element = received
					val delta = latest.element as w1_2
					val tracker = scrolling.e
					val time = delta.b
					// Example: offset 0x3F80000040000000 gives x bits 0x3F800000, which is 1.0f,
					// and y bits 0x40000000, which is 2.0f.
					val offset = delta.a
					// The packed offset holds x in the high and y in the low 32 bits
					(tracker.T as O1.d_2).a(Float.fromBits((offset shr 32).toInt()), time)
					(tracker.U as O1.d_2).a(Float.fromBits((offset and 0xffffffffL).toInt()), time)
					// z1_2.e may return null. When it returns a value, that value's offset and
					// time also go to the trackers, and latest becomes the result of a(next) on
					// the current element.
					val next = z1_2.e(scrolling.f)
					if (next != null) {
						val nextTracker = scrolling.e
						val nextTime = next.b
						val nextOffset = next.a
						(nextTracker.T as O1.d_2).a(Float.fromBits((nextOffset shr 32).toInt()), nextTime)
						(nextTracker.U as O1.d_2).a(Float.fromBits((nextOffset and 0xffffffffL).toInt()), nextTime)
						latest.element = (latest.element as w1_2).a(next)
					}
					val amount = logic.i(logic.e((latest.element as w1_2).a))
					val dispatcher = scrolling.a
					dispatcher.g(dispatcher.e(scope.a(1, dispatcher.h(dispatcher.d(amount)))))
					if ((latest.element as w1_2).c) {
						break
					}
					val pending = scrolling.f
					arg0 = scope
					arg1 = latest
					label = 1
					received = d6.v_2.f(y0_2(pending, null, 2), this)
					if (received === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
					target = latest
				}
				return Unit
			}
			// Collects the derived flow with an L0.D_2 collector. Any failure, during the first
			// run or in the result it resumes with, is held in exception so that L0.V.n always
			// runs before the failure is rethrown, much like a finally block.
			2 -> {
				var exception: Throwable? = null
				val `$this$program` = arg0 as L0.Y_2
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					try {
						result.throwOnFailure()
					} catch (exception2: Throwable) {
						exception = exception2
					}
				} else {
					result.throwOnFailure()
					try {
						val source = arg1 as app.ui2.Y_2
						val flow = d1.p_2.D(G0.k(source, 6))
						val collector = L0.D_2(`$this$program`, arg2 as j2.v_2, arg3 as W0.b0_2, arg4 as j2.k, 0)
						label = 1
						if (flow.u(collector, this) === COROUTINE_SUSPENDED) {
							return COROUTINE_SUSPENDED
						}
					} catch (exception2: Throwable) {
						exception = exception2
					}
				}
				L0.V.n(`$this$program`)
				exception?.let {
					throw it
				}
				return Unit
			}
			// Works out a rectangle for the selection's mapped offset and passes it to
			// requester.a. An offset inside the length of layoutResult.a.a.T uses its own rect. A
			// nonzero offset at or past the end uses the one before it, so with length 5 and
			// offset 5 it uses 4. Offset 0 with no characters falls back to a rect built from
			// size.
			3 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val requester = arg0 as J0.c_2
					val selection = arg1 as j2.u_2
					val textState = (arg2 as L0.Y_2).a
					val layoutResult = (arg3 as L0.z0_2).a
					val mapping = arg4 as J2.o_2
					label = 1
					val offset = mapping.d(app.convert.M_2.e(selection.b))
					val rect: z1.c_2
					if (offset < layoutResult.a.a.T.length) {
						rect = layoutResult.b(offset)
					} else if (offset != 0) {
						rect = layoutResult.b(offset - 1)
					} else {
						val size = L0.k0_2.b(textState.b, textState.g, textState.h)
						// Only the low 32 bits of size are used, as the fourth rect value. A size
						// whose low half is 24 gives a 1.0-wide rect with 24.0f there.
						rect = z1.c_2(0.0f, 0.0f, 1.0f, (0xffffffffL and size).toInt().toFloat())
					}
					if (requester.a(rect, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			// Cases 4, 5, 6, 8, 10, 11, 14 and 15 differ only in the holder's flow field, the
			// order of the captures and the last int given to J0.g_2 (1 here, up to 8). Each wraps
			// the action in L0.Z_2 and waits until collection of flowHolder.T ends. Cases 4 and 14
			// pass B3.e_2 first, and the others pass H3.D_2 first.
			4 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as M3.m_2).j
					val action = J0.g_2(arg1 as B3.e_2, arg2 as M3.f_2, arg3 as H3.D_2, arg4 as g6.s_2, null, 1)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			5 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as N3.i_2).n
					val action = J0.g_2(arg1 as H3.D_2, arg2 as N3.c_2, arg3 as B3.e_2, arg4 as g6.s_2, null, 2)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			6 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as P3.o_2).l
					val action = J0.g_2(arg1 as H3.D_2, arg2 as P3.h, arg3 as B3.e_2, arg4 as g6.s_2, null, 3)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			// Builds a connection, shows it to the optional callback in arg2, publishes it in
			// holder.c and hands it to session.a. The body never returns Unit: a normal resume
			// throws A4.b_2(0), so every path reaches the lines that clear holder.c and rethrow.
			7 -> {
				val holder = arg3 as U0.b_2
				val session = arg1 as U1.J_2
				val exception: Throwable = if (label == 0) {
					result.throwOnFailure()
					val scope = arg0 as d6.t_2
					val view: View = session.S
					val inputView = U0.k(view)
					val connection = U0.r_2(session.S, U0.a_2(arg4 as U0.m_2), inputView)
					// Starts y0_2 in the scope only when the T0_2-prefixed flag T0.e_2.a is set.
					if (T0.e_2.a) {
						d6.v_2.s(scope, null, y0_2(holder, inputView, null, 10), 3)
					}
					(arg2 as Function1<Any?, Any?>?)?.invoke(connection)
					holder.c = connection
					try {
						label = 1
						// Its return value is not checked. The body always reports suspension here
						// and continues only through the label 1 branch.
						session.a(connection, this)
						return COROUTINE_SUSPENDED
					} catch (exception2: Throwable) {
						exception2
					}
				} else {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					try {
						result.throwOnFailure()
						throw A4.b_2(0)
					} catch (exception2: Throwable) {
						exception2
					}
				}
				holder.c = null
				throw exception
			}
			8 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as X3.m_2).k
					val action = J0.g_2(arg1 as H3.D_2, arg2 as X3.f_2, arg3 as B3.e_2, arg4 as g6.s_2, null, 4)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			// The IllegalArgumentException fires for an INITIALIZED minimum state, after label has
			// already been set. A lifecycle whose d is DESTROYED ends the body at once without
			// running collectBlock.
			9 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val producer = arg0 as d1.o0_2
					val lifecycle = arg1 as androidx.lifecycle.w_2
					val minState = arg2 as Lifecycle.State
					val collectBlock = s_2(arg3 as CoroutineContext, arg4 as g6.d_2, producer, null, 25)
					label = 1
					if (minState == Lifecycle.State.INITIALIZED) {
						throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
					}
					if (lifecycle.d != Lifecycle.State.DESTROYED
						&& d6.v_2.f(y1_2(lifecycle, minState, collectBlock, null, 6), this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			10 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as a4.o_2).l
					val action = J0.g_2(arg1 as H3.D_2, arg2 as a4.h, arg3 as B3.e_2, arg4 as g6.s_2, null, 5)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			11 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as c4.k).k
					val action = J0.g_2(arg1 as H3.D_2, arg2 as c4.e_2, arg3 as B3.e_2, arg4 as g6.s_2, null, 6)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			// Claims the recomposer for this job under the lock of recomposer.c. It then registers
			// itself in r1.l_2.h and adds info to the shared running set. Next it calls s on the
			// owner of every d1.r0_2 held by the current composers and runs the body. The cleanup
			// after the branch runs on success, on a thrown failure and on a failed resume.
			12 -> {
				var exception: Throwable? = null
				val job: d6.V
				val unregister: A.k
				if (label == 0) {
					result.throwOnFailure()
					job = d6.v_2.m((arg0 as d6.t_2).j())
					val recomposer = arg2 as d1.z0_2
					synchronized(recomposer.c) {
						val closeCause = recomposer.e
						if (closeCause != null) {
							throw closeCause
						}
						// compareTo at or below zero means the state is ShuttingDown or comes
						// before it in enum order.
						if ((recomposer.u.value as d1.v0_2).compareTo(d1.v0_2.ShuttingDown) <= 0) {
							throw IllegalStateException("Recomposer shut down")
						}
						// Only one runner may hold d at a time, so a second concurrent run fails
						// here.
						if (recomposer.d != null) {
							throw IllegalStateException("Recomposer already running")
						}
						recomposer.d = job
						if (recomposer.y() != null) {
							d1.k.a("called outside of runRecomposeAndApplyChanges")
						}
					}
					val registration = T0_2(20, arg2 as d1.z0_2)
					r1.l_2.e(r1.l_2.a)
					synchronized(r1.l_2.c) {
						// The plus operator builds a new list, so the old list is replaced and
						// never changed in place.
						r1.l_2.h = (r1.l_2.h as List<Any?>) + registration
					}
					unregister = A.k(29, registration)
					val info = (arg2 as d1.z0_2).y
					// Add this runner to the shared set, retrying until the compare-and-set succeeds
					while (true) {
						val running = d1.z0_2.z
						val current = running.value as i1.b_2
						var updated = current as l1.b_2
						val end = m1.b_2.a
						val links = updated.U
						// If info is already linked, updated stays the same as current and no
						// compare-and-set happens. For an empty set, info becomes both S and T
						// with links (end, end). Otherwise the old T keeps its first link and gets
						// info as its second, and info gets (last, end). So {A} becomes S=A,
						// T=info.
						if (!links.containsKey(info)) {
							if (updated.isEmpty()) {
								val newLinks = links.a(info, l1.a_2(end, end))
								updated = l1.b_2(info, info, newLinks)
							} else {
								val last = updated.T
								val lastLinks = links.get(last)!! as l1.a_2
								val newLinks = links.a(last, l1.a_2(lastLinks.a, info)).a(info, l1.a_2(last, end))
								updated = l1.b_2(updated.S, info, newLinks)
							}
						}
						// When running.f fails because another thread replaced the value, the loop
						// rereads it and links again.
						if (current !== updated && !running.f(current, updated)) {
							continue
						}
						break
					}
					try {
						val runner = arg2 as d1.z0_2
						val composers = synchronized(runner.c) {
							runner.D()
						}
						for (index in 0 until composers.size) {
							for (item in (composers[index] as d1.o_2).X.U) {
								val scope = item as? d1.r0_2
								if (scope != null) {
									val owner = scope.a
									owner?.s(scope, null)
								}
							}
						}
						val body = b1.j_2(arg3 as d1.y0_2, arg4 as U1.P_2, null, 3)
						// The scope in arg0 is no longer needed, so its slot holds the job that
						// cleanup compares against.
						arg0 = job
						arg1 = unregister
						label = 1
						if (d6.v_2.f(body, this) === COROUTINE_SUSPENDED) {
							return COROUTINE_SUSPENDED
						}
					} catch (exception2: Throwable) {
						exception = exception2
					}
				} else {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					unregister = arg1 as A.k
					job = arg0 as d6.V
					try {
						result.throwOnFailure()
					} catch (exception2: Throwable) {
						exception = exception2
					}
				}
				unregister.b()
				val recomposer = arg2 as d1.z0_2
				synchronized(recomposer.c) {
					// The slot is cleared only if it still holds this run's job, so a later
					// runner's claim stays in place.
					if (recomposer.d === job) {
						recomposer.d = null
					}
					if (recomposer.y() != null) {
						d1.k.a("called outside of runRecomposeAndApplyChanges")
					}
				}
				d1.c_2.b((arg2 as d1.z0_2).y)
				exception?.let {
					throw it
				}
				return Unit
			}
			// The labels work like this: 1 follows the first emission, 2 waits on the channel and
			// 3 follows a later emission. awaitingChange is true only when the body resumes from
			// the wait, and then it skips the first wait and goes straight to rereading.
			13 -> {
				val block = arg4 as Function0<*>
				val collector: g6.e_2
				val manager: X1.a_2
				val channel: f6.g_2
				var current: Any? = null
				val awaitingChange = label == 2
				if (label == 0) {
					result.throwOnFailure()
					collector = arg3 as g6.e_2
					manager = X1.a_2(9, false)
					manager.T = app.ui2.H0_2()
					channel = f6.j_2.a(1, 6, null)
				} else {
					if (label != 1 && label != 2 && label != 3) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					current = arg0
					channel = arg2 as f6.g_2
					manager = arg1 as X1.a_2
					collector = arg3 as g6.e_2
				}
				try {
					if (label == 0) {
						// The first value is always emitted. Later values are compared to it with
						// equals.
						current = manager.K(channel, block)
						arg3 = collector
						arg1 = manager
						arg2 = channel
						arg0 = current
						label = 1
						if (collector.k(current, this) === COROUTINE_SUSPENDED) {
							return COROUTINE_SUSPENDED
						}
					} else {
						result.throwOnFailure()
					}
					if (!awaitingChange) {
						arg3 = collector
						arg1 = manager
						arg2 = channel
						arg0 = current
						label = 2
						if (channel.a(this) === COROUTINE_SUSPENDED) {
							return COROUTINE_SUSPENDED
						}
					}
					// Re-read the block after every change and emit only values that differ
					do {
						val next = manager.K(channel, block)
						// Because equals is used, a new but equal value such as a second list with
						// the same items is not emitted, and current keeps the old one.
						if (next != current) {
							arg3 = collector
							arg1 = manager
							arg2 = channel
							arg0 = next
							label = 3
							if (collector.k(next, this) === COROUTINE_SUSPENDED) {
								return COROUTINE_SUSPENDED
							}
							current = next
						}
						arg3 = collector
						arg1 = manager
						arg2 = channel
						arg0 = current
						label = 2
					} while (channel.a(this) !== COROUTINE_SUSPENDED)
					return COROUTINE_SUSPENDED
				} catch (exception: Throwable) {
					// On any exception, including cancellation, the channel is handed to B and the
					// manager's T is disposed and then cleared. An already cleared T is reported
					// through d1.n0_2.b before q is called.
					val observer = manager.T as I0.F_2?
					observer?.B(channel)
					val disposing = manager.T as I0.F_2?
					if (disposing == null) {
						d1.n0_2.b("Called dispose on a manager that has been disposed of")
					}
					disposing!!.q()
					manager.T = null
					throw exception
				}
			}
			14 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as app.cameratest.A_2).k
					val action = J0.g_2(arg1 as B3.e_2, arg2 as f4.t_2, arg3 as H3.D_2, arg4 as g6.s_2, null, 7)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			15 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val flowHolder = (arg0 as g4.l_2).k_2
					val action = J0.g_2(arg1 as H3.D_2, arg2 as g4.e_2, arg3 as B3.e_2, arg4 as g6.s_2, null, 8)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			// Follows the shared collect shape, but the action is r4.d_2 and it also receives the
			// screen itself.
			16 -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val screen = arg0 as r4.k
					val flowHolder = screen.j
					val action = r4.d_2(arg1 as r4.e_2, arg2 as B3.e_2, arg3 as H3.D_2, arg4 as g6.s_2, screen, null)
					label = 1
					val collector = L0.Z_2(h6.o_2.S, action)
					if ((flowHolder.T as g6.u_2).u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			else -> {
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					result.throwOnFailure()
				} else {
					result.throwOnFailure()
					val source = arg0 as app.ui2.Y_2
					val flow = d1.p_2.D(G0.k(source, 12))
					val collector = L0.D_2(arg1 as Function1<Any?, Any?>, arg2 as app.ui2.Y_2, arg3 as y5.m_2, arg4 as y5.c_2, 2)
					label = 1
					if (flow.u(collector, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
		}
	}

	/**
	 * Resume point read by invokeSuspend: 0 before the first run, then the number set just before
	 * the latest suspension.
	 */
	@JvmField
	var label = 0
	@JvmField
	val caseIndex: Int
	/**
	 * arg0 to arg3 hold captures and also locals saved across suspension. arg4 is set once by a
	 * constructor.
	 */
	@JvmField
	var arg0: Any? = null
	@JvmField
	var arg1: Any? = null
	@JvmField
	var arg2: Any? = null
	@JvmField
	var arg3: Any? = null
	@JvmField
	val arg4: Any?
}
