/*
 * Drives InstallReferrerService.Stub.asInterface against a Binder that decodes and answers
 * transactions by hand, so both tests check the parcel layout the client writes and reads. That
 * layout is the descriptor and a flagged Bundle going in, then an exception header and a flagged
 * Bundle coming out.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {

    /**
     * Must equal the descriptor the client writes, or enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /** Plays the app store's referrer service: answers transaction 1 as the real one would. */
    private static class ReferrerService extends Binder {
        private final boolean fail;

        ReferrerService(boolean fail) {
            this.fail = fail;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // getInstallReferrer must arrive as transaction code 1.
            assertEquals(1, code);
            data.enforceInterface(DESCRIPTOR);
            // A leading int of 0 marks a null Bundle; otherwise the Bundle follows.
            Bundle asked = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
            if (fail) {
                // The client reads this header and rethrows the SecurityException with its
                // message, as the second test checks.
                reply.writeException(new SecurityException("not allowed"));
                return true;
            }
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=" + asked.getString("package_name"));
            reply.writeNoException();
            // Non-null marker, written before the Bundle itself.
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    @Test
    public void sendsTheBundleAndReturnsTheServiceReply() throws Exception {
        Bundle asked = new Bundle();
        asked.putString("package_name", "the.app");
        Bundle answer = InstallReferrerService.Stub.asInterface(new ReferrerService(false)).getInstallReferrer(asked);
        assertEquals("utm_source=the.app", answer.getString("install_referrer"));
    }

    @Test
    public void exceptionWrittenByTheServiceIsThrownToTheCaller() throws Exception {
        try {
            InstallReferrerService.Stub.asInterface(new ReferrerService(true)).getInstallReferrer(new Bundle());
            fail();
        } catch (SecurityException expected) {
            assertEquals("not allowed", expected.getMessage());
        }
    }
}
