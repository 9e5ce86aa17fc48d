/*
 * Parcelable carrying a version, an Account2 payload and an AccountAccessorRequest; CREATOR builds
 * instances when reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEnvelope extends BaseParcelable {

	public static final Parcelable.Creator<ParcelableEnvelope> CREATOR = new ResultParcelCreator2 (  )  ;

	public final AccountAccessorRequest metadata;
	public final int version;
	public final Account2 payload;
	
	public ParcelableEnvelope( int version, Account2 payload,AccountAccessorRequest metadata ){
		this.version   =  version; 
		this.payload = payload; 
		this.metadata =  metadata ; 
	}

	@Override public void writeToParcel( Parcel parcel,  int flags ) {
		// beginObject opens a framed object with header id 20293 and returns a position that
		// finishObject needs to close the frame; fields 1, 2 and 3 are written between the two
		// calls.
		int start = ParcelWriter.beginObject(parcel, 20293); 
		ParcelWriter.writeInt(parcel, 1, this.version);  
		ParcelWriter.writeParcelable(parcel, 2, this.payload, flags); 
		ParcelWriter.writeParcelable(parcel, 3, this.metadata, flags); 
		ParcelWriter.finishObject(parcel, start);
	}
}
