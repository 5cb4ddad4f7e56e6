/*
 * Tags a value as text (type 0, keeping the string) or bytes (type 1). The bytes constructor only
 * rejects null, and sets text to null.
 */
package app.result;

import java.util.Objects;

public final class Payload {
    public final String text;
    public final int type;

    public Payload(String str) {
        this.text = str;
        this.type = 0;
    }

    public Payload(byte[] bArr) {
        Objects.requireNonNull(bArr);
        this.text = null;
        this.type = 1;
    }
}
