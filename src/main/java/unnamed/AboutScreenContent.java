/*
 * Composable content for the about screen's top app bar. It uses the app name as the title and
 * blurs the bar through hazeChild with a style block that is remembered once. The stored click
 * actions and URLs are handed to the bar's actions slot. When the changed flags report no change
 * and skipping is allowed, the previous bar is kept.
 */
package unnamed;

import com.rcmiku.payload.dumper.compose.R;

public final class AboutScreenContent implements ContentLambda {
    public final BlurState hazeState;
    public final BlurStyle hazeConfig;
    public final BarColors colors;
    public final String[] urls;
    public final UiAction onDeveloperClick;
    public final UiAction onSourceClick;
    public final UiAction onLicenseClick;
    public final UiAction onBackClick;

    /**
     * urls is the sixth argument, between onSourceClick and onLicenseClick, which differs from the
     * field order.
     */
    public AboutScreenContent(BlurState hazeState, BlurStyle hazeConfig, BarColors colors,
                              UiAction onDeveloperClick, UiAction onSourceClick, String[] urls,
                              UiAction onLicenseClick, UiAction onBackClick) {
        this.hazeState = hazeState;
        this.hazeConfig = hazeConfig;
        this.colors = colors;
        this.onDeveloperClick = onDeveloperClick;
        this.onSourceClick = onSourceClick;
        this.urls = urls;
        this.onLicenseClick = onLicenseClick;
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object content(Object content, Object obj) {
        Composer $this$content$iv = (Composer) content;
        int $changedc = ((Number) obj).intValue();
        if (($changedc & 3) != 2 || !$this$content$iv.getSkipping()) {
            long containerColor = ThemeData.BAR_BACKGROUND;
            $this$content$iv.startReplaceGroup(548052860);
            Object value$iv$iv = $this$content$iv.rememberedValue();
            // The style block is remembered with no keys, so it is created on first composition
            // only and the same instance is reused afterwards.
            if (value$iv$iv == ComposerEmpty.EMPTY) {
                value$iv$iv = new IndexedLambda(6);
                $this$content$iv.updateRememberedValue(value$iv$iv);
            }
            JobAction styleBlock = (JobAction) value$iv$iv;
            $this$content$iv.endGroup(false);
            BlurState blurState = this.hazeState;
            // The local hazeState holds the hazeConfig field, and blurState holds the hazeState
            // field.
            BlurStyle hazeState = this.hazeConfig;
            Modifier hazeBlur = dev.chrisbanes.haze.HazeChildKt.hazeChild(blurState, hazeState, styleBlock);
            String stringResource = ComposeUtils.getStringResource(R.string.app_name, $this$content$iv);
            BarColors colors = this.colors;
            UiAction onDeveloperClick = this.onDeveloperClick;
            UiAction onSourceClick = this.onSourceClick;
            String[] urls = this.urls;
            UiAction onLicenseClick = this.onLicenseClick;
            UiAction onBackClick = this.onBackClick;
            // The navigation slot is left empty; the actions slot wraps TopBarActions, which
            // receives all four click actions and the URL array.
            AppBars.TopAppBar(stringResource,
                    hazeBlur, containerColor, DefaultSlots.emptyIcon,
                    ComposableLambdas.composableLambda(1845421341,
                            new TopBarActions(onDeveloperClick,
                                    onSourceClick, urls, onLicenseClick,
                                    onBackClick), $this$content$iv), colors,
                    true, 28.0f,
                    $this$content$iv, 196992);
        } else {
            $this$content$iv.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
