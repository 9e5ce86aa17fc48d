/*
 * Value object for one list change, holding a type code, two int positions and an optional
 * payload, with equality rules and a readable debug label.
 */
package unnamed;

public final class ChangeOp {
    public int from;
    public Object payload;
    public byte type;
    public int to;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeOp)) {
            return false;
        }
        ChangeOp changeOp = (ChangeOp) obj;
        byte type = this.type;
        if (type != changeOp.type) {
            return false;
        }
        // For type 8 (labelled "mv"), a move between neighbours equals its reverse, so from 3 to 4
        // matches from 4 to 3, and in that case the payload is not compared.
        if (type == 8 && Math.abs(this.to - this.from) == 1 && this.to == changeOp.from && this.from == changeOp.to) {
            return true;
        }
        if (this.to != changeOp.to || this.from != changeOp.from) {
            return false;
        }
        Object payload = this.payload;
        if (payload != null) {
            if (!payload.equals(changeOp.payload)) {
                return false;
            }
        } else if (changeOp.payload != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The payload is left out of the hash; for example, type 1, from 2, to 5 gives (31+2)*31+5
        // = 1028.
        return (((this.type * 31) + this.from) * 31) + this.to;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Output is the identity hash in hex followed by a tail such as "[mv,s:3c:4,p:null]" for
        // type 8 from 3 to 4; codes other than 1, 2, 4 and 8 print "??".
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("[");
        byte b = this.type;
        String str = "??";
        if (b != 1) {
            if (b == 2) {
                str = "rm";
            } else if (b == 4) {
                str = "up";
            } else if (b == 8) {
                str = "mv";
            }
        } else {
            str = "add";
        }
        sb.append(str);
        sb.append(",s:");
        sb.append(this.from);
        sb.append("c:");
        sb.append(this.to);
        sb.append(",p:");
        sb.append(this.payload);
        sb.append("]");
        return sb.toString();
    }
}
