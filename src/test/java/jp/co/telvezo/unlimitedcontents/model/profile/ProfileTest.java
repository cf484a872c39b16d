package jp.co.telvezo.unlimitedcontents.model.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProfileTest {

    private final Profile profile = Profile.builder().pv(10).nextPv(30).build();

    @Test
    public void showsAtPvPagesThenAtNextPvAfterLater() {
        assertFalse(profile.shouldShow(false, false, 9));
        assertTrue(profile.shouldShow(false, false, 10));
        assertFalse(profile.shouldShow(true, false, 29));
        assertTrue(profile.shouldShow(true, false, 30));
    }

    @Test
    public void neverShowsAfterDenial() {
        assertFalse(profile.shouldShow(false, true, 1000));
    }
}
