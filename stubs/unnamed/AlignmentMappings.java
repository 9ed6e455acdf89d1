// Stand-in for the switch map the compiler makes for a switch over android.text.Layout.Alignment.
package unnamed;

import android.text.Layout;

public final class AlignmentMappings {
    /** Normal 1, center 2, opposite 3 (by ordinal). */
    public static final int[] $SwitchMap$android$text$Layout$Alignment = new int[Layout.Alignment.values().length];

    static {
        $SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_NORMAL.ordinal()] = 1;
        $SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_CENTER.ordinal()] = 2;
        $SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_OPPOSITE.ordinal()] = 3;
    }

    private AlignmentMappings() {}
}
