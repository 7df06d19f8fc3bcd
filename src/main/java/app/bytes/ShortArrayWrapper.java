/*
 * Holds a short array the same way, copied in and out, but passes true to the base constructor.
 */
package app.bytes;

import params.ParameterBase;

public class ShortArrayWrapper extends ParameterBase {

    final short[] values;

    public ShortArrayWrapper(short[] values) {
        super(true);
        this.values = org.bouncycastle.util.Arrays.clone(values);
    }

    public short[] getValues() {
        return org.bouncycastle.util.Arrays.clone(this.values);
    }
}
