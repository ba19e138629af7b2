// Stand-in for protobuf's InvalidProtocolBufferException (Firestore's protos are not served).
package protobuf;

import java.io.IOException;

public class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
