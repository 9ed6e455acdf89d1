/*
 * Provides mode-keyed UI callbacks for a payload dumper, along with URL and query string
 * utilities. One class implements several callback interfaces: an easing curve, a scale rule,
 * popup placement, key-to-command mapping and spacing. Its mode field picks the branch in
 * placement, spacing and key mapping. Overlay state lives in the OverlayState holders: showMenu
 * and showSheetContent raise the visible flags and store content, the companion hide functions
 * clear them, and AnimatedPopupContent reads the same flags to animate a scrim, a menu layer and a
 * sheet layer. savePayloadUrl and exportPartitions run a load or a partition write and report
 * through toasts, while the companion's encoding, decoding and query-splitting routines work on
 * flag-selected ranges.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Environment
import android.view.KeyEvent
import android.widget.Toast

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ZIndexElement

import fenlerel.`UpdateMetadata$PartitionUpdate` as PartitionUpdate

import com.rcmiku.payload.dumper.compose.R

import java.io.RandomAccessFile
import java.util.ArrayList
import java.util.Arrays

/**
 * mode selects the branch in calculatePopupPosition (15 versus any other), getSpacing (21) and
 * mapKeyEvent (12); transform, computeScale and the Composable helpers ignore it. Instances built
 * as DumpController(2) are passed as the easing for every tween in AnimatedPopupContent.
 */
class DumpController(val mode: Int) : EasingCurve, ScaleRule, PopupPlacement, KeyCommandMapper, SpacingSource, InputConsumer {

    /**
     * Eases as 1 - (1 - f)^(2f): f = 0 gives 1 - 1^0 = 0, f = 0.25 gives 1 - 0.75^0.5 ≈ 0.134, f =
     * 0.5 gives 0.5, f = 0.75 gives 0.875 and f = 1 gives 1 - 0^2 = 1, so the curve starts slower
     * than linear and still meets both endpoints.
     */
    override fun transform(fraction: Float): Float = 1.0f - Math.pow(
        (1.0f - fraction).toDouble(),
        (2 * fraction).toDouble()
    ).toFloat()

    override fun accept(scope: InputScope) {}

