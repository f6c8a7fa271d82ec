/*
 * Computes hex digests of the signing certificates of this app or of a named package and keeps
 * them in a list that callers read back by count and index. Init must run first, because every
 * other method uses the context and list it sets. Each Calc call clears the list and refills it
 * with one lowercase hex string per non-null signature, returning whether any were stored. If the
 * package lookup fails, the list keeps its earlier contents. GetPMName reports, via reflection,
 * the runtime class of the PackageManager's internal mPM field.
 */
package game.lpt.libhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Helper {
    private Context m_Context;
    private List<String> m_ResCache;

    public void Init(Context context) {
        m_Context = context;
        m_ResCache = new ArrayList<String>();
    }

    public String GetAppName() {
        return m_Context.getApplicationInfo().className;
    }

    /**
     * Returns an empty string when the field is missing or unreadable; the exception is only
     * printed.
     */
    public String GetPMName() {
        String str = "";
        try {
            PackageManager packageManager = m_Context.getPackageManager();
            Field declaredField = packageManager.getClass().getDeclaredField("mPM");
            declaredField.setAccessible(true);
            Object iPackageManager = declaredField.get(packageManager);
            str = iPackageManager.getClass().getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public int GetSignCount() {
        return m_ResCache.size();
    }

    /**
     * Index must be below GetSignCount(), or List.get throws IndexOutOfBoundsException.
     */
    public String GetSign(int index) {
        return m_ResCache.get(index);
    }

    public boolean CalcMD5(String pkg) {
        return AppSign(pkg, "MD5");
    }

    public boolean CalcMD5() {
        return AppSign("MD5");
    }

    public boolean CalcSHA1(String pkg) {
        return AppSign(pkg, "SHA1");
    }

    public boolean CalcSHA1() {
        return AppSign("SHA1");
    }

    public boolean CalcSHA256(String pkg) {
        return AppSign(pkg, "SHA256");
    }

    public boolean CalcSHA256() {
        return AppSign("SHA256");
    }

    private boolean AppSign(String algo) {
        return AppSign(AppSignatureInfo(), algo);
    }

    private boolean AppSign(String pkg, String algo) {
        return AppSign(AppSignatureInfo(pkg), algo);
    }

    private boolean AppSign(Signature[] signatures, String algo) {
        // A failed lookup returns false before clearing, so GetSign still returns results from the
        // previous call.
        if (signatures == null) return false;
        m_ResCache.clear();
        for (Signature signature :
                signatures) {
            if (signature != null)
                m_ResCache.add(SignatureToString(signature, algo));
        }
        return m_ResCache.size() > 0;
    }

    private Signature[] AppSignatureInfo() {
        String packageName = m_Context.getPackageName();
        return AppSignatureInfo(packageName);
    }

    @SuppressLint("PackageManagerGetSignatures")
    private Signature[] AppSignatureInfo(String pkg) {
        Signature[] signatures = null;
        try {
            PackageInfo packageInfo;
            // On API 28 and later, signers come from SigningInfo; older releases use the
            // deprecated signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // P
                packageInfo = m_Context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                packageInfo = m_Context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signatures;
    }

    /**
     * An unknown algorithm name yields an empty string, which is still added to the list and
     * counts toward a true result.
     */
    private static String SignatureToString(Signature signature, String algo) {
        byte[] signature_byte = signature.toByteArray();
        String sign = "";
        try {

            MessageDigest md = MessageDigest.getInstance(algo);
            if (md != null) {

                byte[] digest = md.digest(signature_byte);

                StringBuilder hexString = new StringBuilder();

                for (byte b : digest) {
                    // OR-ing with 0x100 forces three hex digits, so substring(1,3) keeps two
                    // digits with any leading zero; byte 0x0A becomes 0x10A, "10a", then "0a".
                    String temp = Integer.toHexString(b & 0xff | 0x100).substring(1, 3);
                    hexString.append(temp);
                }
                sign = hexString.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }
}
