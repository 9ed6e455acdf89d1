// Stand-in for protobuf-javalite's GeneratedMessageLite.DefaultInstanceBasedParser under its minified name fl, open to the app's parsers.
package com.google.protobuf;

public class fl<T extends GeneratedMessageLite<T, ?>> extends GeneratedMessageLite.DefaultInstanceBasedParser<T> {
    public fl(T defaultInstance) {
        super(defaultInstance);
    }
}
