/*
 * Reads an ASN.1 SEQUENCE as a pair of an object identifier and any value, and re-encodes that
 * pair as a DER sequence.
 */
package app.asn1;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class ObjectPairSequence extends ASN1Object {

    private ASN1ObjectIdentifier first;
    private ASN1Encodable second;

    /**
     * Element 0 must be an ASN1ObjectIdentifier, or the cast throws ClassCastException.
     */
    private ObjectPairSequence(ASN1Sequence sequence) {
        this.first = (ASN1ObjectIdentifier) sequence.getObjectAt(0);
        // A sequence with fewer than two elements fails here with an exception.
        this.second = sequence.getObjectAt(1);
    }

    /**
     * Unlike ItemSequence.getInstance, null is rejected with IllegalArgumentException instead of
     * returning null.
     */
    public static ObjectPairSequence getInstance(Object obj) {
        if (obj instanceof ObjectPairSequence) {
            return (ObjectPairSequence) obj;
        }
        if (obj == null) {
            throw new IllegalArgumentException("null value in getInstance()");
        }
        return new ObjectPairSequence(ASN1Sequence.getInstance(obj));
    }

    /**
     * Builds a new two-element DER sequence on each call; elements past index 1 of the parsed
     * sequence are not kept.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.first);
        vector.add(this.second);
        return new DERSequence(vector);
    }

    public ASN1ObjectIdentifier getFirst() {
        return this.first;
    }

    public ASN1Encodable getSecond() {
        return this.second;
    }
}
