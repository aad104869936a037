/*
 * Drives the handler classes through their callers under Robolectric. Weights files built by
 * weights reach CallbackAdapter directly or through a FileDownloadTask, and the model and rule
 * file that each RuleSpec gets are checked. The other tests cover link reports, a cancelled
 * operation, keyboard content reaching a View, the end icon under touch exploration and a
 * clickable span's node action.
 */
package app.camera.callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputContentInfo;
import android.widget.AutoCompleteTextView;
import androidx.fragment.app.l0_2;
import app.ui.accessibility.AccessibilityClickableSpan;
import app.ui.accessibility.AccessibilityNodeHost;
import com.google.android.material.internal.CheckableImageButton;
import h5.DropdownEndIconDelegate;
import j3.FileDownloadTask;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import k3.RuleConfig;
import k3.RulePaths;
import k3.RuleSpecs.RuleSpec;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityManager;
import s3.LoaderGuard;
import x0.ContentInfoWrapper;

/** The handlers that CallbackAdapter and the accessibility classes carry, through their callers. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    /**
     * Two tensors under the file's names: dense.weight of shape [2,2], 4 floats, and dense.bias of
     * shape [2], 2 floats, so a complete file needs 6 floats.
     */
    private static final String HEADER = "{\"dense.weight\":[2,2],\"dense.bias\":[2]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A weights file: the header, then the floats 0, 1, 2, ... */
    private File weights(String header, int floats) throws Exception {
        byte[] text = header.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(4 + text.length + floats * 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(text.length).put(text);
        for (int i = 0; i < floats; i++) {
            buffer.putFloat(i);
        }
        return Files.write(tmp.newFile().toPath(), buffer.array()).toFile();
    }

    @Test
    public void weightsAndRuleFilesReachEverySpec() throws Exception {
        File rule = Files.writeString(tmp.newFile().toPath(), "rule a").toFile();
        // Spec a has no local rule file, so its rule must come from its URL, while b's file
        // already sits in the rules folder, so its unreachable URL does no harm.
        new File(RulePaths.getRulesDir(), "a_1_rule").delete();
        File localRule = Files.writeString(new File(RulePaths.getRulesDir(), "b_2_rule").toPath(), "rule b").toFile();
        RuleSpec downloaded = new RuleSpec("a", 1, rule.toURI().toString());
        RuleSpec local = new RuleSpec("b", 2, "file:/nowhere");
        // The weights file is served through a file: URI, and the listener gets both specs.
        new FileDownloadTask(weights(HEADER, 6).toURI().toString(), new File(tmp.getRoot(), "weights"), new CallbackAdapter(List.of(downloaded, local))).execute();
        // Waits up to 250 × 20 ms, 5 seconds, idling the main looper each time so that
        // onPostExecute can run on it.
        for (int i = 0; i < 250 && downloaded.ruleFile == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("rule a", Files.readString(downloaded.ruleFile.toPath()));
        assertEquals(localRule, local.ruleFile);
        // One model instance is shared by every spec in the list.
        assertSame(downloaded.model, local.model);
        // The first two floats land in the bias and the next four in the kernel, though the header
        // names the weight first, and both are stored under the model's slash names.
        assertArrayEquals(new float[] {0, 1}, downloaded.model.weights.get("dense/bias").data, 0);
        assertArrayEquals(new float[] {2, 3, 4, 5}, downloaded.model.weights.get("dense/kernel").data, 0);
    }

    @Test
    public void brokenWeightsGiveNoModel() throws Exception {
        RuleSpec spec = new RuleSpec("c", 1, null);
        CallbackAdapter adapter = new CallbackAdapter(List.of(spec));
        // Three bad files: 5 floats where 6 are needed, a header without dense.bias, and a length
        // prefix larger than the bytes that follow; none throws out of onComplete.
        adapter.onComplete(weights(HEADER, 5));
        adapter.onComplete(weights("{\"dense.weight\":[2,2]}", 4));
        adapter.onComplete(Files.write(tmp.newFile().toPath(), new byte[] {100, 0, 0, 0, '{'}).toFile());
        assertNull(spec.model);
    }

    @Test
    public void weightsKeepTheirNamesWhileTheMappingIsGuarded() throws Exception {
        RuleSpec spec = new RuleSpec("d", 1, null);
        // Marks RuleConfig as crashing, then passes weights already under the model's names, which
        // must come through as they are.
        LoaderGuard.handleThrowable(new Error(), RuleConfig.class);
        try {
            new CallbackAdapter(List.of(spec)).onComplete(weights("{\"dense/kernel\":[2,2],\"dense/bias\":[2]}", 6));
        } finally {
            // LoaderGuard has no way to unmark a class, so the set is cleared by reflection, in
            // finally, to leave other tests unaffected.
            Field crashing = LoaderGuard.class.getDeclaredField("crashing");
            crashing.setAccessible(true);
            ((Set<?>) crashing.get(null)).clear();
        }
        assertArrayEquals(new float[] {0, 1}, spec.model.weights.get("dense/bias").data, 0);
    }

    @Test
    public void linkWrittenOnlyWhenEnabledAndComplete() throws Exception {
        // ParsedLink names a report of kind crash link_crash.json, in the temporary folder.
        File report = new File(System.getProperty("java.io.tmpdir"), "link_crash.json");
        report.delete();
        String json = "{\"kind\":\"crash\",\"details\":\"stack\"}";
        // Disabled, missing details and unparsable JSON each leave no file and throw nothing.
        new CallbackAdapter(json).d(false);
        new CallbackAdapter("{\"kind\":\"crash\"}").d(true);
        new CallbackAdapter("{kind").d(true);
        assertFalse(report.exists());
        new CallbackAdapter(json).d(true);
        // The file holds the JSON as JSONObject prints it, not the input text.
        assertEquals(new JSONObject(json).toString(), Files.readString(report.toPath()));
    }

    @Test
    public void callbackCancelsOperation() {
        l0_2.c_2 operation = new l0_2.c_2();
        new CallbackAdapter(operation).invokeCallback();
        assertTrue(operation.cancelled);
    }

    private static final String INFO_KEY = "androidx.core.view.extra.INPUT_CONTENT_INFO";
    private final Context context = RuntimeEnvironment.getApplication();
    private final InputContentInfo info = new InputContentInfo(Uri.parse("content://images/1"), new ClipDescription("image", new String[] {"image/png"}), Uri.parse("https://localhost/image"));
    private ContentInfo received;

    private boolean commit(boolean take, int flags, Bundle options) {
        View view = new View(context);
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            received = payload;
            return take ? null : payload;
        });
        return new CallbackAdapter(view).commitContent(new ContentInfoWrapper(info), flags, options);
    }

    @Test
    public void keyboardContentReachesView() {
        assertTrue(commit(true, 0, null));
        // The content arrives marked as coming from an input method, with the content URI as the
        // clip's first item.
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, received.getSource());
        assertEquals(info.getContentUri(), received.getClip().getItemAt(0).getUri());
        assertEquals(info.getLinkUri(), received.getLinkUri());
    }

    @Test
    public void leftContentIsRefusedAndPermissionFlagAddsInfoToCopy() {
        // Content the view leaves makes commitContent return false.
        assertFalse(commit(false, 0, null));
        Bundle options = new Bundle();
        options.putString("k", "v");
        // Flag 1, the permission flag of the test name, puts the InputContentInfo into the extras
        // beside the caller's options, yet the caller's Bundle stays without it, so a copy is
        // sent.
        assertTrue(commit(true, 1, options));
        assertSame(info, received.getExtras().getParcelable(INFO_KEY));
        assertEquals("v", received.getExtras().getString("k"));
        assertFalse(options.containsKey(INFO_KEY));
    }

    @Test
    public void endIconFollowsTouchExplorationUnlessEditable() {
        AutoCompleteTextView dropdown = new AutoCompleteTextView(context);
        dropdown.setInputType(InputType.TYPE_NULL);
        CheckableImageButton icon = new CheckableImageButton(context);
        CheckableImageButton editableIcon = new CheckableImageButton(context);
        new DropdownEndIconDelegate(dropdown, icon);
        new DropdownEndIconDelegate(new AutoCompleteTextView(context), editableIcon);
        ShadowAccessibilityManager manager = shadowOf((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE));
        manager.setTouchExplorationEnabled(true);
        // Turning exploration on hides the non-editable dropdown's icon, the editable one keeps
        // the default AUTO, and turning it off makes the first icon important again.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, icon.getImportantForAccessibility());
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, editableIcon.getImportantForAccessibility());
        manager.setTouchExplorationEnabled(false);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, icon.getImportantForAccessibility());
    }

    @Test
    public void spanClickPerformsNodeAction() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // Span id 7 and ACTION_CLICK; a click performs that action on the node, with the id in its
        // arguments.
        new AccessibilityClickableSpan(7, new AccessibilityNodeHost(node), AccessibilityNodeInfo.ACTION_CLICK).onClick(new View(context));
        Pair<Integer, Bundle> performed = shadowOf(node).getPerformedActionsWithArgs().get(0);
        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) performed.first);
        assertEquals(7, performed.second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}
