/*
 * Wraps an ASN.1 SET whose elements are read as ObjectPairSequence pairs, and encodes back as that
 * same set.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;

public class ItemSequence extends ASN1Object {

    private ASN1Set items;

    private ItemSequence(ASN1Set set) {
        this.items = set;
    }

    /**
     * Returns the same object for an ItemSequence and null for null; anything else is parsed as a
     * SET, which Bouncy Castle rejects with an exception if it is not one.
     */
    public static ItemSequence getInstance(Object o) {
        if (o instanceof ItemSequence) {
            return (ItemSequence) o;
        } else if (o != null) {
            return new ItemSequence(ASN1Set.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.items;
    }

    /**
     * Returns null for an empty set; element 0 is parsed again on each call.
     */
    public ObjectPairSequence getFirstItem() {
        if (this.items.size() == 0) {
            return null;
        }

        return ObjectPairSequence.getInstance(this.items.getObjectAt(0));
    }

    /**
     * Builds a new array on each call; one element that ObjectPairSequence.getInstance rejects makes the whole call
     * throw.
     */
    public ObjectPairSequence[] getItems() {
        ObjectPairSequence[] result = new ObjectPairSequence[this.items.size()];

        for (int i = 0; i != result.length; ++i) {
            result[i] = ObjectPairSequence.getInstance(this.items.getObjectAt(i));
        }

        return result;
    }

    public boolean hasMultiple() {
        return this.items.size() > 1;
    }

    public int size() {
        return this.items.size();
    }
}
