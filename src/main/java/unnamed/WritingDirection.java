/*
 * Defines two constants, Ltr and Rtl, usable wherever a MeasureInput is expected.
 */
package unnamed;

public enum WritingDirection implements MeasureInput {
    Ltr,
    Rtl;

    private WritingDirection() {
    }
}
