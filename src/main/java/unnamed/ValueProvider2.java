/*
 * create builds a value chosen by kind, which is fixed per instance, so one provider always yields
 * the same sort of value. Kinds 1, 2 and 10 seed mutable state from stored preferences. Kinds 7
 * and 11 to 13 seed mutable state from constants. Other kinds return a main-thread Handler,
 * defaults, fresh containers, shared objects or Boolean.TRUE. Any kind outside 0 to 17 falls to
 * the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ValueProvider2 implements ValueFactory {
    public final int kind;

    public ValueProvider2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        // "" is the starting text for kind 7 and the fallback for kind 10 when no path is stored.
        Object result = "";
        boolean booleanValue = false;
        Boolean bool = null;
        Object value = null;
        switch (this.kind) {
            case 0:
                return LocalProvider.provide();
            case 1: {
                // Kinds 1, 2 and 10 read preferences, so AppGlobals.context must be set first or
                // create() throws.
                Context context = AppGlobals.context;
                if (context == null) {
                    RuntimeHelpers.throwUninitialized("context");
                    throw null;
                }
                // Kinds 1, 2 and 10 all read the same "PayloadDumper" file in private mode, so
                // the key names must stay in step with the code that writes them.
                SharedPreferences sharedPreferences = context.getSharedPreferences("PayloadDumper", Context.MODE_PRIVATE);
                // When no preferences object comes back, value stays null and the state starts
                // false.
                if (sharedPreferences != null) {
                    bool = Boolean.valueOf(sharedPreferences.getBoolean("isCustomUserAgentEnabled", false));
                    value = bool;
                }
                // A missing key already yields false through getBoolean's default, so both routes
                // give a false state.
                if (value != null) {
                    booleanValue = bool.booleanValue();
                }
                return ComposeUtils.createMutableState(Boolean.valueOf(booleanValue), StatePolicies.defaultPolicy);
            }
            case 2: {
                Context context = AppGlobals.context;
                if (context == null) {
                    RuntimeHelpers.throwUninitialized("context");
                    throw null;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("PayloadDumper", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    value = sharedPreferences.getString("customUserAgent", null);
                }
                // With no stored customUserAgent, the state starts at
                // UserAgentDefaults.defaultUserAgent.
                return ComposeUtils.createMutableState(value == null ? UserAgentDefaults.defaultUserAgent : value, StatePolicies.defaultPolicy);
            }
            case 3:
                // Bound to the main Looper, so work posted through this Handler runs on the main
                // thread.
                return new Handler(Looper.getMainLooper());
            case 4:
                return SharedDefaults.newDefault();
            case 5:
                // Same two leading values as kind 15; only the third differs, 10 here against 3
                // there.
                return new LongTriple(LongConstants.defaultValue, LongConstants.defaultValue, 10L);
            case 6:
                return SharedInstances.defaultInstance;
            case 7:
                return ComposeUtils.createMutableState(result, StatePolicies.defaultPolicy);
            case 8:
                return Boolean.TRUE;
            case 9:
                return new LongState(LongState.initialValue);
            case 10: {
                Context context = AppGlobals.context;
                if (context == null) {
                    RuntimeHelpers.throwUninitialized("context");
                    throw null;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("PayloadDumper", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    value = sharedPreferences.getString("pathOrUrl", null);
                }
                // With no stored pathOrUrl, the state starts as the empty string.
                if (value != null) {
                    result = value;
                }
                return ComposeUtils.createMutableState(result, StatePolicies.defaultPolicy);
            }
            case 11:
                // Kinds 11, 12 and 13 each create a separate false state, so changing one leaves
                // the others alone.
                return ComposeUtils.createMutableState(Boolean.FALSE, StatePolicies.defaultPolicy);
            case 12:
                return ComposeUtils.createMutableState(Boolean.FALSE, StatePolicies.defaultPolicy);
            case 13:
                return ComposeUtils.createMutableState(Boolean.FALSE, StatePolicies.defaultPolicy);
            case 14:
                return new StateContainer();
            case 15:
                return new LongTriple(LongConstants.defaultValue, LongConstants.defaultValue, 3L);
            case 16: {
                // The fourteen styles are passed to StyleSet by position, so their order must
                // match its constructor.
                StyleSpec firstStyle = StyleDefaults.firstStyle();
                StyleSpec secondStyle = StyleDefaults.secondStyle();
                StyleSpec thirdStyle = StyleDefaults.thirdStyle();
                StyleSpec fourthStyle = StyleDefaults.fourthStyle();
                StyleSpec fifthStyle = StyleDefaults.fifthStyle();
                StyleSpec sixthStyle = StyleDefaults.sixthStyle();
                StyleSpec seventhStyle = StyleDefaults.seventhStyle();
                StyleSpec eighthStyle = StyleDefaults.eighthStyle();
                StyleSpec ninthStyle = StyleDefaults.ninthStyle();
                StyleSpec tenthStyle = StyleDefaults.tenthStyle();
                StyleSpec eleventhStyle = StyleDefaults.eleventhStyle();
                StyleSpec twelfthStyle = StyleDefaults.twelfthStyle();
                StyleSpec thirteenthStyle = StyleDefaults.thirteenthStyle();
                StyleSpec fourteenthStyle = StyleDefaults.fourteenthStyle();
                return new StyleSet(firstStyle, secondStyle, thirdStyle, fourthStyle, fifthStyle, sixthStyle, seventhStyle, eighthStyle, ninthStyle, tenthStyle, eleventhStyle, twelfthStyle, thirteenthStyle, fourteenthStyle);
            }
            case 17: {
                // reading the field makes sure FloatDefaults is initialized
                float ignored = FloatDefaults.value;
                return Boolean.TRUE;
            }
            default:
                // -3.4028235E38f is -Float.MAX_VALUE, the lowest finite float, used here with two
                // zeros.
                return new FloatTriple(-3.4028235E38f, 0.0f, 0.0f);
        }
    }
}
