package jp.co.telvezo.unlimitedcontents.model.version;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionTest {

    private static ForceUpdateType decide(String current, String latest) {
        return Version.decideForceUpdate(Version.parse(current), Version.parse(latest));
    }

    @Test
    public void majorOrMinorRiseForcesUpdateAndPatchRiseIsOptional() {
        assertEquals(ForceUpdateType.FORCE, decide("1.2.3", "2.0.0"));
        assertEquals(ForceUpdateType.FORCE, decide("1.2.3", "1.3.0"));
        assertEquals(ForceUpdateType.OPTION, decide("1.2.3", "1.2.4"));
    }

    @Test
    public void sameOlderOrMissingVersionNeedsNoUpdate() {
        assertEquals(ForceUpdateType.NO_NEED, decide("2.1.1", "2.1.1"));
        assertEquals(ForceUpdateType.NO_NEED, decide("2.1.1", "1.9.9"));
        assertEquals(ForceUpdateType.NO_NEED, Version.decideForceUpdate(Version.parse("2.1.1"), null));
    }
}
