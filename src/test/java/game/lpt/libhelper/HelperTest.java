/*
 * Checks that Helper digests signing certificates and keeps the results for GetSign. Packages are
 * signed through LaunchGame.sign, and the expected values are hashed here from the same hex
 * certificates.
 */
package game.lpt.libhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.Signature;

import com.welvatra.lc.LaunchGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
  private static final String APP_CERT = "3082010a0282010100c0ffee";
  private static final String OTHER_CERT = "30820122300d06092a864886f7";

  private static String digest(String algorithm, String certificateHex) throws Exception {
    byte[] hash = MessageDigest.getInstance(algorithm).digest(new Signature(certificateHex).toByteArray());
    // Formats the hash as lowercase hex padded to two characters per byte, so leading zero bytes
    // are kept.
    return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
  }

  @Test
  public void digestsSigningCertificatesOfTheAppAndOfANamedPackage() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    LaunchGame.sign(app.getPackageName(), APP_CERT);
    LaunchGame.sign("com.other", APP_CERT, OTHER_CERT);
    Helper helper = new Helper();
    helper.Init(app);

    assertTrue(helper.CalcMD5());
    assertEquals(1, helper.GetSignCount());
    assertEquals(digest("MD5", APP_CERT), helper.GetSign(0));
    assertTrue(helper.CalcSHA1());
    assertEquals(digest("SHA-1", APP_CERT), helper.GetSign(0));
    // A named package with two certificates yields one digest per certificate, in order.
    assertTrue(helper.CalcSHA256("com.other"));
    assertEquals(2, helper.GetSignCount());
    assertEquals(digest("SHA-256", OTHER_CERT), helper.GetSign(1));

    // A failed call returns false and keeps the earlier results, so GetSign(0) still holds the
    // SHA-256 of the app's certificate.
    assertFalse(helper.CalcMD5("no.such.app"));
    assertEquals(2, helper.GetSignCount());
    assertEquals(digest("SHA-256", APP_CERT), helper.GetSign(0));

    // In this test environment, GetAppName gives the Application class name.
    assertEquals("android.app.Application", helper.GetAppName());
    assertFalse(helper.GetPMName().isEmpty());
  }
}
