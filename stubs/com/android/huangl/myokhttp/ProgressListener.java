// Stand-in for the private myokhttp library's ProgressListener: bytes of the files sent so far.
package com.android.huangl.myokhttp;

public interface ProgressListener {

    void onProgress(long written, long total, boolean done);
}
