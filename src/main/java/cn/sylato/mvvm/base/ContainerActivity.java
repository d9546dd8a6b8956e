/*
 * Places one fragment as the whole content view. On a fresh start it builds the fragment from the
 * launching intent's "fragment" class name and optional "bundle" arguments. After recreation it
 * reuses the fragment that onSaveInstanceState stored under FRAGMENT_TAG instead of building a new
 * one.
 */
package cn.sylato.mvvm.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hosts one fragment named by canonical class name in the "fragment" extra, with the optional
 * "bundle" extra as its arguments (see BaseActivity.startContainerActivity).
 */
public class ContainerActivity extends MyRxAppCompatActivity {
    private static final String FRAGMENT_TAG = "content_fragment_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = null;
        // Only a recreated activity has a saved fragment, so a fresh launch always falls through
        // to the intent.
        if (savedInstanceState != null) {
            fragment = fm.getFragment(savedInstanceState, FRAGMENT_TAG);
        }
        if (fragment == null) {
            fragment = initFromIntent(getIntent());
        }
        FragmentTransaction trans = fm.beginTransaction();
        // Replace empties the content container first, so it never holds a second copy of this
        // fragment.
        trans.replace(android.R.id.content, fragment);
        // Allowing state loss lets the commit go through even after state was saved; the cost is
        // that this transaction may not survive a later restore.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) {
            getSupportFragmentManager().putFragment(outState, FRAGMENT_TAG, fragment);
        }
    }

    /**
     * A null intent, a missing or empty "fragment" extra, or a class that cannot be loaded or
     * instantiated all end in a RuntimeException, so the activity never opens without a page.
     */
    protected Fragment initFromIntent(Intent data) {
        if (data == null) {
            throw new RuntimeException("you must provide a page info to display");
        }
        try {
            String fragmentName = data.getStringExtra("fragment");
            if (fragmentName == null || "".equals(fragmentName)) {
                throw new IllegalArgumentException("can not find page fragmentName");
            }
            Class<?> fragmentClass = Class.forName(fragmentName);
            // The named class must be a Fragment with a public no-argument constructor.
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            Bundle args = data.getBundleExtra("bundle");
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("fragment initialization failed!", e);
        }
    }
}
