// Stand-in for the relocated zxing multi-format writer; hands on to com.google.zxing:core 3.5.4.
package b.c.a;

import b.c.a.q.b_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.Map;

public class g {

    public b_2 a(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return new b_2(new MultiFormatWriter().encode(contents, format, width, height));
    }

    public b_2 b(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        return new b_2(new MultiFormatWriter().encode(contents, format, width, height, hints));
    }
}
