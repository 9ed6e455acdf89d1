// Stand-in for protobuf-javalite's AbstractMessageLite (its static addAll) under the name ProtobufLists.
package unnamed;

public abstract class ProtobufLists extends com.google.protobuf.AbstractMessageLite {
}
