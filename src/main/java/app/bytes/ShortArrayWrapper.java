package app.bytes;

import params.ParameterBase;

/**
 * Passes true to ParameterBase, where ByteArrayWrapper passes false.
 */
public class ShortArrayWrapper extends ParameterBase {

    final short[] values;

    public ShortArrayWrapper(short[] values) {
        super(true);
        this.values = org.bouncycastle.util.a_2.i(values);
    }

    public short[] getValues() {
        return org.bouncycastle.util.a_2.i(this.values);
    }
}
