/*
 * One entry of a WebHDFS FileStatus JSON answer. Jackson fills the private fields through the
 * names of their getters, and the class offers no setters, so callers only read it.
 */
package org.talend.bigdata.launcher.fs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One entry of a WebHDFS FileStatus answer; the fields WebHDFS sends beyond these are ignored. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileStatus {

    private String pathSuffix;

    /**
     * The kind of entry as WebHDFS names it, such as FILE or DIRECTORY.
     */
    private String type;

    /**
     * Size in bytes.
     */
    private long length;

    private int replication;

    private long blockSize;

    /**
     * Milliseconds since the epoch, as WebHDFS reports both times.
     */
    private long modificationTime;

    private long accessTime;

    private String owner;

    private String group;

    public String getPathSuffix() {
        return pathSuffix;
    }

    public String getType() {
        return type;
    }

    public long getLength() {
        return length;
    }

    public int getReplication() {
        return replication;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public String getOwner() {
        return owner;
    }

    public String getGroup() {
        return group;
    }
}
