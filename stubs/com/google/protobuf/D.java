// Stand-in for protobuf-javalite's GeneratedMessageLite under its minified name D: the real runtime, reached through the minified il, No and bp types.
package com.google.protobuf;

import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.M;
import unnamed.No;
import unnamed.bp;
import unnamed.il;

public abstract class D<MessageType, BuilderType> extends GeneratedMessageLite {
    private static final No<?> EMPTY_LIST = new M<>(0);

    static {
        EMPTY_LIST.makeImmutable();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(il.values()[method.ordinal()], arg0, arg1);
    }

    public abstract Object dynamicMethod(il method, Object arg0, Object arg1);

    @SuppressWarnings("unchecked")
    protected static <E> No<E> emptyProtobufList() {
        return (No<E>) EMPTY_LIST;
    }

    protected static <E> No<E> mutableCopy(No<E> list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, ByteBuffer data) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, data));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, ByteBuffer data, ExtensionRegistryLite registry) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, data, registry));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, ByteString data) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, data));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, ByteString data, ExtensionRegistryLite registry) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, data, registry));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, byte[] data) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, data));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, byte[] data, ExtensionRegistryLite registry) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, data, registry));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, InputStream input) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, input));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, InputStream input, ExtensionRegistryLite registry) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, input, registry));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, CodedInputStream input) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, input));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, CodedInputStream input, ExtensionRegistryLite registry) throws bp {
        return parse(() -> GeneratedMessageLite.parseFrom(defaultInstance, input, registry));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseDelimitedFrom(T defaultInstance, InputStream input) throws bp {
        return parse(() -> GeneratedMessageLite.parseDelimitedFrom(defaultInstance, input));
    }

    protected static <T extends GeneratedMessageLite<T, ?>> T parseDelimitedFrom(T defaultInstance, InputStream input, ExtensionRegistryLite registry) throws bp {
        return parse(() -> GeneratedMessageLite.parseDelimitedFrom(defaultInstance, input, registry));
    }

    private interface Parse<T> {
        T run() throws InvalidProtocolBufferException;
    }

    private static <T> T parse(Parse<T> parse) throws bp {
        try {
            return parse.run();
        } catch (InvalidProtocolBufferException e) {
            throw new bp(e);
        }
    }
}
