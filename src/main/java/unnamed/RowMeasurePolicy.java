/*
 * Measures children in a horizontal row, with width as the main axis and height as the cross axis.
 * measure unpacks the incoming constraints, converts the arrangement's spacing to pixels and
 * passes this policy to RowColumnHelpers.measure, together with a fresh placeable array. The four
 * intrinsic methods estimate sizes without measuring. Children with weight 0 are sized first,
 * children with positive weight share what is left in proportion to their weight, and children
 * with negative weight are skipped. equals, hashCode and toString are built from the arrangement
 * and the alignment.
 */
package unnamed;

import java.util.List;

public final class RowMeasurePolicy implements LayoutMeasurePolicy, TextLayoutSolver {
    public final HorizontalArrangement horizontalArrangement;
    public final VerticalAlignment verticalAlignment;

    public RowMeasurePolicy(HorizontalArrangement horizontalArrangement, VerticalAlignment verticalAlignment) {
        this.horizontalArrangement = horizontalArrangement;
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public final LayoutResult placeHelper(PlaceableItem[] placeables, LayoutScope scope, int[] positions, int width, int height) {
        // Lays out at the given size with an empty alignment-line map. LayoutLambda receives the
        // placeables, this policy, the height and the main-axis positions it needs to place the
        // children.
        return scope.layout(width, height, EmptyMapHolder.instance, new LayoutLambda(placeables, this, height, positions, 3));
    }

    @Override
    public final LayoutResult measure(LayoutScope scope, List list, long constraints) {
        // The constraints arrive packed into one long, so the four bounds are read out before
        // delegating. The array has one slot per child.
        int minWidth = ConstraintsUtils.minWidth(constraints);
        int minHeight = ConstraintsUtils.minHeight(constraints);
        int maxWidth = ConstraintsUtils.maxWidth(constraints);
        int maxHeight = ConstraintsUtils.maxHeight(constraints);
        int spacing = scope.roundToPx(this.horizontalArrangement.getSpacing());
        int size = list.size();
        return RowColumnHelpers.measure(this, minWidth, minHeight, maxWidth, maxHeight, spacing, scope, list, new PlaceableItem[size], size);
    }

    @Override
    public final int minIntrinsicWidth(DensityScope densityScope, List list, int available) {
        int spacing = densityScope.roundToPx(this.horizontalArrangement.getSpacing());
        int index = 0;
        if (list.isEmpty()) {
            return 0;
        }
        // Spacing is capped at available, so spacing alone never pushes remaining below zero.
        int used = Math.min((list.size() - 1) * spacing, available);
        int size = list.size();
        float totalWeight = 0.0f;
        int maxCross = 0;
        for (int i = 0; i < size; i++) {
            IntrinsicChild child = (IntrinsicChild) list.get(i);
            float weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(child));
            if (weight == 0.0f) {
                int remaining;
                // An unbounded budget stays unbounded instead of having used subtracted from
                // Integer.MAX_VALUE.
                if (available == Integer.MAX_VALUE) {
                    remaining = Integer.MAX_VALUE;
                } else {
                    remaining = available - used;
                }
                int mainSize = Math.min(child.maxWidthForHeight(Integer.MAX_VALUE), remaining);
                used += mainSize;
                maxCross = Math.max(maxCross, child.minHeightForWidth(mainSize));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        // The unit is 0 with no weighted children and unbounded with an unbounded budget.
        // Otherwise it is the leftover, floored at 0, divided by the total weight and rounded.
        int weightUnit = totalWeight == 0.0f ? 0 : available == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(Math.max(available - used, 0) / totalWeight);
        int size2 = list.size();
        while (index < size2) {
            IntrinsicChild weightedChild = (IntrinsicChild) list.get(index);
            float weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(weightedChild));
            if (weight > 0.0f) {
                // An unbounded unit is passed on as Integer.MAX_VALUE rather than being scaled by
                // the weight.
                maxCross = Math.max(maxCross, weightedChild.minHeightForWidth(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
            index++;
        }
        return maxCross;
    }

    @Override
    public final int maxIntrinsicWidth(DensityScope densityScope, List list, int available) {
        int spacing = densityScope.roundToPx(this.horizontalArrangement.getSpacing());
        int index = 0;
        if (list.isEmpty()) {
            return 0;
        }
        int used = Math.min((list.size() - 1) * spacing, available);
        int size = list.size();
        float totalWeight = 0.0f;
        int maxCross = 0;
        for (int i = 0; i < size; i++) {
            IntrinsicChild child = (IntrinsicChild) list.get(i);
            float weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(child));
            if (weight == 0.0f) {
                int remaining;
                if (available == Integer.MAX_VALUE) {
                    remaining = Integer.MAX_VALUE;
                } else {
                    remaining = available - used;
                }
                int mainSize = Math.min(child.maxWidthForHeight(Integer.MAX_VALUE), remaining);
                used += mainSize;
                maxCross = Math.max(maxCross, child.maxHeightForWidth(mainSize));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        int weightUnit = totalWeight == 0.0f ? 0 : available == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(Math.max(available - used, 0) / totalWeight);
        int size2 = list.size();
        while (index < size2) {
            IntrinsicChild weightedChild = (IntrinsicChild) list.get(index);
            float weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(weightedChild));
            if (weight > 0.0f) {
                maxCross = Math.max(maxCross, weightedChild.maxHeightForWidth(weightUnit != Integer.MAX_VALUE ? Math.round(weightUnit * weight) : Integer.MAX_VALUE));
            }
            index++;
        }
        return maxCross;
    }

    @Override
    public final int mainAxisSize(PlaceableItem placeable) {
        return placeable.width;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowMeasurePolicy)) {
            return false;
        }
        RowMeasurePolicy rowMeasurePolicy = (RowMeasurePolicy) obj;
        return RuntimeHelpers.equalsNullSafe(this.horizontalArrangement, rowMeasurePolicy.horizontalArrangement) && RuntimeHelpers.equalsNullSafe(this.verticalAlignment, rowMeasurePolicy.verticalAlignment);
    }

    @Override
    public final void populateMainAxisPositions(int totalSize, LayoutScope scope, int[] sizes, int[] outPositions) {
        this.horizontalArrangement.arrange(scope, totalSize, sizes, scope.getLayoutDirection(), outPositions);
    }

    @Override
    public final int minIntrinsicHeight(DensityScope densityScope, List list, int available) {
        int spacing = densityScope.roundToPx(this.horizontalArrangement.getSpacing());
        int maxWeightedUnit = 0;
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        float totalWeight = 0.0f;
        int fixedTotal = 0;
        for (int i = 0; i < size; i++) {
            IntrinsicChild child = (IntrinsicChild) list.get(i);
            float weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(child));
            int childSize = child.maxWidthForHeight(available);
            if (weight == 0.0f) {
                fixedTotal += childSize;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWeightedUnit = Math.max(maxWeightedUnit, Math.round(childSize / weight));
            }
        }
        return ((list.size() - 1) * spacing) + Math.round(maxWeightedUnit * totalWeight) + fixedTotal;
    }

    @Override
    public final int maxIntrinsicHeight(DensityScope densityScope, List list, int available) {
        int spacing = densityScope.roundToPx(this.horizontalArrangement.getSpacing());
        int maxWeightedUnit = 0;
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        float totalWeight = 0.0f;
        int fixedTotal = 0;
        for (int i = 0; i < size; i++) {
            IntrinsicChild child = (IntrinsicChild) list.get(i);
            float weight = CommonUtils.getValueOrZero(CommonUtils.findTypedValue(child));
            int childSize = child.minWidthForHeight(available);
            if (weight == 0.0f) {
                fixedTotal += childSize;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWeightedUnit = Math.max(maxWeightedUnit, Math.round(childSize / weight));
            }
        }
        return ((list.size() - 1) * spacing) + Math.round(maxWeightedUnit * totalWeight) + fixedTotal;
    }

    public final int hashCode() {
        return Float.hashCode(this.verticalAlignment.bias) + (this.horizontalArrangement.hashCode() * 31);
    }

    @Override
    public final long createConstraints(int minMain, int maxMain, int maxCross, boolean clampToLimit) {
        if (!clampToLimit) {
            return ConstraintsFactory.create(minMain, maxMain, 0, maxCross);
        }
        int min = Math.min(minMain, 262142);
        int clampedMax = maxMain == Integer.MAX_VALUE ? maxMain : Math.min(maxMain, 262142);
        int referenceSize = clampedMax == Integer.MAX_VALUE ? min : clampedMax;
        int allowed = ConstraintsFactory.maxAllowedFor(referenceSize);
        int crossLimit = maxCross != Integer.MAX_VALUE ? Math.min(allowed, maxCross) : Integer.MAX_VALUE;
        return ConstraintsFactory.create(min, clampedMax, Math.min(allowed, 0), crossLimit);
    }

    @Override
    public final int crossAxisSize(PlaceableItem placeable) {
        return placeable.height;
    }

    public final String toString() {
        return "RowMeasurePolicy(horizontalArrangement=" + this.horizontalArrangement + ", verticalAlignment=" + this.verticalAlignment + ')';
    }
}
