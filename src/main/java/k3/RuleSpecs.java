/*
 * A spec's name, version and URL are fixed, while model and ruleFile start null and are filled
 * later.
 */
package k3;

import java.io.File;

public final class RuleSpecs {

    public static final class RuleSpec {
        public final String name;
        public final int version;
        public final String ruleUrl;
        public volatile RuleConfig model;
        public volatile File ruleFile;

        public RuleSpec(String name, int version, String ruleUrl) {
            this.name = name;
            this.version = version;
            this.ruleUrl = ruleUrl;
        }
    }
}
