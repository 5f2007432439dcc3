/*
 * Builds a symbol from codewords with a real Reed-Solomon encoder, then decodes it with
 * MatrixDecoder to check error correction, failure past capacity and mode rejection. Code set A,
 * the pad character and the bit placement table are read from ZXing's decoder by reflection.
 */
package app.decoder;

import static org.junit.Assert.assertEquals;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

import java.lang.reflect.Field;

public class MatrixDecoderTest {
    private static final String DECODER = "com.google.zxing.maxicode.decoder.";

    /**
     * Reads a private static field of a ZXing decoder class by name.
     */
    private static Object zxingStatic(String className, String field) throws Exception {
        Field f = Class.forName(DECODER + className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    // 144 codewords: mode, text in code set A padded to 93, and the primary and two interleaved secondary EC blocks.
    private static int[] codewords(int mode, String text) throws Exception {
        String setA = ((String[]) zxingStatic("DecodedBitStreamParser", "SETS"))[0];
        char pad = (Character) zxingStatic("DecodedBitStreamParser", "PAD");
        int[] cw = new int[144];
        cw[0] = mode;
        for (int k = 0; k < 93; k++) {
            int i = k + 1;
            // Slot index i fills slots 1..9 and then skips 10..19, which hold the primary error
            // correction, so the 93 characters occupy slots 1..9 and 20..103.
            cw[i < 10 ? i : i + 10] = setA.indexOf(k < text.length() ? text.charAt(k) : pad);
        }
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(cw, 0, primary, 0, 10);
        // Codewords 0..9 get 10 parity codewords, which are copied to slots 10..19.
        encoder.encode(primary, 10);
        System.arraycopy(primary, 10, cw, 10, 10);
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            // The 84 secondary data codewords are split into even and odd positions, 42 each. Each
            // half gets 20 parity codewords, which are written back alternately into slots
            // 104..143.
            for (int i = parity; i < 84; i += 2) {
                half[i / 2] = cw[20 + i];
            }
            encoder.encode(half, 20);
            for (int i = 84 + parity; i < 124; i += 2) {
                cw[20 + i] = half[i / 2];
            }
        }
        return cw;
    }

    // Sets each module whose codeword bit (ZXing's own bit table) is 1.
    private static BitMatrix symbol(int[] cw) throws Exception {
        int[][] bitnr = (int[][]) zxingStatic("BitMatrixParser", "BITNR");
        BitMatrix matrix = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // A negative entry marks no codeword bit. Otherwise bit / 6 picks the codeword and
                // 5 - bit % 6 picks the bit, highest first; for example, bit 13 is bit 4 of
                // codeword 2.
                if (bit >= 0 && (cw[bit / 6] >> (5 - bit % 6) & 1) != 0) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }

    @Test
    public void decodesSymbolAndCorrectsAnErrorInEachBlock() throws Exception {
        int[] cw = codewords(4, "BIKE 42 AT HUB 7");
        // One error per block: slot 3 in the primary block, slot 30 in the even half and slot 51
        // in the odd half.
        cw[3] ^= 0x15;
        cw[30] ^= 0x3f;
        cw[51] ^= 0x01;

        assertEquals("BIKE 42 AT HUB 7", new MatrixDecoder().decode(symbol(cw), null).getText());
    }

    @Test(expected = ChecksumException.class)
    public void tooManyErrorsInPrimaryBlockThrowChecksumException() throws Exception {
        int[] cw = codewords(4, "BIKE 42");
        // Six errors against 10 parity codewords, which can correct at most 5.
        for (int i = 1; i < 7; i++) {
            cw[i] ^= 0x2a;
        }
        new MatrixDecoder().decode(symbol(cw), null);
    }

    @Test(expected = FormatException.class)
    public void unknownModeThrowsFormatException() throws Exception {
        new MatrixDecoder().decode(symbol(codewords(1, "BIKE 42")), null);
    }
}
