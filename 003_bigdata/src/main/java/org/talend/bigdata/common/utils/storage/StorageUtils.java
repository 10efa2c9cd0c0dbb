/*
 * Static helpers for Hadoop output handling: clearing "_committed_" files from a directory,
 * removing an existing target file, and merging a directory into one file. They share no state;
 * the caller supplies the FileSystem.
 */
package org.talend.bigdata.common.utils.storage;

import java.io.IOException;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.LocatedFileStatus;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.RemoteIterator;
import org.apache.hadoop.mapred.JobConf;

public class StorageUtils {

  public static boolean checkIfWindows() throws ClassCastException {

    // Upper-casing makes the match case-insensitive, so "Windows 10" matches.
    String osName = System.getProperty("os.name").toUpperCase();
    return osName.contains("WINDOWS");

  }

  public static void deleteCommittedFile(Path sourceDirectoryPath, FileSystem fileSystem)
      throws IOException {
    RemoteIterator<LocatedFileStatus> distantFilesIterator = fileSystem
        .listFiles(sourceDirectoryPath, false);
    while (distantFilesIterator.hasNext()) {
      LocatedFileStatus file = distantFilesIterator.next();
      // This tests the full path string, so a parent directory whose name contains the marker
      // matches every file.
      if (file.getPath().toString().contains("_committed_")) {
        fileSystem.delete(file.getPath());
      }
    }
  }

  public static void deleteTargetFile(boolean hasOverwrite, Path targetFilePath,
      FileSystem fileSystem) throws IOException {

    // Deletes only when overwrite is requested and the target exists as a plain file; a directory
    // is left alone.
    if (hasOverwrite
        && fileSystem.exists(targetFilePath)
        && !fileSystem.getFileStatus(targetFilePath).isDirectory()) {
      fileSystem.delete(targetFilePath, false);
    }
  }

  public static void copyMerge(FileSystem fileSystem, Path sourceDirectoryPath, Path targetFilePath,
      boolean removeSourceDirectory, JobConf jobConf, String addString, int headerByteCount)
      throws IOException {

    org.talend.hadoop.fs.FileUtil.copyMerge(fileSystem, sourceDirectoryPath, fileSystem,
        targetFilePath, removeSourceDirectory, jobConf, addString, headerByteCount);

  }

}
