/*
 * Checks RectangleDetector on synthetic BitMatrix images. A filled block must yield four corner
 * points, a blank image must throw NotFoundException, and a start box that does not fit the image
 * must be refused when the detector is built.
 */
package detector;

import static org.junit.Assert.assertArrayEquals;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class RectangleDetectorTest {

    @Test
    public void findsCornersOfRectangle() throws Exception {
        BitMatrix image = new BitMatrix(100, 100);
        image.setRegion(20, 30, 60, 30);

        ResultPoint[] corners = new RectangleDetector(image).detect();

        // setRegion(20, 30, 60, 30) fills x 20 to 79 and y 30 to 59. Each expected corner lies one
        // pixel inside that block, for example 79 - 1 = 78 and 59 - 1 = 58.
        assertArrayEquals(new ResultPoint[]{new ResultPoint(21, 31), new ResultPoint(21, 58),
                new ResultPoint(78, 31), new ResultPoint(78, 58)}, corners);
    }

    @Test(expected = NotFoundException.class)
    public void blankImageHasNoRectangle() throws Exception {
        new RectangleDetector(new BitMatrix(100, 100)).detect();
    }

    @Test(expected = NotFoundException.class)
    public void startBoxOutsideImageIsRefused() throws Exception {
        new RectangleDetector(new BitMatrix(100, 100), 10, 96, 50);
    }
}
