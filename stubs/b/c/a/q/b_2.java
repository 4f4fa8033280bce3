// Stand-in for the relocated zxing bit matrix; hands on to com.google.zxing.common.BitMatrix (zxing core 3.5.4).
package b.c.a.q;

import com.google.zxing.common.BitMatrix;

public class b_2 {
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public int l() {
        return matrix.getWidth();
    }

    public int h() {
        return matrix.getHeight();
    }

    public boolean d(int x, int y) {
        return matrix.get(x, y);
    }
}
