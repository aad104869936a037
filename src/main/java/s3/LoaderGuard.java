/*
 * A thread-safe set records each owner passed to handleThrowable. Nothing here ever removes an
 * owner, so isCrashing stays true after the first mark.
 */
package s3;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers classes that threw, so that their work is skipped from then on. */
public final class LoaderGuard {

    private static final Set<Class<?>> crashing = ConcurrentHashMap.newKeySet();

    public static boolean isCrashing(Class<?> owner) {
        return crashing.contains(owner);
    }

    public static void handleThrowable(Throwable t, Class<?> owner) {
        crashing.add(owner);
    }
}
