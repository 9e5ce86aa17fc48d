package com.selvitro.BVRUltimate;

import android.net.Uri;

import java.util.Date;

/**
 * One recording or snapshot of the storage folders, as the file lists hold it: its path or
 * content URI, where it was found, and the time and size shown for it. Lists sort newest first.
 */
public final class SquareViewItem implements Comparable<SquareViewItem> {
    public String AbsolutePath;
    public String FileName;
    public String File_size;
    public String LastModDate;
    public Date dateTime;
    public long DateMilli;
    public boolean IsExternal;
    public boolean IsUri;
    public boolean IsInternalHidden;
    public boolean IsMediaStoreQ;
    public long id;
    public Uri uri;

    @Override
    public final int compareTo(SquareViewItem other) {
        return Long.compare(other.DateMilli, this.DateMilli);
    }
}
