package jp.co.telvezo.unlimitedcontents.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules of the open-content gate: when a stored login is usable, and how a login result moves its status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserLoginGateTest {

    private static final long HOUR = 3600000L;

    private static UserLogin login(LoginStatus status, long lastLoginAgo, Date licenseDate, boolean unlimited) {
        UserLogin user = new UserLogin();
        user.setLoginStatus(status);
        user.setLastLoginDate(new Date(System.currentTimeMillis() - lastLoginAgo));
        user.setLicenseDate(licenseDate);
        user.setLicenseUnlimited(unlimited);
        return user;
    }

    private static Date inHours(long hours) {
        return new Date(System.currentTimeMillis() + hours * HOUR);
    }

    @Test
    public void notUsableWithoutLoginStatusOrLicenceDate() {
        assertFalse(login(LoginStatus.USE_LIMIT, HOUR, inHours(24), false).isUsable());
        assertFalse(login(LoginStatus.LOGIN, HOUR, null, false).isUsable());
        assertFalse(new UserLogin().isUsable());
    }

    @Test
    public void serverResultsSetTheirOwnStatus() {
        UserLogin user = new UserLogin();
        user.applyLoginResult(LoginResultCode.Success);
        assertEquals(LoginStatus.LOGIN, user.getLoginStatus());
        user.applyLoginResult(LoginResultCode.Failure_MultiLogin_Error);
        assertEquals(LoginStatus.MULTI_LOGIN_ERROR, user.getLoginStatus());
        user.applyLoginResult(LoginResultCode.Failure_LICENSE_ERROR);
        assertEquals(LoginStatus.LICENSE_ERROR, user.getLoginStatus());
        user.applyLoginResult(LoginResultCode.Failure_No_Contract);
        assertEquals(LoginStatus.NO_CONTRACT, user.getLoginStatus());
    }

    @Test
    public void otherFailuresStepDownLoginToUseLimitAndTheRestToCannotUse() {
        UserLogin user = login(LoginStatus.LOGIN, HOUR, inHours(24), false);
        user.applyLoginResult(LoginResultCode.Failure_Login_Error);
        assertEquals(LoginStatus.USE_LIMIT, user.getLoginStatus());
        UserLogin fresh = new UserLogin();
        fresh.applyLoginResult(LoginResultCode.Failure);
        assertEquals(LoginStatus.CANNOT_USE, fresh.getLoginStatus());
    }

    @Test
    public void useLimitLastsTheGraceDaysSinceTheLastLogin() {
        UserLogin inGrace = login(LoginStatus.USE_LIMIT, 48 * HOUR, null, false);
        inGrace.setCannotUseShiftDays(3);
        inGrace.applyLoginResult(LoginResultCode.Failure);
        assertEquals(LoginStatus.USE_LIMIT, inGrace.getLoginStatus());
        UserLogin pastGrace = login(LoginStatus.USE_LIMIT, 48 * HOUR, null, false);
        pastGrace.setCannotUseShiftDays(1);
        pastGrace.applyLoginResult(LoginResultCode.Failure_FQDN_ERROR);
        assertEquals(LoginStatus.CANNOT_USE, pastGrace.getLoginStatus());
    }
}
