/*
 * Holds a byte array as a parameter, copying it on construction and on every read, so neither
 * side's later edits reach the other.
 */
package app.bytes;

import params.ParameterBase;

public class ByteArrayWrapper extends ParameterBase {

    final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        super(false);
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
    }

    public byte[] getBytes() {
        return org.bouncycastle.util.Arrays.clone(this.bytes);
    }
}
