/*
 * Supplies the platform scroll friction and a fling handler that the composer remembers for the
 * current density.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ScrollDefaults {
    public static final float scrollFriction = ViewConfiguration.getScrollFriction();

    public static final FlingHandler rememberFlingBehavior(Composer composer) {
        DensityInfo infoRequest = (DensityInfo) composer.consume(Locals.densityKey);
        boolean isRequestChanged = composer.changedValue(infoRequest.density());
        Object flingBehaviorState = composer.rememberedValue();

        // A new decay model and handler are built only when the density changes or nothing is
        // remembered yet, so recompositions at the same density reuse one handler.
        if (isRequestChanged || flingBehaviorState == ComposerEmpty.empty) {
            DecayModel decayModel = new DecayModel(infoRequest);
            flingBehaviorState = new FlingHandler(decayModel);
            composer.updateRememberedValue(flingBehaviorState);
        }

        return (FlingHandler) flingBehaviorState;
    }
}
