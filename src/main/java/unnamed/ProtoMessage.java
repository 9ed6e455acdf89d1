/*
 * A builder over a protobuf GeneratedMessageLite default instance that adds nothing beyond its
 * base class.
 */
package unnamed;

public final class ProtoMessage extends BuilderBase implements MessageSource {
   public ProtoMessage(com.google.protobuf.GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
