/*
 * Exercises the internal dispatch and job helpers against real coroutine machinery. DispatchedTask
 * subclasses are run directly or through dispatchResume, resumed continuations are recorded, and
 * job cancellation and completion handlers are observed. Recorder captures the resume result and
 * the value of LOCAL at resume time, which shows whether a thread-context element was installed.
 * The static handled list collects exceptions routed to the context's exception handler. It is
 * shared across tests and cleared only in the test that reads it.
 */
package app.coroutines.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import coroutinesinternal.DispatchedContinuation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadContextElementKt;
import org.junit.Test;

public class CoroutinesInternalTest {
    /**
     * Only the thread-context element sets this value, so outside a resume it reads null.
     */
    static final ThreadLocal<String> LOCAL = new ThreadLocal<>();

    /** Records the result it is resumed with, and the thread-local value seen then. */
    static class Recorder implements Continuation<String> {
        final CoroutineContext context;
        Object result;
        String local;

        Recorder(CoroutineContext context) {
            this.context = context;
        }

        public CoroutineContext getContext() {
            return context;
        }

        /**
         * Reading LOCAL inside the resume shows whether the context element was applied at that
         * moment.
         */
        public void resumeWith(Object result) {
            this.result = result;
            local = LOCAL.get();
        }
    }

    /**
     * Supplies a fixed delegate and state, and passes the mode integer to the base constructor
     * unchanged.
     */
    static class Task extends DispatchedTask<String> {
        final Continuation<String> delegate;
        final Object state;

        Task(int mode, Continuation<String> delegate, Object state) {
            super(mode);
            this.delegate = delegate;
            this.state = state;
        }

        public Continuation<String> getDelegate() {
            return delegate;
        }

        public Object takeState() {
            return state;
        }
    }

    static List<Throwable> handled = new ArrayList<>();
    /**
     * Any exception routed to a context holding this handler is appended to handled.
     */
    static CoroutineContext handler = CoroutineExceptionHandlerKt.CoroutineExceptionHandler((c, e) -> {
        handled.add(e);
        return Unit.INSTANCE;
    });

    /**
     * From Java, a failed kotlin.Result is seen as a boxed Result.Failure, so the exception is
     * pulled out by a cast, while a success is the raw value.
     */
    static Throwable failure(Object result) {
        return ((Result.Failure) result).exception;
    }

    @Test
    public void runResumesInTheThreadContextAndFailsWhenTheJobIsCancelled() {
        Recorder rec = new Recorder(ThreadContextElementKt.asContextElement(LOCAL, "inside"));
        // The unconfined dispatcher resumes on this thread, so the result is visible as soon as
        // run returns.
        new Task(1, new DispatchedContinuation<>(Dispatchers.getUnconfined(), rec), "ok").run();
        assertEquals("ok", rec.result);
        assertEquals("inside", rec.local);
        // After run, the thread-local is back to its earlier null.
        assertNull(LOCAL.get());

        IllegalStateException boom = new IllegalStateException();
        // A CompletedExceptionally state resumes the continuation with a failure carrying that
        // same exception, which is checked by identity.
        new Task(0, new DispatchedContinuation<>(Dispatchers.getUnconfined(), rec), new CompletedExceptionally(boom)).run();
        assertSame(boom, failure(rec.result));

        Job job = JobCancellationKtKt.createJob(null);
        Recorder cancelled = new Recorder(job);
        // The job is cancelled before run, so the task resumes with the cancellation cause instead
        // of the state "ok".
        JobCancellationKtKt.cancelJob(job, new CancellationException("stop"));
        new Task(1, new DispatchedContinuation<>(Dispatchers.getUnconfined(), cancelled), "ok").run();
        assertEquals("stop", failure(cancelled.result).getMessage());
    }

