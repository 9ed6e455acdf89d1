// Stand-in for miuix's text styles (TextStyles) and their local, and the theme's locals holder.
package unnamed

/**
 * miuix TextStyles: each style a state holding a TextStyle, in the order StyleSet takes them (main, paragraph,
 * body1, body2, button, footnote1, footnote2, headline1, headline2, subtitle, title1, title2, title3, title4).
 */
open class Typography(styles: List<Any?>) {
    private val states = styles.map { SnapshotMutableStateImpl(it, StatePolicies.defaultPolicy) }

    /** Text's style (main). */
    @JvmField val bodyStyle: StateHolder = states[0]

    /** A dialog's summary (body1). */
    @JvmField val summaryStyle: StateHolder = states[2]

    /** Buttons (button). */
    @JvmField val buttonStyle: StateHolder = states[4]

    /** Small titles (footnote1). */
    @JvmField val captionStyle: StateHolder = states[5]

    /** A top bar's large title (title1) and title (title3); a dialog's title (title4). */
    @JvmField val largeTitleStyle: StateHolder = states[10]
    @JvmField val titleStyle: StateHolder = states[12]
    @JvmField val dialogTitleStyle: StateHolder = states[13]
}

class StyleSet(
    main: Any?, paragraph: Any?, body1: Any?, body2: Any?, button: Any?, footnote1: Any?, footnote2: Any?, headline1: Any?, headline2: Any?,
    subtitle: Any?, title1: Any?, title2: Any?, title3: Any?, title4: Any?,
) : Typography(listOf(main, paragraph, body1, body2, button, footnote1, footnote2, headline1, headline2, subtitle, title1, title2, title3, title4))

/** The text styles local (LocalTextStyles); its default is the default styles (ValueProvider2 kind 16). */
object LocalTypography {
    @JvmField val KEY = CompositionKey<Typography> { ValueProvider2(16).create() }
}

/** The theme's locals: colours and text styles. */
object ThemeLocals {
    @JvmField val LOCAL_COLORS = LocalProvider.KEY
    @JvmField val typography = LocalTypography.KEY
}

/** LocalTextStyle as the search bar reads it: a holder of the main text style's state. */
class TextStyleHolder(@JvmField val state: StateHolder)

object LocalTextStyle {
    @JvmField val current = CompositionKey<TextStyleHolder> { TextStyleHolder((ValueProvider2(16).create() as Typography).bodyStyle) }
}
