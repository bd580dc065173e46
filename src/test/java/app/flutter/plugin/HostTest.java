/*
 * Checks that launching the app's main activity through AppHost leaves a handler on each of the
 * plugin, utils, image and share channels; every test closes its host afterwards.
 */
package app.flutter.plugin;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void launcherSetsHandlersOnThePluginChannels() {
        for (String channel : new String[]{"plugin", "utils", "image", "share"}) {
            assertTrue(channel, host.dart.hasMethodCallHandler("com.telnotix.b2b2c/" + channel));
        }
    }
}