    @Test
    public void dispatchResumeQueuesOnTheDispatcherOrResumesInPlace() {
        List<Runnable> queued = new ArrayList<>();
        Recorder rec = new Recorder(EmptyCoroutineContext.INSTANCE);
        // ExecutorsKt.from wraps queued::add, so dispatching only stores the runnable until the
        // test runs it by hand.
        Task task = new Task(1, new DispatchedContinuation<>(ExecutorsKt.from(queued::add), rec), "later");
        DispatchedTaskKtKt.dispatchResume(task, 1);
        // Nothing has resumed at dispatch time, so the result is still null.
        assertNull(rec.result);
        queued.get(0).run();
        assertEquals("later", rec.result);

        Recorder now = new Recorder(EmptyCoroutineContext.INSTANCE);
        // With the unconfined dispatcher, the same call resumes before it returns.
        DispatchedTaskKtKt.dispatchResume(new Task(1, new DispatchedContinuation<>(Dispatchers.getUnconfined(), now), "now"), 1);
        assertEquals("now", now.result);
    }

    @Test
    public void cancellingAParentContextCancelsItsChildJobs() {
        Job parent = JobCancellationKtKt.createJob(null);
        Job child = JobCancellationKtKt.createJob(parent);
        // ensureActive on a context holding a live job returns normally.
        JobCancellationKtKt.ensureActive(child.plus(EmptyCoroutineContext.INSTANCE));
        // A context with no Job makes cancelJob do nothing, and the test needs it not to throw.
        JobCancellationKtKt.cancelJob(EmptyCoroutineContext.INSTANCE, new CancellationException());
        // Cancelling the parent through a context that carries it also cancels the child, after
        // which ensureActive throws CancellationException.
        JobCancellationKtKt.cancelJob(parent.plus(handler), new CancellationException("stop"));
        assertFalse(child.isActive());
        try {
            JobCancellationKtKt.ensureActive(child);
            throw new AssertionError("ensureActive passed a cancelled job");
        } catch (CancellationException expected) {
        }
    }

    /**
     * A removable node that logs "done" for a normal completion and the cause otherwise.
     */
    static class Node extends JobNode {
        final List<Object> calls = new ArrayList<>();

        public boolean isRemovable() {
            return true;
        }

        public void onCancelled(Throwable cause) {
            calls.add(cause == null ? "done" : cause);
        }
    }

    @Test
    public void aRegisteredNodeRunsOnCompletionUnlessDisposed() {
        CompletableJob job = JobCancellationKtKt.createJob(null);
        Node kept = new Node();
        Node dropped = new Node();
        // taken from a context, the job is still the one that takes nodes directly
        Job fromContext = job.plus(handler).get(Job.Key);
        // invokeOnCompletion hands back the very node it was given.
        assertSame(kept, JobCancellationKtKt.invokeOnCompletion(fromContext, true, kept));
        // Disposed right away, so this node must see no completion call.
        JobCancellationKtKt.invokeOnCompletion(job, true, dropped).dispose();
        assertTrue(kept.toString().contains("@"));
        // Completing without a cause reaches onCancelled with null, which is recorded as "done".
        job.complete();
        assertEquals(List.of("done"), kept.calls);
        assertTrue(dropped.calls.isEmpty());
    }

    @Test
    public void handlerFailuresGoToTheContextExceptionHandler() {
        handled.clear();
        IllegalStateException thrown = new IllegalStateException();
        List<Object> seen = new ArrayList<>();
        // The first handler throws, and the second records the result it receives.
        CompletedContinuation completed = new CompletedContinuation("r", cause -> {
            throw thrown;
        }, (cause, result, context) -> {
            seen.add(result);
            return Unit.INSTANCE;
        }, null, null);
        completed.invokeHandlers(new CancellableContinuationImpl<>(new Recorder(handler)), new CancellationException());
        // The throwing handler does not keep the other one from receiving "r".
        assertEquals(List.of("r"), seen);

        // A continuation whose resume throws, to see how the task reports a failure inside
        // resumeWith.
        Recorder failing = new Recorder(handler) {
            public void resumeWith(Object result) {
                throw thrown;
            }
        };
        new Task(0, new DispatchedContinuation<>(Dispatchers.getUnconfined(), failing), "x").run();
        // After both calls, handled is expected to hold the raw exception first and then a
        // CoroutinesInternalError wrapping it.
        assertSame(thrown, handled.get(0));
        assertTrue(handled.get(1) instanceof CoroutinesInternalError);
        assertSame(thrown, handled.get(1).getCause());
    }
}
