/*
 * Holds c_2, a cancel flag that a() sets; volatile makes the change seen across threads.
 */
package androidx.fragment.app;

public final class l0_2 {

    /** An operation that a signal can cancel. */
    public static final class c_2 {
        public volatile boolean cancelled;

        public void a() {
            cancelled = true;
        }
    }
}
