// Stand-in bridge to ZXing's package-private com.google.zxing.maxicode.decoder.BitMatrixParser.
package app.decoder;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

final class BitMatrixParser {
    private final Object parser;
    private final Method readCodewords;

    BitMatrixParser(BitMatrix bitMatrix) {
        try {
            Class<?> type = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
            Constructor<?> constructor = type.getDeclaredConstructor(BitMatrix.class);
            constructor.setAccessible(true);
            parser = constructor.newInstance(bitMatrix);
            readCodewords = type.getDeclaredMethod("readCodewords");
            readCodewords.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] readCodewords() {
        try {
            return (byte[]) readCodewords.invoke(parser);
        } catch (ReflectiveOperationException e) {
            // Any exception thrown inside ZXing's readCodewords arrives here wrapped in an
            // IllegalStateException, whereas a direct call would pass it on unchanged.
            throw new IllegalStateException(e);
        }
    }
}
