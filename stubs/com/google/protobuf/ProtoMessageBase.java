// Stand-in for protobuf-javalite's GeneratedMessageLite.DefaultInstanceBasedParser, open to the app's parsers under the name ProtoMessageAdapter extends.
package com.google.protobuf;

public abstract class ProtoMessageBase extends GeneratedMessageLite.DefaultInstanceBasedParser {
    protected ProtoMessageBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
