package com.brivavio.jni;

import com.blankj.utilcode.util.LogUtils;

public class Mp4v2Helper {

    static {
        LogUtils.iTag("NativeClass","before load library");
        // Runs once, on first use of the class. If the library cannot be loaded, an error is
        // thrown and the second log line is never reached.
        System.loadLibrary("Mp4v2Helper");
        LogUtils.iTag("NativeClass","after load library");
    }
}
