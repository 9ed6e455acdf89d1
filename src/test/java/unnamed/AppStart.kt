/*
 * Builds the activity through its full lifecycle and lets queued main-thread work run. It then
 * draws the decor view into an ARGB bitmap, writes it as PNG and walks the Compose semantics tree
 * for its texts.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * The README's start command (not part of the test run): launches HostActivity, saves a PNG of its window as
 * target/app-start.png and prints the texts it shows. On x86-64 the pom's start profile turns on native graphics,
 * which draw the PNG; elsewhere legacy graphics draw it without text and shapes.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // A device's shared storage (Robolectric has none by default).
        ShadowEnvironment.addExternalDir(File("target/storage").absolutePath)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Idling the main looper runs pending frames and posted work, so the drawing below sees
        // the first composed screen.
        shadowOf(Looper.getMainLooper()).idle()
        val window = activity.window.decorView
        // The bitmap takes the decor view's own size, so it is drawn at one-to-one scale.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/app-start.png")
        // The PNG is written at quality 100, a setting the PNG format ignores because it is
        // lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.path} (${window.width}x${window.height})")
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // Nodes without text give null and print nothing.
        for (node in view.root.descendants()) node.semanticsText()?.let(::println)
    }
}
