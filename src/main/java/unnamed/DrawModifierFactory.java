package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Remembers a draw block for the current local value, content and flag, and applies it to the modifier.
public final class DrawModifierFactory extends Lambda<Object> implements ScopedComposeFunction {
    public final Function0 content;
    public final boolean clipEnabled;

    public DrawModifierFactory(Function0 content, boolean z) {
        super(3);
        this.content = content;
        this.clipEnabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        // startReplaceGroup with this key must stay paired with endReplaceGroup() below, or the group structure breaks.
        composer.startReplaceGroup(-196777734);
        long localValue = ((ColorValue) composer.consume(ColorValueLocals.LOCAL_COLOR)).color;
        boolean changed = composer.changed(localValue);
        Function0 content = this.content;
        boolean contentChanged = changed | composer.changed(content);
        boolean z = this.clipEnabled;
        // Non-short-circuit | makes each changed() call run and record its value. With ||, the
        // later checks would be skipped.
        boolean invalid = contentChanged | composer.changed(z);
        Object remembered = composer.rememberedValue();
        // The draw block is rebuilt when the local value, content or flag changed, or when nothing
        // is remembered yet.
        if (invalid || remembered == ComposerEmpty.VALUE) {
            remembered = new ColorRectDrawBlock(localValue, content, z);
            composer.updateRememberedValue(remembered);
        }
        Modifier result = androidx.compose.ui.draw.DrawModifierKt.drawWithCache(modifier, (Function1) remembered);
        composer.endReplaceGroup();
        return result;
    }
}
