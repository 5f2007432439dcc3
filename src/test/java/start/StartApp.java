/*
 * Launches the whole app on a fixed w360dp-h640dp-xhdpi screen and renders the activity it settles
 * on into an ARGB bitmap. Native graphics mode makes draw() produce real pixels, and the picture
 * is then written as a PNG. The test fails if launching throws, if the file cannot be written or
 * if compression reports false.
 */
package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (README): launches the app through its manifest against the local backend, prints the
 * activity it settles on and saves that screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity reached = AppRun.launch();
        View screen = reached.getWindow().getDecorView();
        // createBitmap throws for a width or height of zero, so this relies on AppRun.open having
        // made the window visible and laid out its decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Started " + reached.getClass().getSimpleName() + ", screen saved to " + png.getPath());
    }
}
