/*
 * A two-argument lambda whose behaviour depends on kind. Kind 0 orders ReleaseInfo entries by
 * version, newest first. Any other kind folds one coroutine context element into a running count,
 * checked against the context reached through data.
 */
package app.update;

import kotlinx.coroutines.Job;

import w3.v_2;

import kotlinx.coroutines.internal.ScopeCoroutine;

public final class CompareLambda extends kotlin.jvm.internal.Lambda<Object> implements i3.p_2 {
    public final int kind;
    public final Object data;
    public CompareLambda(int kind, Object data) {
        super(2);
        this.kind = kind;
        this.data = data;
    }
    @Override
    public final Object i(Object obj, Object obj2) {
        int n = this.kind;
        Object that = this.data;
        switch (n) {
            case 0: {
                ReleaseInfo left = (ReleaseInfo) obj;
                ReleaseInfo right = (ReleaseInfo) obj2;
                UpdateChecker checker = (UpdateChecker) that;
                // compareVersions(right, left) reverses the usual argument order, so a list sorted
                // with it runs from highest version to lowest.
                String versionB = right.version;
                String versionA = left.version;
                checker.getClass();
                int thatComparesB = UpdateChecker.compareVersions(versionB, versionA);
                return thatComparesB;
            }

            default: {
                // obj is the count so far and the return value is the next count, so each call
                // acts as one fold step over a context's elements.
                int thatAsInt = ((Number) obj).intValue();
                kotlin.coroutines.CoroutineContext.Element second = (kotlin.coroutines.CoroutineContext.Element) obj2;
                kotlin.coroutines.CoroutineContext.Key keyForSecond = second.getKey();
                v_2 thatAsSafeCollector = (v_2) that;
                kotlin.coroutines.CoroutineContext.Element elementForKeyInThatContext = thatAsSafeCollector.h.get(keyForSecond);
                if (keyForSecond == s3.v_2.e) {
                    Job contextJob = (Job) elementForKeyInThatContext;
                    Job secondAsJob = (Job) second;

                    // Walk up through scope coroutines until the collector's job is reached
                    Job iteratorJob = secondAsJob;
                    // The walk stops at null, at the collector's job, or at the first job that is
                    // not a ScopeCoroutine; for example, a job nested two ScopeCoroutine levels
                    // under the collector's job climbs two parents and matches.
                    while (true) {
                        if (iteratorJob == null) break;
                        if (iteratorJob == contextJob) break;
                        if (!(iteratorJob instanceof ScopeCoroutine)) break;
                        iteratorJob = iteratorJob.getParent();
                    }
                    Job result = iteratorJob;
                    // A mismatch means the emission came from another coroutine and is rejected; a
                    // matching non-null job adds one, while both being null adds nothing.
                    if (result != contextJob) {
                        String errorText =
                                "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                        result +
                                        ", expected child of " +
                                        contextJob +
                                        ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'";
                        throw new IllegalStateException(errorText.toString());
                    } else if (contextJob != null) return thatAsInt + 1;
                    return thatAsInt;
                }
                // Any other element must be the same instance found under its key in data's
                // context, for example count 3 becomes 4 on a match and Integer.MIN_VALUE
                // otherwise.
                return second != elementForKeyInThatContext ? Integer.MIN_VALUE : thatAsInt + 1;
            }
        }
    }
}
