package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallback implements Function2 {
    public final int kind;
    public final RowScopeContent target;
    public final RowScope scope;

    public ComposeCallback(RowScopeContent target, RowScope scope, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj, Object index) {
        // Both kinds run the same body.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) index).getClass();
                // The index argument is only null-checked by getClass(), which throws on null. The
                // flags passed on are always BackHandlerKt.updateChangedFlags(55), whatever the caller sent.
                this.target.content(this.scope, composer, BackHandlerKt.updateChangedFlags(55));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) index).getClass();
                this.target.content(this.scope, composer2, BackHandlerKt.updateChangedFlags(55));
                return Unit.INSTANCE;
        }
    }
}
