package unnamed;

// Invokes the stored block with the applier's current node and the stored value.
public final class SlotKindProvider extends vx {
    public static final SlotKindProvider DEFAULT = new SlotKindProvider(0, 2, 1);

    public SlotKindProvider(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void a(v9 args, L4 applier, xH slots, xb manager) {
        // Slot 0 holds the value and slot 1 the block, matching the names returned by c().
        Object value = args.g(0);
        ((Vk) args.g(1)).j(applier.i(), value);
    }

    @Override
    public final String c(int slot) {
        if (So.t(slot, 0)) {
            return "value";
        }
        if (So.t(slot, 1)) {
            return "block";
        }
        // Slots other than 0 and 1 use the superclass names.
        return super.c(slot);
    }
}
