/*
 * Value key pairing a page or spread index with a view side. It identifies decode tasks in the
 * manager's running and retry maps and in pending-queue checks. Equality and hashing use both
 * fields, so two keys built separately from the same numbers match.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

public class DecodeTaskKey {
    final int index;
    final int viewSide;
    public DecodeTaskKey( int index, int viewSide ) {
        this.index = index;
        this.viewSide = viewSide;
    }

    /**
     * Lets equals refuse a match when the other object's class narrows equality; for this class it
     * accepts any DecodeTaskKey.
     */
    public boolean canEqual( Object other ) {
        return other instanceof DecodeTaskKey;
    }

    @java.lang.Override
    public boolean equals( Object o ) {
        if( o == this ) return true;
        if( !( o instanceof DecodeTaskKey ) ) return false;
        DecodeTaskKey other = ( DecodeTaskKey ) o;
        if( !other.canEqual( ( java.lang.Object ) this ) ) return false;
        if( this.index != other.index ) return false;
        if( this.viewSide != other.viewSide ) return false;
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Example: index 2, side 1 gives (1 × 59 + 2) × 59 + 1 = 3600.
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.index;
        result = result * PRIME + this.viewSide;
        return result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "BitmapLoadManager.DecodeTask.KeyObject(" + "index=" + this.index + ", viewSide=" + this.viewSide +
                ")";
    }
}
