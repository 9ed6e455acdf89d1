// Stand-in for protobuf-javalite's AbstractMessageLite (its static addAll) under the name F.
package unnamed;

public abstract class F extends com.google.protobuf.AbstractMessageLite {
}
