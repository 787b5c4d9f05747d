/*
 * Builds a bsdiff patch with jbsdiff's Diff between two in-memory script bundles, writes the old
 * bundle and the patch into a temporary folder, and has PatchUtils.bsPatch apply it. The call must
 * return true and write exactly the new bytes; a patch file holding plain text must make it return
 * false.
 */
package com.zalberex.fibp.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalberex.fibp.PatchUtils;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The React Native bundle patch step: a bsdiff patch of an old bundle gives the new bundle. */
public class PatchUtilsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void patchOfTheOldBundleRebuildsTheNewOneAndABadPatchIsRefused() throws Exception {
        // Fifty repeats of one line give a bundle with much repeated content; the new bundle
        // changes two values in each repeat and appends a tail, so the patch carries both edits
        // and an addition.
        byte[] oldBundle = "var a = 1; function home() { return 'v1'; }".repeat(50).getBytes(StandardCharsets.UTF_8);
        byte[] newBundle = ("var a = 2; function home() { return 'v2'; }".repeat(50) + "/* added */").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldBundle, newBundle, patch);

        File oldFile = dir.newFile("old.bundle");
        File patchFile = dir.newFile("bundle.patch");
        // The output path is only named, not created, unlike the two files made by newFile.
        File out = new File(dir.getRoot(), "new.bundle");
        Files.write(oldFile.toPath(), oldBundle);
        Files.write(patchFile.toPath(), patch.toByteArray());

        assertTrue(PatchUtils.INSTANCE.bsPatch(oldFile.getPath(), patchFile.getPath(), out.getPath()));
        assertArrayEquals(newBundle, Files.readAllBytes(out.toPath()));

        // The same patch path now holds text that is not a bsdiff patch, against the same old file
        // and output path.
        Files.write(patchFile.toPath(), "not a patch".getBytes(StandardCharsets.UTF_8));
        assertFalse(PatchUtils.INSTANCE.bsPatch(oldFile.getPath(), patchFile.getPath(), out.getPath()));
    }
}
