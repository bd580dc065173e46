/*
 * Checks the "utils" channel and the messages the native side sends to Dart. OrientationChange
 * flips the requested orientation according to the current configuration. The discover modules
 * pair a fixed list with the saved opened ones. Resume, tab change and sign-out each push one
 * message into host.fromNative.
 */
package app.flutter.plugin;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsInvokePluginTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void orientationChangeTurnsPortraitToLandscapeAndBack() {
        // In the default portrait configuration the call requests landscape and answers true.
        // Switching the qualifiers to landscape makes the next call request portrait.
        assertEquals(true, host.call("utils", "OrientationChange").value);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        host.call("utils", "OrientationChange");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
    }

    @Test
    public void discoverModulesPairTheAppsModulesWithTheOpenedOnes() {
        // The module list is fixed and in this order. Before anything is saved, opened_modules is
        // empty.
        List<String> modules = List.of("video", "live", "topic", "article");
        assertEquals(Map.of("modules", modules, "opened_modules", List.of()),
                host.call("utils", "HomeDiscoverModules").value);

        // Saving answers true, and later reads give back the opened modules in the order they were
        // saved, not the order of the full list.
        assertEquals(true, host.call("utils", "SaveOpenedHomeDiscoverModules",
                "opened_modules", new ArrayList<>(List.of("live", "video"))).value);
        assertEquals(Map.of("modules", modules, "opened_modules", List.of("live", "video")),
                host.call("utils", "HomeDiscoverModules").value);
    }

    @Test
    public void dartSideHearsOfResumeTabChangeAndSignOut() {
        // Exactly three messages, in order. Resuming the activity sends FlutterResume.
        // OrderBuyAgainCartPage sends FlutterTabChange with index 3 besides opening the main
        // route. InvalidSession sends FlutterUserInfoReload with an empty map.
        host.controller.pause().resume();
        host.call("plugin", "OrderBuyAgainCartPage");
        host.call("plugin", "InvalidSession");
        assertEquals(3, host.fromNative.size());
        assertEquals("FlutterResume", host.fromNative.get(0).method);
        assertEquals("FlutterTabChange", host.fromNative.get(1).method);
        assertEquals(Map.of("index", 3), host.fromNative.get(1).arguments);
        assertEquals("FlutterUserInfoReload", host.fromNative.get(2).method);
        assertEquals(Map.of(), host.fromNative.get(2).arguments);
    }
}
