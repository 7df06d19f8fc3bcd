package app.asn1;

import org.bouncycastle.asn1.a1_2;
import org.bouncycastle.asn1.e_2;
import org.bouncycastle.asn1.f_2;
import org.bouncycastle.asn1.m_2;
import org.bouncycastle.asn1.n_2;
import org.bouncycastle.asn1.r_2;
import org.bouncycastle.asn1.s_2;

public class ObjectPairSequence extends m_2 {

    private n_2 first;
    private e_2 second;

    /**
     * Element 0 must be an n_2, or the cast throws ClassCastException.
     */
    private ObjectPairSequence(s_2 sequence) {
        this.first = (n_2) sequence.s(0);
        this.second = sequence.s(1);
    }

    /**
     * An existing instance is returned unchanged; null is rejected, unlike
     * ItemSequence.getInstance, which returns null.
     */
    public static ObjectPairSequence getInstance2(Object obj) {
        if (obj instanceof ObjectPairSequence) {
            return (ObjectPairSequence) obj;
        }
        if (obj == null) {
            throw new IllegalArgumentException("null value in getInstance()");
        }
        return new ObjectPairSequence(s_2.q(obj));
    }

    @Override
    public r_2 b() {
        // The order first, then second, must match the order the constructor reads.
        f_2 vector = new f_2(2);
        vector.a(this.first);
        vector.a(this.second);
        return new a1_2(vector);
    }

    public n_2 getFirst() {
        return this.first;
    }

    public e_2 getSecond() {
        return this.second;
    }
}
