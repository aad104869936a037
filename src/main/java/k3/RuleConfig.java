/*
 * Checks that a weights map holds every tensor the model needs, and keeps only those.
 */
package k3;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The rule model: the weights it needs, under the model's names. */
public final class RuleConfig {

    /** Weights file name to the model's name. */
    public static final Map<String, String> keyMapping = new HashMap<>();

    static {
        keyMapping.put("dense.weight", "dense/kernel");
        keyMapping.put("dense.bias", "dense/bias");
    }

    public final Map<String, FloatTensor> weights = new HashMap<>();

    public RuleConfig(Map<String, FloatTensor> weights, DefaultConstructorMarker marker) {
        // Looks weights up by the model's names, the mapping's values, so the map must already be
        // renamed; extra entries are dropped.
        for (String name : keyMapping.values()) {
            FloatTensor tensor = weights.get(name);
            if (tensor == null) {
                // The first missing name found aborts construction, and HashMap order decides
                // which one that is.
                throw new IllegalArgumentException("Missing weight " + name);
            }
            this.weights.put(name, tensor);
        }
    }
}
