/*
 * Finds the four corners of a dark rectangular shape in a binary image. The constructor fixes a
 * small start box around a point and throws NotFoundException when that box falls outside the
 * image. detect then pushes each side of the box outward, in the order right, bottom, left, top,
 * until each border line crosses no black pixel, and repeats the whole pass while any border still
 * held black. Inside the final box it sweeps short diagonals in from each corner to find the
 * nearest black pixel, and orderCorners turns the four hits into the returned array.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class RectangleDetector {
  private final BitMatrix image;
  private final int width;
  private final int height;
  private final int left;
  private final int right;
  private final int top;
  private final int bottom;

  public RectangleDetector(BitMatrix image) throws NotFoundException {
    // The default start box is centred on the image middle with half-size 5. For a 100x80 image
    // that gives left 45, right 55, top 35, bottom 45.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  public RectangleDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
    this.image = image;
    this.height = image.getHeight();
    this.width = image.getWidth();
    // Integer halving drops the remainder, so an initSize of 7 and of 6 both give halfsize 3, a
    // box from x-3 to x+3.
    int halfsize = initSize / 2;
    this.left = x - halfsize;
    this.right = x + halfsize;
    this.top = y - halfsize;
    this.bottom = y + halfsize;
    // Rows run 0..height-1 and columns 0..width-1, so a bottom equal to height or a right equal to
    // width is already outside and is rejected.
    if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  // Returns the four corner points in a fixed order, each shifted by one pixel.
  private ResultPoint[] orderCorners
          (ResultPoint bottomRight, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint topLeft) {

    float x0 = bottomRight.getX();
    float y0 = bottomRight.getY();
    float x1 = bottomLeft.getX();
    float y1 = bottomLeft.getY();
    float x2 = topRight.getX();
    float y2 = topRight.getY();
    float x3 = topLeft.getX();
    float y3 = topLeft.getY();

    // The nudge pattern is chosen only by whether the bottom-right hit lies left of the image's
    // vertical midline; for width 100, x0 = 40 takes the first branch and x0 = 50 the second.
    if (x0 < this.width / 2.0f) {
      // The returned order is the points from topLeft, bottomLeft, topRight, then bottomRight,
      // each moved one pixel in x and in y.
      return new ResultPoint[]{
              new ResultPoint(x3 - 1, y3 + 1),
              new ResultPoint(x1 + 1, y1 + 1),
              new ResultPoint(x2 - 1, y2 - 1),
              new ResultPoint(x0 + 1, y0 - 1)
      };
    } else {
      return new ResultPoint[]{
              new ResultPoint(x3 + 1, y3 + 1),
              new ResultPoint(x1 + 1, y1 - 1),
              new ResultPoint(x2 - 1, y2 + 1),
              new ResultPoint(x0 - 1, y0 - 1)
      };

    }
  }


  // Checks whether any pixel from a to b on the given row (horizontal) or column is black.
  private boolean containsBlack(int a, int b, int fixed, boolean horizontal) {
    // Both ends are inclusive, and when a > b no pixel is read and the result is false.
    if (horizontal) {
      for (int x = a; x <= b; x++) {
        if (this.image.get(x, fixed)) {
          return true;
        }
      }
    } else {
      for (int y = a; y <= b; y++) {
        if (this.image.get(fixed, y)) {
          return true;
        }
      }
    }
    return false;
  }


  // Walks the line from (x0, y0) towards (x1, y1) and returns the first black pixel, or null.
  private ResultPoint findBlackPoint(float x0, float y0, float x1, float y1) {
    // The step count is the rounded straight-line distance, so from (10, 20) to (13, 17) the
    // distance of about 4.24 gives 4 steps of 0.75 and -0.75.
    int numSteps = MathUtils.round(MathUtils.distance(x0, y0, x1, y1));
    float stepX = (x1 - x0) / numSteps;
    float stepY = (y1 - y0) / numSteps;

    // Samples run for i from 0 to numSteps-1, so the end point itself is never read; when both
    // points coincide numSteps is 0 and null comes back without a read.
    for (int i = 0; i < numSteps; i++) {
      int x = MathUtils.round(x0 + i * stepX);
      int y = MathUtils.round(y0 + i * stepY);
      if (this.image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }


  // Grows a box from the start area until all four borders are white,
  // then looks for a black point near each corner of that box.
  public ResultPoint[] detect() throws NotFoundException {

    // Working on local copies leaves the start box unchanged, so detect can run again from the
    // same start.
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean sizeExceeded = false;
    // Starting true makes the outer loop run at least once.
    boolean aBlackPointFoundOnBorder = true;
    boolean atLeastOneBlackPointFoundOnBorder = false;

    boolean atLeastOneBlackPointFoundOnRight = false;
    boolean atLeastOneBlackPointFoundOnBottom = false;
    boolean atLeastOneBlackPointFoundOnLeft = false;
    boolean atLeastOneBlackPointFoundOnTop = false;

    // Growing a later side lengthens the earlier borders, which can then cross black again, so
    // passes repeat until one pass finds all four borders white.
    while (aBlackPointFoundOnBorder) {

      aBlackPointFoundOnBorder = false;

      boolean rightBorderNotWhite = true;
      // Until the first black column is met on this side the box keeps moving right across white
      // space; after that it moves only while the border column holds black, and stops at the
      // first all-white column.
      while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight)
              && right < this.width) {
        rightBorderNotWhite = containsBlack(top, bottom, right, false);
        if (rightBorderNotWhite) {
          right++;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnRight = true;
        } else if (!atLeastOneBlackPointFoundOnRight) {
          right++;
        }
      }

      // Reaching the image edge means the shape could not be enclosed, and the search ends with
      // not found.
      if (right >= this.width) {
        sizeExceeded = true;
        break;
      }

      boolean bottomBorderNotWhite = true;
      while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom)
              && bottom < this.height) {
        bottomBorderNotWhite = containsBlack(left, right, bottom, true);
        if (bottomBorderNotWhite) {
          bottom++;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnBottom = true;
        } else if (!atLeastOneBlackPointFoundOnBottom) {
          bottom++;
        }
      }

      if (bottom >= this.height) {
        sizeExceeded = true;
        break;
      }

      boolean leftBorderNotWhite = true;
      while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
        leftBorderNotWhite = containsBlack(top, bottom, left, false);
        if (leftBorderNotWhite) {
          left--;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnLeft = true;
        } else if (!atLeastOneBlackPointFoundOnLeft) {
          left--;
        }
      }

      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      boolean topBorderNotWhite = true;
      while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
        topBorderNotWhite = containsBlack(left, right, top, true);
        if (topBorderNotWhite) {
          top--;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnTop = true;
        } else if (!atLeastOneBlackPointFoundOnTop) {
          top--;
        }
      }

      if (top < 0) {
        sizeExceeded = true;
        break;
      }

      // This runs only when a pass ends without hitting an edge.
      if (aBlackPointFoundOnBorder) {
        atLeastOneBlackPointFoundOnBorder = true;
      }

    }

    if (!sizeExceeded && atLeastOneBlackPointFoundOnBorder) {

      // The box width bounds how far in the corner sweeps may reach.
      int maxSize = right - left;

      ResultPoint bottomLeft = null;
      // Each i cuts the bottom-left corner with a diagonal from (left, bottom-i) to (left+i,
      // bottom); growing i moves the cut inward, so the first hit is the black pixel nearest that
      // corner. For i = 3 the points read are (left, bottom-3), (left+1, bottom-2) and (left+2,
      // bottom-1).
      for (int i = 1; i < maxSize; i++) {
        bottomLeft = findBlackPoint(left, bottom - i, left + i, bottom);
        if (bottomLeft != null) {
          break;
        }
      }

      if (bottomLeft == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint topLeft = null;
      for (int i = 1; i < maxSize; i++) {
        // The same inward sweep, cutting the top-left corner from (left, top+i) to (left+i, top).
        topLeft = findBlackPoint(left, top + i, left + i, top);
        if (topLeft != null) {
          break;
        }
      }

      if (topLeft == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint topRight = null;
      for (int i = 1; i < maxSize; i++) {
        // Mirrored for the top-right corner, with x stepping left from right.
        topRight = findBlackPoint(right, top + i, right - i, top);
        if (topRight != null) {
          break;
        }
      }

      if (topRight == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint bottomRight = null;
      for (int i = 1; i < maxSize; i++) {
        // Mirrored for the bottom-right corner.
        bottomRight = findBlackPoint(right, bottom - i, right - i, bottom);
        if (bottomRight != null) {
          break;
        }
      }

      if (bottomRight == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      // orderCorners takes bottomRight first, not the returned order.
      return orderCorners(bottomRight, bottomLeft, topRight, topLeft);
    } else {
      throw NotFoundException.getNotFoundInstance();
    }
  }

}
