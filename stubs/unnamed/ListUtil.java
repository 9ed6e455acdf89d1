// Stand-in for protobuf-javalite's AbstractMessageLite (its static addAll) under the name ListUtil.
package unnamed;

public abstract class ListUtil extends com.google.protobuf.AbstractMessageLite {
}
