/*
 * Lists the top-level class names of one package from every class-path root that holds it, whether
 * that root is a directory or a jar, so ARouter.init can load the route tables in a Robolectric
 * test. Roots with other URL protocols are ignored, and the result is an unordered set.
 */
package cn.sylato.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of ARouter.init: on a phone ARouter finds the generated route tables
 * (com.alibaba.android.arouter.routes.*) by scanning the app's dex files, which Robolectric does
 * not have. This lists the classes of the package from the class path instead, from directories
 * and jars alike.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        // One URL comes back per class-path entry that contains the package's directory, so
        // classes split across several roots or jars are all gathered, and the set drops
        // duplicates.
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File dir;
                try {
                    dir = new File(root.toURI());
                } catch (URISyntaxException e) {
                    // A root whose URL is not a valid URI is skipped on its own, and the other
                    // roots are still read.
                    continue;
                }
                File[] files = dir.listFiles();
                // listFiles returns null when the path is not a readable directory.
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    // Only direct children are read, because subpackage directories never end in
                    // .class; for example, "X.class" becomes "pkg.X".
                    if (name.endsWith(".class")) {
                        classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // An entry must sit directly under the package. With path "a/b", "a/b/C.class"
                    // is kept as "a.b.C", while "a/b/c/D.class" and "a/bc/E.class" are dropped.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