    @Composable
    fun AnimatedPopupContent() {
        val screenDensity = CompositionLocals.localDensity.current
        val windowSize = StateUtils.rememberUpdated(ComposeUtils2.getWindowSize(Composer.current))
        // Dividing the window size by density gives dp rather than pixels, e.g. 1080 px at density
        // 2.75 is about 392.7; both values are wrapped in updated states that key the remembered
        // supplier below.
        val widthPx = windowSize.value.width / screenDensity.density
        val widthState = StateUtils.rememberUpdated(DpValue(widthPx))
        val heightPx = windowSize.value.height / screenDensity.density
        val heightState = StateUtils.rememberUpdated(DpValue(heightPx))
        // The supplier's Boolean result, read through visibilityState in both menu branches below,
        // picks between a centred scale-in and a slide for the menu.
        val sizeSupplier: Supplier = remember(heightState, widthState) {
            ComputedSupplier(heightState, widthState, 1)
        }
        val visibilityState = StateUtils.rememberUpdated(sizeSupplier)
        // The two durations are remembered, so they keep their last values; when neither overlay
        // is visible neither branch runs, and the scrim fades out with the timings of whichever
        // overlay was open last, 250 ms after the menu and 150 ms after the sheet.
        val enterDuration: IntState = remember { StateFactory.intState(0) }
        val exitDuration: IntState = remember { StateFactory.intState(0) }
        val menuVisible = OverlayState.menuVisible
        if (menuVisible.value) {
            enterDuration.setInt(300)
            exitDuration.setInt(250)
        } else if (OverlayState.sheetVisible.value) {
            enterDuration.setInt(150)
            exitDuration.setInt(150)
        }
        // The scrim layer at z-index 1 shows while either overlay is up, beneath the menu and
        // sheet layers at z-index 2.
        val visible = menuVisible.value || OverlayState.sheetVisible.value
        val zIndex1: UiModifier = ZIndexElement(1.0f)
        val fill: FillElement = androidx.compose.foundation.layout.SizeKt.FillWholeMaxSize
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(
            visible,
            zIndex1.then(fill),
            Transitions.fadeIn(AnimationSpecs.tween(enterDuration.getInt(), DumpController(2), 2), 2),
            Transitions.fadeOut(AnimationSpecs.tween(exitDuration.getInt(), DumpController(2), 2), 2),
            null,
            OverlayLambdas.scrim
        )
        val menuShown = menuVisible.value
        val zIndex2: UiModifier = ZIndexElement(2.0f).then(fill)
        val menuEnter: EnterSpec
        // True from the supplier gives a spring fade plus a scale about the centre; false gives a
        // slide driven by OffsetFunction(5), with 2 passed to OffsetLambda on enter and 3 on exit.
        if (visibilityState.value.get() as Boolean) {
            val springFade = Transitions.fadeIn(AnimationSpecs.spring(0.9f, 900.0f, null, 4), 2)
            val scaleSpring = AnimationSpecs.spring(0.73f, 900.0f, null, 4)
            val center = Origin.Center
            val noneEnter = EnterSpec.none
            val scale = ScaleEffect(center, scaleSpring)
            val data = TransitionSpec(null, null, null, scale, null, 55)
            menuEnter = springFade.plus(EnterSpec(data))
        } else {
            val slideSpring = AnimationSpecs.spring(0.92f, 400.0f, null, 4)
            val offsetFunction = remember { OffsetFunction(5) }
            val offsetLambda = OffsetLambda(offsetFunction, 2)
            val noneEnter = EnterSpec.none
            val slide = SlideEffect(offsetLambda, slideSpring)
            val data = TransitionSpec(null, slide, null, null, null, 61)
            menuEnter = EnterSpec(data)
        }
        val menuExit: ExitSpec
        // Exit uses the same test, but with 200 ms tweens on the DumpController(2) easing instead
        // of springs, so dismissing the menu always takes a fixed time.
        if (visibilityState.value.get() as Boolean) {
            val tweenFade = Transitions.fadeOut(AnimationSpecs.tween(200, DumpController(2), 2), 2)
            val scaleTween = AnimationSpecs.tween(200, DumpController(2), 2)
            val center = Origin.Center
            val noneExit = ExitSpec.none
            val scale = ScaleEffect(center, scaleTween)
            val data = TransitionSpec(null, null, null, scale, null, 55)
            menuExit = tweenFade.plus(ExitSpec(data))
        } else {
            val slideTween = AnimationSpecs.tween(200, DumpController(2), 2)
            val offsetFunction = remember { OffsetFunction(5) }
            val offsetLambda = OffsetLambda(offsetFunction, 3)
            val noneExit = ExitSpec.none
            val slide = SlideEffect(offsetLambda, slideTween)
            val data = TransitionSpec(null, slide, null, null, null, 61)
            menuExit = ExitSpec(data)
        }
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(
            menuShown,
            zIndex2,
            menuEnter,
            menuExit,
            null,
            OverlayLambdas.menu
        )
        val sheetShown = OverlayState.sheetVisible.value
        val zIndex3: UiModifier = ZIndexElement(2.0f).then(fill)
        val sheetFadeIn = Transitions.fadeIn(AnimationSpecs.tween(150, DumpController(2), 2), 2)
        val enterTween = AnimationSpecs.tween(150, DumpController(2), 2)
        // The scale origin is read from sheetOrigin here, which is why showSheetContent stores the
        // origin provider before raising the visible flag; enter and exit both scale about that
        // point with 150 ms tweens.
        val originState = OverlayState.sheetOrigin
        val enterOrigin = originState.value.get().packedValue
        val enterScale = ScaleEffect(enterOrigin, enterTween)
        val enterData = TransitionSpec(null, null, null, enterScale, null, 55)
        val sheetEnter = sheetFadeIn.plus(EnterSpec(enterData))
        val sheetFadeOut = Transitions.fadeOut(AnimationSpecs.tween(150, DumpController(2), 2), 2)
        val exitTween = AnimationSpecs.tween(150, DumpController(2), 2)
        val exitOrigin = originState.value.get().packedValue
        val exitScale = ScaleEffect(exitOrigin, exitTween)
        val exitData = TransitionSpec(null, null, null, exitScale, null, 55)
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(
            sheetShown,
            zIndex3,
            sheetEnter,
            sheetFadeOut.plus(ExitSpec(exitData)),
            null,
            OverlayLambdas.sheet
        )
    }

    /**
     * Returns a uniform factor that only ever shrinks. A source that fits the destination on both
     * axes keeps 1.0; otherwise the smaller axis ratio applies to both axes, e.g. a 200 x 100
     * source in a 100 x 100 destination gives min(100/200, 100/100) = 0.5.
     */
    override fun computeScale(srcSize: Long, dstSize: Long): Long {
        val scale: Long
        if (SizeOps.width(srcSize) <= SizeOps.width(dstSize) && SizeOps.height(srcSize) <= SizeOps.height(dstSize)) {
            scale = ScaleFactors.of(1.0f, 1.0f)
        } else {
            val min = Math.min(
                SizeOps.width(dstSize) / SizeOps.width(srcSize),
                SizeOps.height(dstSize) / SizeOps.height(srcSize)
            )
            scale = ScaleFactors.of(min, min)
        }
        return scale
    }

