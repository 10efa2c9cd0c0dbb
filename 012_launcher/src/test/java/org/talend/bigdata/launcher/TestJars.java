package org.talend.bigdata.launcher;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/** Jars for the launcher tests, as the stand-ins check them: a jar holding one (empty) entry. */
public final class TestJars {

    private TestJars() {
    }

    /**
     * The jar is written to folder/name, replacing any file already there; entry is the single
     * path it holds.
     */
    public static Path jar(Path folder, String name, String entry) throws Exception {
        Path jar = folder.resolve(name);
        // Closing the JarOutputStream writes the archive's directory; the entry has no data.
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jarOut = new JarOutputStream(out)) {
            jarOut.putNextEntry(new JarEntry(entry));
        }
        return jar;
    }
}
