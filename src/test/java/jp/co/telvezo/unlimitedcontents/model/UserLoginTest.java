package jp.co.telvezo.unlimitedcontents.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class UserLoginTest {

    private static final long HOUR = 60L * 60 * 1000;

    private static UserLogin login(long loginAgo, Date licenseDate, boolean unlimited) {
        UserLogin login = new UserLogin();
        login.setLoginStatus(LoginStatus.LOGIN);
        login.setLastLoginDate(new Date(System.currentTimeMillis() - loginAgo));
        login.setLicenseDate(licenseDate);
        login.setLicenseUnlimited(unlimited);
        return login;
    }

    @Test
    public void recentLoginWithLicenceInForceIsUsable() {
        assertTrue(login(HOUR, new Date(System.currentTimeMillis() + HOUR), false).isUsable());
        assertTrue(login(HOUR, null, true).isUsable());
    }

    @Test
    public void expiredLicenceOrStaleLoginIsNotUsable() {
        assertFalse(login(HOUR, new Date(System.currentTimeMillis() - HOUR), false).isUsable());
        assertFalse(login(25 * HOUR, null, true).isUsable());
    }
}
