package unnamed;

import kotlin.Unit;

public final class ComposeCallback implements Vk {
    public final int kind;
    public final nc target;
    public final Na scope;

    public ComposeCallback(nc target, Na scope, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.scope = scope;
    }

    @Override
    public final Object j(Object obj, Object index) {
        // Both kinds run the same body.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) index).getClass();
                // The index argument is only null-checked by getClass(), which throws on null. The
                // flags passed on are always BackHandlerKt.updateChangedFlags(55), whatever the caller sent.
                int i = BackHandlerKt.updateChangedFlags(55);
                this.target.q(this.scope, composer, i);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) index).getClass();
                int i2 = BackHandlerKt.updateChangedFlags(55);
                this.target.q(this.scope, composer2, i2);
                return Unit.INSTANCE;
        }
    }
}
