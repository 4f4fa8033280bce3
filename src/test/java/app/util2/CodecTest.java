package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    /**
     * 16 bytes, the key length of AES-128.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    @Test
    public void aesThroughBase64RoundTrips() throws Exception {
        // The text has non-ASCII characters, so the round trip also checks that they come back
        // intact as UTF-8.
        String sent = Base64Codec.encode(CryptoUtil.encrypt("fuid=1&名字", KEY));
        assertEquals("fuid=1&名字", new String(CryptoUtil.decrypt(Base64Codec.decode(sent), KEY), "UTF-8"));
        // Standard alphabet with '=' padding and no line break, as the Basic header needs.
        assertEquals("c2RrOnBhc3M=", Base64Codec.encode("sdk:pass".getBytes()));
    }

    // A blank key's failure is seen in LogJobsTest: the runtime log then goes out as plain text.
    @Test
    public void wrongKeyFails() throws Exception {
        byte[] data = CryptoUtil.encrypt("secret", KEY);
        // The other key is also 16 bytes, so decrypt must fail on the key itself, not on its
        // length. Any exception counts.
        try {
            CryptoUtil.decrypt(data, "fedcba9876543210".getBytes());
            fail();
        } catch (Exception expected) {
        }
    }
}
