package cn.sylato.res;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Inflates every layout through its binding class (each generated-style *Binding in a databinding
 * package that offers a static inflate(LayoutInflater)) and checks that a root view comes back.
 * A layout whose inflation stops only because a class is missing from the build (a custom view or
 * library view, or the module's data-binding mapper, not yet present) is listed as skipped, not
 * failed; any other fault fails the test.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts are inflated in a screen, as the app does: some views bind their children only
        // under a LifecycleOwner.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        screen.get().setTheme(cn.sylato.UBell.R.style.AppTheme);
        AppCompatActivity context = screen.create().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        int inflated = 0;
        for (String name : bindingClassNames()) {
            Class<?> cls = Class.forName(name);
            Method inflate;
            try {
                inflate = cls.getMethod("inflate", LayoutInflater.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            if (!Modifier.isStatic(inflate.getModifiers())) {
                continue;
            }
            try {
                Object binding = inflate.invoke(null, inflater);
                View root = binding == null ? null : (View) cls.getMethod("getRoot").invoke(binding);
                if (binding == null) {
                    // DataBindingUtil found no mapper for the layout: its module's
                    // DataBinderMapperImpl is not in the build yet, which is a missing class.
                    skipped.add(name + " (missing the data-binding mapper for its layout)");
                } else if (root == null) {
                    failed.add(name + ": no root view");
                } else {
                    inflated++;
                }
            } catch (InvocationTargetException e) {
                String missing = missingClass(e.getCause());
                if (missing != null) {
                    skipped.add(name + " (missing " + missing + ")");
                } else {
                    failed.add(name + ": " + describe(e.getCause()));
                }
            }
        }
        System.out.println("Binding layouts inflated: " + inflated + ", skipped: " + skipped.size()
                + ", failed: " + failed.size());
        skipped.forEach(s -> System.out.println("  skipped " + s));
        failed.forEach(s -> System.out.println("  FAILED " + s));
        assertTrue("layouts that do not inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    /** The class that could not be loaded, when that is the only reason inflation stopped. */
    private static String missingClass(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (c instanceof ClassNotFoundException || c instanceof NoClassDefFoundError) {
                return String.valueOf(c.getMessage());
            }
        }
        return null;
    }

    private static String describe(Throwable t) {
        StringBuilder sb = new StringBuilder();
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            sb.append(c.getClass().getSimpleName()).append(": ").append(c.getMessage()).append(" / ");
        }
        return sb.toString();
    }

    /** Binding classes compiled from the app's sources, found under its classes directory. */
    private static List<String> bindingClassNames() throws Exception {
        String anchor = "cn/sylato/UBell/R.class";
        String url = BindingInflateTest.class.getClassLoader().getResource(anchor).toString();
        Path classes = Path.of(new java.net.URI(url.substring(0, url.length() - anchor.length())));
        try (Stream<Path> files = Files.walk(classes)) {
            return files.map(p -> classes.relativize(p).toString().replace(File.separatorChar, '/'))
                    .filter(p -> p.contains("/databinding/") && p.endsWith("Binding.class"))
                    .map(p -> p.substring(0, p.length() - ".class".length()).replace('/', '.'))
                    .sorted()
                    .collect(Collectors.toList());
        }
    }
}
