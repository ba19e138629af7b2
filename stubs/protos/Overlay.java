// Stand-in for Firestore's stored overlay proto (not served): the bytes it was read from.
package protos;

import protobuf.ProtoParseException;

public final class Overlay {
    public final byte[] bytes;

    private Overlay(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Overlay parseFrom(byte[] bytes) throws ProtoParseException {
        // Never parses or throws; protobuf's parseFrom rejects malformed bytes.
        return new Overlay(bytes);
    }
}
