/*
 * Declares a callback with no arguments and no result.
 */
package q0;

public final class ListenerHost {

    public interface ListenerCallback {
        void invokeCallback();
    }
}
