/*
 * Dispatches a two-argument callback on kind, and each case acts on the node state of the shared
 * owner. Kind 0 stores the composition reference on that state. Kind 1 attaches to the node a
 * measure action built from the state, the given provider and the state's slot id. Any other kind
 * binds the owner to the node's state, creating that state on first use. Each case returns the
 * unit value.
 */
package unnamed;

public final class SwitchingLambda extends LambdaBase implements ValueProvider {
    public final StateOwner owner;
    public final int kind;

    public SwitchingLambda(StateOwner owner, int kind) {
        super(2);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                TreeNode pathScrollScope = (TreeNode) p0;
                CompositionRef intHealthCondition = (CompositionRef) p1;
                this.owner.requireState().composition = intHealthCondition;
                return UnitValue.instance;
            }
            case 1: {
                TreeNode pathScrollScope = (TreeNode) p0;
                ValueProvider shader = (ValueProvider) p1;
                NodeState navigator = this.owner.requireState();

                pathScrollScope.attach(new MeasureAction(
                    navigator,
                    shader,
                    navigator.slotId
                ));
                return UnitValue.instance;
            }
            default: {
                TreeNode lazyListScopeClass = (TreeNode) p0;
                StateOwner masterwork = (StateOwner) p1;
                NodeState analyzer = lazyListScopeClass.stateHolder;
                StateOwner isolated = this.owner;
                // The node keeps its state across calls, so a state is created once per node and
                // reused afterwards.
                if (analyzer == null) {
                    NodeState newAnalyzer = new NodeState(lazyListScopeClass, isolated.policy);
                    lazyListScopeClass.stateHolder = newAnalyzer;
                    analyzer = newAnalyzer;
                }

                isolated.state = analyzer;
                // The bound state is reset every time. It is updated and its node remeasured only
                // when its policy differs from the owner's.
                isolated.requireState().reset();

                NodeState updatedAnalyzer = isolated.requireState();
                SlotPolicy targetSat = isolated.policy;

                if (updatedAnalyzer.policy != targetSat) {
                    updatedAnalyzer.policy = targetSat;
                    updatedAnalyzer.update(false);
                    TreeNode.requestRemeasure(updatedAnalyzer.node, false, 7);
                }

                return UnitValue.instance;
            }
        }
    }
}
