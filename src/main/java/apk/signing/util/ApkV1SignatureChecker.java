package apk.signing.util;

import apk.signing.ApkSigningBlockParser;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

/**
 * Tells an APK signed only with the JAR scheme (v1) apart.
 */
public class ApkV1SignatureChecker {
    private static final Pattern SIGNATURE_FILE = Pattern.compile("META-INF/[^/]+\\.(SF|RSA|DSA|EC)", Pattern.CASE_INSENSITIVE);

    /** JAR signature files in META-INF/ and no v2 signature; false for a missing or broken file. */
    public static boolean isV1Signed(String apkPath) {
        try (ZipFile zip = new ZipFile(apkPath)) {
            return zip.stream().anyMatch(entry -> SIGNATURE_FILE.matcher(entry.getName()).matches())
                    && !ApkSigningBlockParser.hasV2Block(new File(apkPath), true);
        } catch (IOException e) {
            return false;
        }
    }
}
