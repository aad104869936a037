// Stand-in for androidx.activity.result.contracts.ActivityResultContracts: the one contract used,
// an Intent in and an ActivityResult out.
package androidx.activity.result.contracts;

public final class ActivityResultContracts {
    public static final class StartActivityForResult {
    }
}