    /**
     * offset carries the popup size, with width in the high 32 bits and height in the low 32 bits.
     * The result packs the clamped x and y: x stays between the window's left edge and its right
     * edge minus width and right margin, and y stays between window top plus top margin and window
     * bottom minus height and bottom margin.
     */
    override fun calculatePopupPosition(
        anchorBounds: IntBounds,
        windowBounds: IntBounds,
        layoutDirection: LayoutDir,
        offset: Long,
        popupMargin: IntBounds,
        alignment: PopupAlignment
    ): Long {
        return when (mode) {
            // Mode 15 uses the alignment ordinal: 2 places the popup below the anchor at its left
            // edge, 3 below with right edges aligned, 4 above at the left edge and 5 above with
            // right edges aligned. Any other ordinal falls back to the fit test that other modes
            // use.
            15 -> {
                val ordinal = alignment.ordinal
                val anchorBottom = anchorBounds.bottom
                val anchorLeft = anchorBounds.left
                val windowTop = windowBounds.top
                val windowBottom = windowBounds.bottom
                val marginLeft = popupMargin.left
                val marginTop = popupMargin.top
                val marginBottom = popupMargin.bottom
                val marginRight = popupMargin.right
                val x: Int
                val y: Int
                if (ordinal != 2) {
                    val anchorRight = anchorBounds.right
                    if (ordinal != 3) {
                        val anchorTop = anchorBounds.top
                        val popupHeight: Int
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                x = if (alignment === PopupAlignment.Right) {
                                    anchorRight - (offset shr 32).toInt() - marginRight
                                } else {
                                    anchorLeft + marginLeft
                                }
                                val height = (offset and 0xffffffffL).toInt()
                                // The popup goes below if it fits, then above, then centred on the
                                // anchor. With window top 0 and bottom 1000, anchor top 850 and
                                // bottom 900, and height 200, the 100 px below is not more than
                                // 200 but the 850 px above is, so y = 850 - 200 - marginTop.
                                y = if (windowBottom - anchorBottom > height) {
                                    anchorBottom + marginBottom
                                } else if (anchorTop - windowTop > height) {
                                    anchorTop - height - marginTop
                                } else {
                                    anchorBounds.height() / 2 + anchorTop - height / 2
                                }
                            } else {
                                x = anchorRight - (offset shr 32).toInt() - marginRight
                                popupHeight = (offset and 0xffffffffL).toInt()
                                y = anchorTop - popupHeight - marginBottom
                            }
                        } else {
                            x = anchorLeft + marginLeft
                            popupHeight = (offset and 0xffffffffL).toInt()
                            y = anchorTop - popupHeight - marginBottom
                        }
                    } else {
                        x = anchorRight - (offset shr 32).toInt() - marginRight
                        y = anchorBottom + marginTop
                    }
                } else {
                    x = anchorLeft + marginLeft
                    y = anchorBottom + marginTop
                }
                // Clamping runs after every branch, so a fixed above or below placement is still
                // pushed back inside the window when it would overflow.
                val maxX = windowBounds.right - (offset shr 32).toInt() - marginRight
                MathHelpers.packOffset(
                    MathHelpers.clamp(
                        x,
                        windowBounds.left,
                        maxX
                    ),
                    MathHelpers.clamp(
                        y,
                        windowTop + marginTop,
                        windowBottom - (offset and 0xffffffffL).toInt() - marginBottom
                    )
                )
            }

