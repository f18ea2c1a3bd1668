/*
 * Checks the SdkImpl lifecycle across two MainActivity launches by counting log messages that the
 * ad classes write under their tags. count is shared with JobsTest.
 */
package com.branetia.cartoon.prisma.camera;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: launches MainActivity as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Counts log entries under tag whose message equals msg exactly.
     */
    static int count(String tag, String msg) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void startMakesSingletonLoadsAdAndInitsAppBrainUntilDestroyed() {
        ShadowLog.clear();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        SdkImpl sdk = SdkImpl.getInstance();
        assertNotNull(sdk);
        assertEquals(1, count("StartAppAd", "loadAd"));
        assertEquals(1, count("AppBrain", "init"));

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(sdk, SdkImpl.getInstance());
        // The second launch keeps the instance and loads no new ad, yet AppBrain init runs again,
        // giving 2.
        assertEquals(1, count("StartAppAd", "loadAd"));
        assertEquals(2, count("AppBrain", "init"));

        first.destroy();
        // Destroying the first activity clears the instance while the second is still alive.
        assertNull(SdkImpl.getInstance());
        ShadowLog.clear();
        SdkImpl.onSurprise();
        SdkImpl.destroy();
        // With no instance, onSurprise and destroy write no log at all.
        assertEquals(0, ShadowLog.getLogs().size());
        second.destroy();
    }
}
