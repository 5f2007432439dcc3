/*
 * Turns a grid of modules into decoded content. A parser reads the raw codeword bytes, and
 * Reed-Solomon correction then fixes the first 20 codewords. The low four bits of codeword 0 then
 * pick a mode, which decides how the remaining codewords are corrected and how many are kept. The
 * kept data codewords are packed into one array and passed, with the mode, to the bit-stream
 * parser. correctBlocks rewrites the shared codeword array in place, so the first block must be
 * corrected before its mode bits are read.
 */
package app.decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

public final class MatrixDecoder {

    private final ReedSolomonDecoder rsDecoder;

    public MatrixDecoder() {
        rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    /**
     * Mode 0 corrects every codeword from dataOffset as one block. Mode 1 corrects only the even
     * positions and mode 2 only the odd ones, each as a half-size block. For example, 84 data plus
     * 40 check codewords in mode 1 picks i = 0, 2, …, 122, giving 62 values with 20 check symbols.
     * Only data positions are written back. A decoding failure is reported as a ChecksumException.
     */
    private void correctBlocks(byte[] codewordBytes, int dataOffset, int numDataCodewords, int numEcCodewords, int mode)
            throws ChecksumException {
        int numCodewords = numDataCodewords + numEcCodewords;
        int[] codewordsInts = new int[numCodewords / (mode == 0 ? 1 : 2)];
        for (int i = 0; i < numCodewords; i++) {
            if (mode == 0 || (i % 2) == (mode - 1)) {
                codewordsInts[i / (mode == 0 ? 1 : 2)] = codewordBytes[i + dataOffset] & 0xFF;
            }
        }
        try {
            rsDecoder.decode(codewordsInts, numEcCodewords / (mode == 0 ? 1 : 2));
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        for (int i = 0; i < numDataCodewords; i++) {
            if (mode == 0 || (i % 2) == (mode - 1)) {
                codewordBytes[i + dataOffset] = (byte) codewordsInts[i / (mode == 0 ? 1 : 2)];
            }
        }
    }

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        BitMatrixParser parser = new BitMatrixParser(bits);
        byte[] codewords = parser.readCodewords();
        // The first block is 10 data codewords followed by 10 check codewords, and the mode is
        // read from it only after correction.
        correctBlocks(codewords, 0, 10, 10, 0);
        byte mode = (byte) (codewords[0] & 0x0f);
        byte[] result;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                // The two interleaved halves are corrected separately. The result of 94 bytes is
                // the 10 first-block data bytes plus these 84 data bytes.
                correctBlocks(codewords, 20, 84, 40, 1);
                correctBlocks(codewords, 20, 84, 40, 2);
                result = new byte[94];
                break;
            case 5:
                // Here the split is 68 data and 56 check codewords, so the result is 10 + 68 = 78
                // bytes.
                correctBlocks(codewords, 20, 68, 56, 1);
                correctBlocks(codewords, 20, 68, 56, 2);
                result = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        System.arraycopy(codewords, 0, result, 0, 10);
        // Codewords 10 to 19 are check codewords of the first block, so copying resumes at offset
        // 20 and drops them.
        System.arraycopy(codewords, 20, result, 10, result.length - 10);
        return DecodedBitStreamParser.decode(result, mode);
    }

}