            else -> {
                // Other modes choose x from the alignment alone, right-aligned only for
                // PopupAlignment.Right. They choose y in the same below, above, centred order as
                // mode 15's fallback.
                val right = PopupAlignment.Right
                val marginRight = popupMargin.right
                val x: Int
                if (alignment === right) {
                    x = anchorBounds.right - (offset shr 32).toInt() - marginRight
                } else {
                    val anchorLeft = anchorBounds.left
                    x = popupMargin.left + anchorLeft
                }
                val windowBottom = windowBounds.bottom
                val anchorBottom = anchorBounds.bottom
                val height = (offset and 0xffffffffL).toInt()
                val windowTop = windowBounds.top
                val marginTop = popupMargin.top
                val marginBottom = popupMargin.bottom
                val y: Int
                if (windowBottom - anchorBottom > height) {
                    y = anchorBottom + marginBottom
                } else {
                    val anchorTop = anchorBounds.top
                    y = if (anchorTop - windowTop > height) {
                        anchorTop - height - marginTop
                    } else {
                        anchorBounds.height() / 2 + anchorTop - height / 2
                    }
                }
                val width = (offset shr 32).toInt()
                val maxX = windowBounds.right - width - marginRight
                MathHelpers.packOffset(
                    MathHelpers.clamp(
                        x,
                        windowBounds.left,
                        maxX
                    ),
                    MathHelpers.clamp(
                        y,
                        windowTop + marginTop,
                        windowBottom - height - marginBottom
                    )
                )
            }
        }
    }

    /**
     * Mode 21 yields 16 and every other mode 8.
     */
    fun getSpacing(): Int {
        return when (mode) {
            21 -> 16
            else -> 8
        }
    }

    // Returns the editing command id for the key event, or 0 when nothing is mapped
    override fun mapKeyEvent(event: KeyEvent): Int {
        // command starts at 20, the same id that mode 12 returns for plain Backspace.
        var command = 20
        return when (mode) {
            // Mode 12 resolves every key itself and never delegates. Ctrl+Shift+Z gives 47, the
            // same id as Ctrl+Y, and any other Ctrl+Shift combination gives 0.
            12 -> {
                val modifierMask = KeyModifiers.defaultMask
                if (event.isCtrlPressed && event.isShiftPressed) {
                    if (KeyMatch.same(SharedUtils.keyFromCode(event.keyCode), KeyConstants.Z)) 47 else 0
                } else {
                    val ctrlPressed = event.isCtrlPressed
                    val matched = true
                    if (ctrlPressed) {
                        val key = KeyEvents.keyOf(event)
                        // Ctrl+C and Ctrl+Insert share 17, as does the plain Copy key below;
                        // Ctrl+V skips the remaining checks and reaches the 18 at the end.
                        if (if (!KeyMatch.same(key, KeyConstants.C)) KeyMatch.same(key, KeyConstants.Insert) else matched) {
                            return 17
                        }
                        if (!KeyMatch.same(key, KeyConstants.V)) {
                            if (KeyMatch.same(key, KeyConstants.X)) return 19
                            if (KeyMatch.same(key, KeyConstants.A)) return 26
                            if (KeyMatch.same(key, KeyConstants.Y)) return 47
                            if (KeyMatch.same(key, KeyConstants.Z)) return 46
                            return 0
                        }
                    } else {
                        if (event.isCtrlPressed) return 0
                        // Shift maps the same navigation keys to a second set of ids, e.g. Left
                        // goes from 1 to 27 and Home from 7 to 39; Shift+Insert also ends at 18.
                        if (event.isShiftPressed) {
                            val key = SharedUtils.keyFromCode(event.keyCode)
                            if (KeyMatch.same(key, KeyConstants.DirectionLeft)) return 27
                            if (KeyMatch.same(key, KeyConstants.DirectionRight)) return 28
                            if (KeyMatch.same(key, KeyConstants.DirectionUp)) return 29
                            if (KeyMatch.same(key, KeyConstants.DirectionDown)) return 30
                            if (KeyMatch.same(key, KeyConstants.PageUp)) return 31
                            if (KeyMatch.same(key, KeyConstants.PageDown)) return 32
                            if (KeyMatch.same(key, KeyConstants.MoveHome)) return 39
                            if (KeyMatch.same(key, KeyConstants.MoveEnd)) return 40
                            if (!KeyMatch.same(key, KeyConstants.Insert)) return 0
                        } else {
                            val key = SharedUtils.keyFromCode(event.keyCode)
                            if (KeyMatch.same(key, KeyConstants.DirectionLeft)) return 1
                            if (KeyMatch.same(key, KeyConstants.DirectionRight)) return 2
                            if (KeyMatch.same(key, KeyConstants.DirectionUp)) return 11
                            if (KeyMatch.same(key, KeyConstants.DirectionDown)) return 12
                            if (KeyMatch.same(key, KeyConstants.PageUp)) return 13
                            if (KeyMatch.same(key, KeyConstants.PageDown)) return 14
                            if (KeyMatch.same(key, KeyConstants.MoveHome)) return 7
                            if (KeyMatch.same(key, KeyConstants.MoveEnd)) return 8
                            if (KeyMatch.same(key, KeyConstants.Enter)) return 44
                            if (KeyMatch.same(key, KeyConstants.Backspace)) return command
                            if (KeyMatch.same(key, KeyConstants.Delete)) return 21
                            // The Paste key leaves this chain and ends at 18 together with Ctrl+V
                            // and Shift+Insert, while Cut and Copy reuse 19 and 17 from the Ctrl
                            // shortcuts; every other path has already returned before the 18.
                            if (!KeyMatch.same(key, KeyConstants.Paste)) {
                                if (KeyMatch.same(key, KeyConstants.Cut)) return 19
                                if (KeyMatch.same(key, KeyConstants.Copy)) return 17
                                if (KeyMatch.same(key, KeyConstants.Tab)) return 45
                                return 0
                            }
                        }
                    }
                    18
                }
            }

            else -> {
                val result: Int
                // Other modes check Alt combinations first: Shift+Alt arrows give 41, 42, 33 and
                // 34, and plain Alt arrows give 9, 10, 15 and 16. Only a 0 from these checks
                // reaches the Ctrl, Shift and Alt editing keys below.
                if (event.isShiftPressed && event.isAltPressed) {
                    val key = SharedUtils.keyFromCode(event.keyCode)
                    result = if (KeyMatch.same(key, KeyConstants.DirectionLeft)) 41 else if (KeyMatch.same(key, KeyConstants.DirectionRight)) 42 else if (KeyMatch.same(key, KeyConstants.DirectionUp)) 33 else if (KeyMatch.same(
                            key,
                            KeyConstants.DirectionDown
                        )
                    ) 34 else 0
                } else if (event.isAltPressed) {
                    val key = SharedUtils.keyFromCode(event.keyCode)
                    result = if (KeyMatch.same(key, KeyConstants.DirectionLeft)) 9 else if (KeyMatch.same(key, KeyConstants.DirectionRight)) 10 else if (KeyMatch.same(key, KeyConstants.DirectionUp)) 15 else if (KeyMatch.same(
                            key,
                            KeyConstants.DirectionDown
                        )
                    ) 16 else 0
                } else {
                    result = 0
                }
                if (result == 0) {
                    // mappings is read before the checks but used only when nothing here matches,
                    // to hand the event on to its fallback.
                    val mappings = KeyMappings.defaultMapping
                    if (event.isShiftPressed && event.isCtrlPressed) {
                        val key = SharedUtils.keyFromCode(event.keyCode)
                        command = if (KeyMatch.same(key, KeyConstants.DirectionLeft)) 35 else if (KeyMatch.same(key, KeyConstants.DirectionRight)) 36 else if (KeyMatch.same(
                                key,
                                KeyConstants.DirectionUp
                            )
                        ) 38 else if (KeyMatch.same(key, KeyConstants.DirectionDown)) 37 else 0
                    } else if (event.isCtrlPressed) {
                        val key = SharedUtils.keyFromCode(event.keyCode)
                        // Ctrl+H keeps the initial command
                        if (KeyMatch.same(key, KeyConstants.DirectionLeft)) command = 4 else if (KeyMatch.same(
                                key,
                                KeyConstants.DirectionRight
                            )
                        ) command = 3 else if (KeyMatch.same(key, KeyConstants.DirectionUp)) command = 6 else if (KeyMatch.same(
                                key,
                                KeyConstants.DirectionDown
                            )
                        ) command = 5 else if (!KeyMatch.same(
                                key,
                                KeyConstants.H
                            )
                        ) command = if (KeyMatch.same(key, KeyConstants.Delete)) 23 else if (KeyMatch.same(
                                key,
                                KeyConstants.Backspace
                            )
                        ) 22 else if (KeyMatch.same(key, KeyConstants.Backslash)) 43 else 0
                    } else if (event.isShiftPressed) {
                        val key = SharedUtils.keyFromCode(event.keyCode)
                        command = if (KeyMatch.same(key, KeyConstants.MoveHome)) 41 else if (KeyMatch.same(key, KeyConstants.MoveEnd)) 42 else 0
                    } else if (event.isAltPressed) {
                        val key = SharedUtils.keyFromCode(event.keyCode)
                        command = if (KeyMatch.same(key, KeyConstants.Backspace)) 24 else if (KeyMatch.same(key, KeyConstants.Delete)) 25 else 0
                    } else {
                        command = 0
                    }
                    // A zero result is retried through the default mapping's fallback, which must
                    // be a DumpController for the cast to succeed, so keys that go unmatched in
                    // other modes get whatever that mapper returns.
                    return if (command == 0) (mappings.fallback as DumpController).mapKeyEvent(event) else command
                }
                result
            }
        }
    }

    /**
     * Shows a parsing toast and runs loader. On success it passes the payload to onParsed, stores
     * input in the PayloadDumper preferences and shows a success toast; on failure it shows the
     * exception's message, or "Unknown error" when the message is null.
     */
    suspend fun savePayloadUrl(input: String, onParsed: PayloadCallback, loader: suspend () -> PayloadInfo) {
        showToast(R.string.parse_message)
        // Only loader runs inside runCatching. onParsed and the preference write run in onSuccess,
        // so an exception from them reaches the caller rather than the failure toast.
        val outcome = runCatching { loader() }
        outcome.onSuccess { payload ->
            onParsed.invoke(payload)
            var parsedUrl: WebUrl? = null
            try {
                val builder = WebUrlBuilder()
                builder.parse(null, input)
                parsedUrl = builder.build()
            } catch (e: IllegalArgumentException) {
                // not a valid URL
            }
            // Input that WebUrlBuilder parses is stored under pathOrUrl, and input it rejects with
            // IllegalArgumentException is stored under url.
            val key = if (parsedUrl != null) "pathOrUrl" else "url"
            val context: Context = AppGlobals.context
            // apply() writes the preference asynchronously, so the success toast does not wait for
            // storage.
            context.getSharedPreferences("PayloadDumper", Context.MODE_PRIVATE)
                ?.edit()
                ?.putString(key, input)
                ?.apply()
            showToast(R.string.parse_success_message)
        }
        val failure = outcome.exceptionOrNull()
        if (failure != null) {
            var message = failure.message
            if (message == null) {
                message = "Unknown error"
            }
            val context: Context = AppGlobals.context
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes every partition whose name equals partitionName into Download/<app name>/<payload
     * file name without .zip>, handing each write to a PartitionWriteContinuation on the IO
     * dispatcher.
     */
    suspend fun exportPartitions(
        partitionName: String,
        payload: PayloadInfo,
        useRandomAccess: Boolean,
        onPosition: StateSetter,
        onDumping: StateSetter
    ) {
        val context: Context = AppGlobals.context
        Toast.makeText(
            context,
            context.getString(R.string.start_dump_message),
            Toast.LENGTH_SHORT
        ).show()
        val appName = context.getString(R.string.app_name)
        // A payload file named rom.zip yields an outputPath ending in /<app name>/rom. displayPath
        // begins with the downloads folder's own name instead of its full path, so the toast shows
        // a short relative path.
        val zipName = StringHelpers.dropSuffix(payload.fileName, ".zip")
        val downloads = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val outputPath = downloads.path + "/" + appName + "/" + zipName
        val displayPath = downloads.name + "/" + appName + "/" + zipName
        val outcome = runCatching {
            val partitions = payload.manifest.partitionsList
            if (partitions != null) {
                // Every entry with a matching name is written, so duplicate names in the manifest
                // produce one write each into the same outputPath.
                for (update: PartitionUpdate in partitions) {
                    val matches = update.partitionName == partitionName
                    if (!matches) continue
                    // useRandomAccess picks the source handed to the write: false uses
                    // RemoteSource.instance, and true uses the RandomAccessFile held in
                    // ComposableLambdas.raf.
                    if (!useRandomAccess) {
                        val source = RemoteSource.instance
                        SharedUtils.runOn(
                            ThemeConstants.ioDispatcher,
                            PartitionWriteContinuation(
                                outputPath,
                                update,
                                source,
                                payload,
                                onPosition
                            )
                        )
                    } else {
                        val raf: RandomAccessFile = ComposableLambdas.raf
                        SharedUtils.runOn(
                            ThemeConstants.ioDispatcher,
                            PartitionWriteContinuation(
                                outputPath,
                                update,
                                raf,
                                payload,
                                onPosition
                            )
                        )
                    }
                }
            }
        }
        // The success toast appears whenever nothing was thrown, including when the manifest lists
        // no partitions or none match partitionName.
        if (outcome.isSuccess) {
            val context2: Context = AppGlobals.context
            Toast.makeText(
                context2,
                context2.getString(R.string.dump_success_message, displayPath),
                Toast.LENGTH_SHORT
            ).show()
        }
        val failure = outcome.exceptionOrNull()
        // Only the failure path writes onDumping, setting it to false; onPosition is handed to the write
        // continuation.
        if (failure != null) {
            Toast.makeText(AppGlobals.context, failure.message, Toast.LENGTH_SHORT).show()
            onDumping.invoke(false)
        }
    }

    @Composable
    fun showMenu(content: ComposeFunction) {
        // Does nothing while the menu is already visible, so the first content stays until
        // hideSheet clears menuVisible. Otherwise it raises the flag and stores the content for
        // the menu layer that AnimatedPopupContent draws.
        val menuVisible = OverlayState.menuVisible
        if (menuVisible.value) {
            return
        }
        menuVisible.setValue(true)
        OverlayState.menuContent.setValue(content)
    }

    @Composable
    fun showSheetContent(provider: Supplier, content: ComposeFunction) {
        // Works like showMenu but for the sheet. sheetOrigin is set before sheetVisible so the
        // scale animation in AnimatedPopupContent reads the new origin, and a call while the sheet
        // is visible changes nothing until hidePopup clears it.
        val sheetVisible = OverlayState.sheetVisible
        if (sheetVisible.value) {
            return
        }
        OverlayState.sheetOrigin.setValue(provider)
        sheetVisible.setValue(true)
        OverlayState.sheetContent.setValue(content)
    }

    companion object {
        /**
         * Looks up |value| in keys, maps it onto values along straight lines, then restores the
         * sign. keys must be sorted ascending and non-empty for binarySearch, and values must be
         * at least as long. An exact key returns its value, a value between keys blends the two
         * neighbours, one below keys[0] follows the line from (0, 0), and one beyond the last key
         * extends the line through the origin and the last point.
         */
        fun interpolateCurve(value: Float, keys: FloatArray, values: FloatArray): Float {
            val abs = Math.abs(value)
            val signum = Math.signum(value)
            var binarySearch = Arrays.binarySearch(keys, abs)
            val interpolated: Float
            if (binarySearch >= 0) {
                interpolated = signum * values[binarySearch]
            } else {
                // binarySearch returned -(insertion point) - 1, so incrementing and negating gives
                // the insertion point as upper. With keys [1, 2], values [10, 30] and value -1.5,
                // upper is 1, lower is 0 and the fraction is 0.5, giving 20 and then -20 after the
                // sign.
                binarySearch++
                val upper = -binarySearch
                val lower = upper - 1
                val lastIndex = keys.size - 1
                var result = 0.0f
                if (lower >= lastIndex) {
                    val lastKey = keys[keys.size - 1]
                    val lastValue = values[keys.size - 1]
                    // Beyond the last key, the ratio lastValue / lastKey scales the signed value
                    // itself, so no extra signum is needed; keys [1, 2], values [10, 30] and value
                    // 3 give 30 / 2 * 3 = 45, and a last key of zero leaves 0.
                    if (lastKey != 0.0f) {
                        result = lastValue / lastKey * value
                    }
                } else {
                    val endValue: Float
                    val endKey: Float
                    val startKey: Float
                    val startValue: Float
                    if (lower == -1) {
                        endKey = keys[0]
                        endValue = values[0]
                        startKey = 0.0f
                        startValue = 0.0f
                    } else {
                        startKey = keys[lower]
                        endKey = keys[upper]
                        startValue = values[lower]
                        endValue = values[upper]
                    }
                    // The fraction is clamped to [0, 1] and set to 0 when the two keys are equal,
                    // which avoids dividing by zero on repeated keys.
                    result = signum * (
                            (endValue - startValue) * Math.max(
                                0.0f,
                                Math.min(
                                    1.0f,
                                    if (startKey == endKey) 0.0f else (abs - startKey) / (endKey - startKey)
                                )
                            ) + startValue)
                }
                interpolated = result
            }
            return interpolated
        }

        /**
         * Returns the slice of s unchanged when every code point may stay literal; otherwise it
         * copies the clean prefix and re-encodes the rest. In flags, bit 1 starts at 0 and bit 2
         * ends at s.length in place of start and end; 8 clears alreadyEncoded, 0x10 clears strict,
         * 0x20 clears plusIsSpace and 0x40 keeps unicodeAllowed at 0.
         */
        fun canonicalizeUrlPart(s: String, start: Int, end: Int, encodeSet: String, flags: Int): String {
            var from = start
            var to = end
            var unicodeAllowed = 0
            if (flags and 1 != 0) {
                from = 0
            }
            if (flags and 2 != 0) {
                to = s.length
            }
            val alreadyEncoded = if (flags and 8 != 0) 0 else 1
            val strict = if (flags and 0x10 != 0) 0 else 1
            val plusIsSpace = if (flags and 0x20 != 0) 0 else 1
            if (flags and 0x40 == 0) {
                unicodeAllowed = 1
            }
            var pos = from
            val result: String
            while (pos < to) {
                val codePoint = s.codePointAt(pos)
                // A code point stays literal when it is at least 32, not 127, ASCII or allowed as
                // Unicode, and not in encodeSet. '%' (37) also needs alreadyEncoded set and either
                // strict off or a valid %XX triplet, so a stray % becomes %25; '+' (43) stays
                // literal only with plusIsSpace off.
                if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed != 0) && !StringHelpers.containsChar(
                        encodeSet,
                        codePoint.toChar()
                    ) && (codePoint != 37 || alreadyEncoded != 0 && (strict == 0 || isPercentEncodedAt(pos, to, s))) && (codePoint != 43 || plusIsSpace == 0)
                ) {
                    pos += Character.charCount(codePoint)
                    continue
                }
                // From the first code point that needs work, out receives the untouched prefix
                // from..pos, and the inner loop handles the rest one code point at a time.
                val out = TextBuffer()
                out.writeRange(from, pos, s)
                var pending: TextBuffer? = null
                var current: Int
                while (pos < to) {
                    current = s.codePointAt(pos)
                    // already encoded input drops tab, line feed, form feed and carriage return
                    if (alreadyEncoded == 0 || current != 9 && current != 10 && current != 12 && current != 13) {
                        // With plusIsSpace set, '+' is written as '+' when alreadyEncoded is set
                        // and as %2B otherwise.
                        if (current == 43 && plusIsSpace != 0) {
                            out.writeText(if (alreadyEncoded != 0) "+" else "%2B")
                        } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed != 0) && !StringHelpers.containsChar(
                                encodeSet,
                                current.toChar()
                            ) && (current != 37 || alreadyEncoded != 0 && (strict == 0 || isPercentEncodedAt(
                                pos,
                                to,
                                s
                            )))
                        ) {
                            out.writeCodePoint(current)
                        } else {
                            // pending is created once and reused. Each code point to encode is
                            // written into it and drained byte by byte, each byte becoming '%'
                            // plus two hex digits from WebUrl.hexDigits, so 'é' with bit 0x40 set
                            // becomes two escapes, one for each of its UTF-8 bytes 0xC3 and 0xA9.
                            if (pending == null) {
                                pending = TextBuffer()
                            }
                            pending.writeCodePoint(current)
                            while (!pending.isExhausted()) {
                                val b = pending.readByte()
                                out.writeByte(37)
                                val hex = WebUrl.hexDigits
                                // Masking with 0xff makes the byte unsigned before shr 4 takes the
                                // high nibble; a byte of 0xC3 gives indexes 12 and 3.
                                out.writeByte(hex[b.toInt() and 0xff shr 4 and 0xf].code)
                                out.writeByte(hex[b.toInt() and 0xf].code)
                            }
                        }
                    }
                    pos += Character.charCount(current)
                }
                result = out.readString(out.size, TextCharsets.UTF_8)
                return result
            }
            return s.substring(from, to)
        }

        /**
         * Returns Typeface.DEFAULT for style 0, normal weight and no family name. Otherwise it
         * builds a typeface from the named family, or the default, at weight.weight, italic when
         * style matches 1, using the three-argument Typeface.create.
         */
        fun createTypeface(family: String?, weight: FontWeightSpec, style: Int): Typeface {
            if (FontStyleValue.matches(style, 0) && weight == FontWeightSpec.Normal && (family == null || family.length == 0)) {
                return Typeface.DEFAULT
            }
            return Typeface.create(
                if (family == null) Typeface.DEFAULT else Typeface.create(family, Typeface.NORMAL),
                weight.weight,
                FontStyleValue.matches(style, 1)
            )
        }

        /**
         * Clears OverlayState.menuVisible, which hides the menu layer and also the scrim when the
         * sheet is closed, then resets the caller's own flag.
         */
        fun hideSheet(show: WritableState) {
            OverlayState.menuVisible.setValue(false)
            show.setValue(false)
        }

        /**
         * Clears OverlayState.sheetVisible and the caller's flag; showSheetContent accepts new
         * content only after this.
         */
        fun hidePopup(show: WritableState) {
            OverlayState.sheetVisible.setValue(false)
            show.setValue(false)
        }

        /**
         * True only for a '%' followed by two hex digits, all before limit. last is the index of
         * the second digit, so a '%4' at the end of the range is rejected.
         */
        fun isPercentEncodedAt(pos: Int, limit: Int, s: String): Boolean {
            val last = pos + 2
            if (last < limit && s[pos] == '%') {
                val found = true
                if (HexUtils.parseHexDigit(s[pos + 1]) != -1 && HexUtils.parseHexDigit(s[last]) != -1) {
                    return found
                }
            }
            return false
        }

        /**
         * Decodes %XX escapes and, unless bit 4 is set, turns '+' into a space; bits 1 and 2 widen
         * the range as in canonicalizeUrlPart. With nothing to decode it returns the slice
         * unchanged; otherwise it collects bytes and reads them back as UTF-8, so 'a%2Bb+c'
         * becomes 'a+b c' and '%C3%A9' becomes 'é'.
         */
        fun decodeUrlPart(s: String, start: Int, end: Int, flags: Int): String {
            var from = start
            var to = end
            var plusIsSpace = 0
            if (flags and 1 != 0) {
                from = 0
            }
            if (flags and 2 != 0) {
                to = s.length
            }
            if (flags and 4 == 0) {
                plusIsSpace = 1
            }
            var pos = from
            val result: String
            while (pos < to) {
                val charAt = s[pos]
                if (charAt != '%' && (charAt != '+' || plusIsSpace == 0)) {
                    pos++
                    continue
                }
                val out = TextBuffer()
                out.writeRange(from, pos, s)
                while (pos < to) {
                    val codePoint = s.codePointAt(pos)
                    val lowIndex = pos + 2
                    // A '%' without two hex digits before to, such as '%G1' or a trailing '%', is
                    // written literally, and the scan moves on by one code point.
                    if (codePoint == 37 && lowIndex < to) {
                        val high = HexUtils.parseHexDigit(s[pos + 1])
                        val low = HexUtils.parseHexDigit(s[lowIndex])
                        if (high != -1 && low != -1) {
                            out.writeByte((high shl 4) + low)
                            // charCount of '%' is 1, so pos lands just past the second hex digit.
                            pos = Character.charCount(codePoint) + lowIndex
                            continue
                        }
                    } else if (codePoint == 43 && plusIsSpace != 0) {
                        out.writeByte(32)
                        pos++
                        continue
                    }
                    out.writeCodePoint(codePoint)
                    pos += Character.charCount(codePoint)
                }
                result = out.readString(out.size, TextCharsets.UTF_8)
                return result
            }
            return s.substring(from, to)
        }

        /**
         * Shows the string resource as a short toast, using the application-wide context from
         * AppGlobals.
         */
        fun showToast(resId: Int) {
            val context: Context = AppGlobals.context
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
        }

        /**
         * Splits a query into a flat list of alternating names and values without decoding,
         * storing null as the value of a name that has no '='. 'a=1&b' gives [a, 1, b, null].
         * Because the loop runs while start <= s.length, an empty string gives ["", null], and a
         * trailing '&' adds one more empty name with null.
         */
        fun parseQuery(s: String): ArrayList<String?> {
            val list = ArrayList<String?>()
            var start = 0
            var end: Int
            while (start <= s.length) {
                end = StringHelpers.indexOfChar(s, '&', start, 4)
                if (end == -1) {
                    end = s.length
                }
                var eq = StringHelpers.indexOfChar(s, '=', start, 4)
                // An '=' found beyond end belongs to a later pair, so this pair gets no value.
                // Only the first '=' splits, so 'a=b=c' gives name a and value b=c.
                if (eq == -1 || eq > end) {
                    val name = s.substring(start, end)
                    list.add(name)
                    list.add(null)
                } else {
                    val name = s.substring(start, eq)
                    list.add(name)
                    eq++
                    val value = s.substring(eq, end)
                    list.add(value)
                }
                start = end + 1
            }
            return list
        }
    }
}
