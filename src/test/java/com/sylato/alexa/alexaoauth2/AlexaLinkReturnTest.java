/*
 * Resolves an https return link to LinkActivity through the app's intent filters, runs
 * LinkActivity with that link, and checks that it finishes after starting WebActivity with the
 * link as its "url" extra.
 */
package com.sylato.alexa.alexaoauth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.sylato.pay.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Alexa account-link return without a link state (the web sign-in) opens in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class AlexaLinkReturnTest {

    @Test
    public void aLinkWithoutStateOpensInTheWebView() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-uni.service.example/api/alexa/auth?code=7"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity consults the registered filters, so this fails if the link's host and
        // path no longer route to LinkActivity.
        assertEquals(LinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // setup drives the activity through create, start and resume; finishing afterwards means
        // LinkActivity passed the link on instead of staying open.
        assertTrue(Robolectric.buildActivity(LinkActivity.class, link).setup().get().isFinishing());
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The full link, query included, is passed on unchanged.
        assertEquals(link.getData().toString(), web.getStringExtra("url"));
    }
}
