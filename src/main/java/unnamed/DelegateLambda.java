/*
 * Defers a registration: it holds an owner, an action, a scope, a tag and options. When invoked
 * with no arguments, it passes them to the owner's register method and returns Unit.
 */
package unnamed;

public final class DelegateLambda extends FunctionBase implements Supplier {
    public final ActionRegistry owner;
    public final Supplier action;
    public final ActionScope scope;
    public final String tag;
    public final ActionOptions options;

    public DelegateLambda(ActionRegistry owner, Supplier action, ActionScope scope, String tag, ActionOptions options) {
        super(0);
        this.owner = owner;
        this.action = action;
        this.scope = scope;
        this.tag = tag;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        this.owner.register(this.action, this.scope, this.tag, this.options);
        return UnitValue.INSTANCE;
    }
}
