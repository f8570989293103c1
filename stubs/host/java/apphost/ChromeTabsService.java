/*
 * Makes Robolectric hand this object to any bind for Chrome's Custom Tabs connection once install
 * has run; unlike Chrome, its calls report success without starting a browser or loading any page.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsService;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Stand-in for Chrome's Custom Tabs service on the test device: binding to it succeeds and every
 * session opens, as on a device with Chrome.
 */
public final class ChromeTabsService extends ICustomTabsService.Stub {

    public static void install() {
        Intent bind = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.chrome", "CustomTabsConnectionService"), new ChromeTabsService());
    }

    public boolean warmup(long flags) {
        return true;
    }

    public boolean newSession(ICustomTabsCallback callback) {
        return true;
    }

    public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
        return true;
    }

    public Bundle extraCommand(String commandName, Bundle args) {
        return null;
    }

    public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) {
        return true;
    }

    public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri postMessageOrigin) {
        return false;
    }

    public int postMessage(ICustomTabsCallback callback, String message, Bundle extras) {
        return 0;
    }

    public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle extras) {
        return false;
    }
}
