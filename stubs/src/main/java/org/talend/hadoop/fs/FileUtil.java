// Stand-in for Talend's org.talend.hadoop.fs.FileUtil (Talend's Hadoop library, not served by any registry):
// Hadoop 2's FileUtil.copyMerge, removed in Hadoop 3, with the header argument its caller passes.
package org.talend.hadoop.fs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IOUtils;

public class FileUtil {

    /**
     * Concatenates the files of srcDir, in name order, into dstFile. addString, when not null, is written after each
     * file; the first headerByteCount bytes of every file but the first (a repeated header) are skipped.
     *
     * @return false when srcDir is not a directory
     */
    public static boolean copyMerge(FileSystem srcFS, Path srcDir, FileSystem dstFS, Path dstFile, boolean deleteSource,
            Configuration conf, String addString, int headerByteCount) throws IOException {
        if (!srcFS.getFileStatus(srcDir).isDirectory()) {
            return false;
        }
        FileStatus[] contents = srcFS.listStatus(srcDir);
        Arrays.sort(contents);
        try (OutputStream out = dstFS.create(dstFile)) {
            boolean first = true;
            for (FileStatus content : contents) {
                if (!content.isFile()) {
                    continue;
                }
                try (InputStream in = srcFS.open(content.getPath())) {
                    if (!first) {
                        IOUtils.skipFully(in, Math.min(headerByteCount, content.getLen()));
                    }
                    IOUtils.copyBytes(in, out, conf, false);
                }
                if (addString != null) {
                    out.write(addString.getBytes(StandardCharsets.UTF_8));
                }
                first = false;
            }
        }
        return !deleteSource || srcFS.delete(srcDir, true);
    }
}
