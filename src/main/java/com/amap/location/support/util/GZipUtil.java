/*
 * Declares a File subclass whose protected constructor hands a null URI to File.
 */
package com.amap.location.support.util;

import java.io.File;
import java.net.URI;

public class GZipUtil {

    public static class GzFile extends File {
        protected GzFile() {
            super((URI) null);
        }
    }
}
