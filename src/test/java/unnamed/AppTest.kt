/*
 * Runs the app in Robolectric and works it only through input. Taps and drags are MotionEvents
 * sent to the ComposeView, typing goes through the view's input connection, and back is a key
 * event to the activity. The main looper is idled after each action, so Compose recomposes and
 * lays out before the next lookup. Results are read from the semantics tree by exact text, the
 * latest toast, files under the temporary storage and the preferences. Every test calls start()
 * first.
 */
package unnamed

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ComposeView
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.TestPackage.image
import unnamed.TestPackage.payload
import unnamed.TestPackage.rangeServer
import unnamed.TestPackage.zip

/** The app's jobs from its activity: typed and tapped as a user does, checked by what it shows, toasts and writes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class AppTest {
    @get:Rule
    val temp = TemporaryFolder()
    private lateinit var activity: ActivityController<HostActivity>
    private lateinit var view: ComposeView
    private lateinit var downloads: File

    @Before
    fun allFilesAccessAndDownloads() {
        val app = RuntimeEnvironment.getApplication()
        // Allowing the all-files-access app-op lets start() skip the storage prompt; the
        // permission test overrides it.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        // Shared storage is rooted in the temporary folder, so Download resolves inside it and is
        // removed after each test.
        ShadowEnvironment.addExternalDir(temp.root.path)
        ShadowEnvironment.setExternalStoragePublicDirectory(temp.root.toPath())
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }

    @After
    fun stop() {
        // Only a started activity is torn down; in tests that restart, this ends the second
        // activity.
        if (::activity.isInitialized) activity.pause().stop().destroy()
    }

    private fun start() {
        activity = Robolectric.buildActivity(HostActivity::class.java).setup()
        shownView()
    }

    private fun shownView() {
        // The content's first child is the app's ComposeView; it is looked up again because a
        // recreated activity has a new one.
        view = activity.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(condition: () -> Boolean) {
        // After 10 seconds the wait fails with IllegalStateException "timed out". Each 10 ms pass
        // idles the main looper, so results posted from background work get applied.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    /** Bounds of the nodes that show exactly text. */
    private fun find(text: String): List<Rect> = view.root.descendants().filter { it.semanticsText() == text }.map {
        val bounds = it.boundsInRoot()
        // boundsInRoot gives left, top, right and bottom, in that order.
        Rect(bounds[0], bounds[1], bounds[2], bounds[3])
    }

    private fun shown(text: String) = find(text).isNotEmpty()

    private fun tap(text: String) {
        // The last match in tree order is used; when nothing shows the text, last() throws
        // NoSuchElementException.
        val bounds = find(text).last()
        tapAt(bounds.centerX(), bounds.centerY())
    }

    private fun tapAt(x: Int, y: Int) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one time and point, so the pair reads as a tap rather than a drag.
            val event = MotionEvent.obtain(time, time, action, x.toFloat(), y.toFloat(), 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Drags from (x, y) by each step in turn, 20 ms apart, and lifts the finger. */
    private fun drag(x: Int, y: Int, vararg steps: Int) {
        val start = SystemClock.uptimeMillis()
        var position = y.toFloat()
        // Positions accumulate: drag(x, 500, -10, -10, -10) goes down at 500, moves to 490, 480
        // and 470, and lifts at 470, at 0, 20, 40, 60 and 80 ms.
        val events = listOf(MotionEvent.ACTION_DOWN to 0) + steps.map { MotionEvent.ACTION_MOVE to it } + (MotionEvent.ACTION_UP to 0)
        for ((index, event) in events.withIndex()) {
            position += event.second
            val motion = MotionEvent.obtain(start, start + 20L * index, event.first, x.toFloat(), position, 0)
            view.dispatchTouchEvent(motion)
            motion.recycle()
            idle()
        }
    }

    /** Taps the field showing hint and types text into it. */
    private fun type(hint: String, text: String) {
        tap(hint)
        // The text goes to whichever field the tap focused; the settings test expects it to land
        // after the text already there.
        view.onCreateInputConnection(EditorInfo()).commitText(text, 1)
        idle()
    }

    private fun back() {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.get().dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun parse(input: String) {
        type("Path or URL", input)
        tap("Parse")
        // The wait lasts until some toast other than the progress one is shown, so the latest
        // toast is the outcome: success or the error.
        await { toast() != "Parsing payload…" && toast() != null }
    }

    private fun localPackage() = File(temp.root, "ota.zip").apply { writeBytes(zip("payload.bin", payload())) }

    private fun dumpBoot(): File {
        tap("Dump")
        await { toast()?.startsWith("Dumped to") == true }
        // This is the path the tests expect boot's image to have for a package named ota.zip.
        return File(downloads, "Payload Dumper/ota/boot.img")
    }

    @Test
    fun localPackageParsedListsItsPartitionsWithDetailsDumpsAndSearchesThem() {
        start()
        val zip = localPackage()
        parse(zip.path)
        assertEquals("Payload parsed", toast())
        assertTrue(shown("ota.zip") && shown("2024-05-01"))
        assertTrue(shown("boot") && shown("16.00 KB"))

        tap("boot")
        // The hash is expected as lowercase hex, two digits per byte.
        assertTrue(shown("Image SHA-256") && shown(TestPackage.hash.joinToString("") { "%02x".format(it) }))
        // A tap at the top edge, outside the dialog, closes it before Dump is tapped.
        tapAt(view.width / 2, 10)

        assertArrayEquals(image, dumpBoot().readBytes())
        assertEquals("Dumped to Download/Payload Dumper/ota", toast())

        // Uppercase OO still finds boot, so the search ignores case; the added x makes OOx match
        // nothing.
        type("Search partitions", "OO")
        assertTrue(shown("boot"))
        view.onCreateInputConnection(EditorInfo()).commitText("x", 1)
        idle()
        assertTrue(!shown("boot"))
    }

    @Test
    fun turningThePhoneKeepsTheOpenedPackageAndItsPath() {
        start()
        val zip = localPackage()
        parse(zip.path)
        // The configuration change recreates the activity; visible() and shownView() then pick up
        // its new view before the check.
        activity.configurationChange(Configuration(activity.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        activity.visible()
        shownView()
        assertTrue(shown("boot") && shown("ota.zip") && shown(zip.path))
    }

    @Test
    @Config(qualifiers = "h320dp")
    fun topBarCollapsesAsTheListIsDraggedUpAndExpandsAsItIsDraggedDown() {
        start()
        parse(localPackage().path)
        fun largeTitleTop() = find("Payload Dumper").maxOf { it.top }
        val expanded = largeTitleTop()
        // This is 48 dp in pixels at this screen's density: the large title must rise by exactly
        // this much when dragged up and come back when dragged down.
        val collapseHeight = (48 * activity.get().resources.displayMetrics.density).toInt()
        // The drag starts 40 px above the bottom, in the list, and moves up 30 px in three steps.
        drag(view.width / 2, view.height - 40, -10, -10, -10)
        assertEquals(expanded - collapseHeight, largeTitleTop())
        drag(view.width / 2, view.height - 120, 20, 20, 20, 20)
        assertEquals(expanded, largeTitleTop())
    }

    @Test
    fun otaUrlFromItsDialogParsesDumpsAndIsShownOnTheNextStart() {
        val server = rangeServer(zip("payload.bin", payload()), CopyOnWriteArrayList())
        try {
            start()
            val url = "http://127.0.0.1:${server.address.port}/ota.zip"
            tap("OTA URL")
            type("https://", url)
            // OK copies the typed URL into the main screen's path, where it must be shown before
            // Parse is tapped.
            tap(activity.get().getString(android.R.string.ok))
            assertTrue(shown(url))
            tap("Parse")
            await { toast() == "Payload parsed" }
            assertArrayEquals(image, dumpBoot().readBytes())

            // After a full teardown the fresh start must still show the URL, so the URL outlives
            // the activity.
            activity.pause().stop().destroy()
            start()
            assertTrue(shown(url))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun dropdownOpensAboutAndSettingsWhoseUserAgentIsStoredAndSent() {
        start()
        tap("More")
        tap("About")
        assertTrue(shown("v1.4") && shown("Payload Dumper"))
        tapAt(view.width / 2, 10)

        tap("More")
        tap("Settings")
        tap("Custom User-Agent")
        // The field is found by the default User-Agent it starts with, and the typed text is
        // expected after that default.
        type(UserAgentDefaults.defaultUserAgent, " Dumper-Test/2")
        val preferences = activity.get().getSharedPreferences("PayloadDumper", 0)
        // The !! fails the test when the setting was never stored.
        val agent = preferences.getString("customUserAgent", null)!!
        assertTrue(preferences.getBoolean("isCustomUserAgentEnabled", false) && agent.endsWith(" Dumper-Test/2"))

        val agents = CopyOnWriteArrayList<String>()
        val server = rangeServer(zip("payload.bin", payload()), agents)
        try {
            // Closing the settings dialog first lets parse type into the main screen's field.
            tapAt(view.width / 2, 10)
            parse("http://127.0.0.1:${server.address.port}/ota.zip")
        } finally {
            server.stop(0)
        }
        assertEquals("Payload parsed", toast())
        // isNotEmpty is needed because all() is true for an empty list; with it, every recorded
        // request must carry the stored agent.
        assertTrue(agents.isNotEmpty() && agents.all { it == agent })
    }

    @Test
    fun backClosesTheOpenDialogThenLeavesAndADialogEndsWithItsActivity() {
        start()
        tap("More")
        tap("About")
        back()
        // The first back closes only the dialog, and the activity keeps running.
        assertTrue(!shown("v1.4") && !activity.get().isFinishing)

        tap("More")
        tap("About")
        // A dialog open at destroy is not shown on the next start, and back there finishes the
        // activity.
        activity.pause().stop().destroy()
        start()
        assertTrue(!shown("v1.4"))
        back()
        assertTrue(activity.get().isFinishing)
    }

    @Test
    fun emptyOrUnreadablePathToastsItsError() {
        start()
        parse("")
        // An empty path fails with the file error, which the toast carries.
        assertTrue(toast()!!.contains("No such file"))
        parse(File(temp.root, "missing.zip").path)
        assertTrue(toast()!!.contains("missing.zip (No such file"))
        assertTrue(!shown("boot"))
    }

    @Test
    fun pickedDocumentBecomesItsPath() {
        start()
        tap("Select file")
        val started = shadowOf(activity.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
        // The document ID names Download/ota.zip on primary storage; the path field must end with
        // /Download/ota.zip after the result arrives.
        val document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download/ota.zip")
        shadowOf(activity.get()).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(document))
        idle()
        assertTrue(view.root.descendants().any { it.semanticsText()?.endsWith("/Download/ota.zip") == true })
    }

    @Test
    fun withoutAllFilesAccessTheStartAsksAndOpensItsSettings() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        start()
        assertTrue(shown("Storage permission required"))
        tap(app.getString(android.R.string.ok))
        // OK must open the all-files-access settings screen and close the prompt.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity.get()).nextStartedActivity.action)
        assertTrue(!shown("Storage permission required"))
    }
}
