package unnamed;

import kotlin.jvm.functions.Function2;

// Invokes the stored block with the applier's current node and the stored value.
public final class SlotKindProvider extends Renderer {
    public static final SlotKindProvider DEFAULT = new SlotKindProvider(0, 2, 1);

    public SlotKindProvider(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }

    @Override
    public final void execute(RenderScope args, Applier applier, RenderState slots, RenderOffset manager) {
        // Slot 0 holds the value and slot 1 the block, matching the names returned by objectParamName().
        Object value = args.getObject(0);
        ((Function2) args.getObject(1)).invoke(applier.current, value);
    }

    @Override
    public final String objectParamName(int slot) {
        if (slot == 0) {
            return "value";
        }
        if (slot == 1) {
            return "block";
        }
        // Slots other than 0 and 1 use the superclass names.
        return super.objectParamName(slot);
    }
}
