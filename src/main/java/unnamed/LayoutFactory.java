/*
 * Declares one method that builds a LayoutOutput from a packed long, a MeasureInput and a
 * SizeComputer.
 */
package unnamed;

public interface LayoutFactory {
    LayoutOutput layout(long packedValue, MeasureInput measureInput, SizeComputer sizeComputer);
}
