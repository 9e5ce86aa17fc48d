/*
 * Rebuilds a ParcelableDataEntry from a parcel by reading tagged fields until the end position
 * that readHeader returns. Absent fields keep their defaults and unknown fields are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SessionInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int headerEnd = ParcelReader.readHeader(parcel);
		String mediaMetadataId = null;
		String externalSessionId = null;
		String recordingId = null;
		String timestamp = null;
		boolean cameraOn = false;
		int mediaLengthSeconds = 0;
		// Absent fields keep these defaults: null strings and list, false, and 0.
		ArrayList events = null;
		while (parcel.dataPosition() < headerEnd) {
			int fieldHeader = parcel.readInt();
			// The (char) cast keeps the low 16 bits as the field id, so header 0x00080003 selects
			// id 3, recordingId.
			switch ((char) fieldHeader) {
				case 1:
					mediaMetadataId = ParcelReader.readString(parcel, fieldHeader);
					continue;
				case 2:
					externalSessionId = ParcelReader.readString(parcel, fieldHeader);
					continue;
				case 3:
					recordingId = ParcelReader.readString(parcel, fieldHeader);
					continue;
				case 4:
					timestamp = ParcelReader.readString(parcel, fieldHeader);
					continue;
				case 5:
					cameraOn = ParcelReader.readBoolean(parcel, fieldHeader);
					continue;
				case 6:
					mediaLengthSeconds = ParcelReader.readInt(parcel, fieldHeader);
					continue;
				case 7:
					events = ParcelReader.readParcelableList(parcel, fieldHeader, TokenInfo.CREATOR);
					continue;
				default:
					// Unknown ids are passed over so that extra fields do not stop the read.
					ParcelReader.skipUnknownField(parcel, fieldHeader);
			}
		}
		// Called with the same end position that bounds the loop.
		ParcelReader.finishRead(parcel, headerEnd);
		return new ParcelableDataEntry(
				mediaMetadataId,
				externalSessionId,
				recordingId,
				timestamp,
				cameraOn,
				mediaLengthSeconds,
				events);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ParcelableDataEntry[size];
	}
}
