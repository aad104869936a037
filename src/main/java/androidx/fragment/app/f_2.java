/*
 * Download listener that fills one rule spec: onComplete passes the file to b, which stores the
 * model given at construction and then the file.
 */
package androidx.fragment.app;

import j3.FileDownloadTask;

import java.io.File;

import k3.RuleConfig;
import k3.RuleSpecs;

/** Gives a rule spec its model and, once it is there, its rule file. */
public final class f_2 implements FileDownloadTask.DownloadListener {

    public final RuleSpecs.RuleSpec spec;
    public final RuleConfig model;

    public f_2(RuleSpecs.RuleSpec spec, RuleConfig model) {
        this.spec = spec;
        this.model = model;
    }

    @Override
    public void onComplete(File file) {
        b(file);
    }

    public void b(File file) {
        // The model is set first: both fields are volatile, so a thread that sees ruleFile set
        // also sees this model.
        spec.model = model;
        spec.ruleFile = file;
    }
}
