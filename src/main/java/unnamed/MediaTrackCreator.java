/*
 * Rebuilds a MediaTrack from a parcel written in a field-tagged object format. createFromParcel
 * reads the header to find where the object ends, then reads one field after another up to that
 * position, dispatching on each field's number. It then converts the custom data string to JSON
 * and calls the MediaTrack constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaTrackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gives the end position of this object's data; the loop reads only up to it.
        int i = ParcelReader.validateObjectHeader(parcel);
        String contentId = null;
        String contentType = null;
        String name = null;
        String language = null;
        ArrayList roles = null;
        String customDataJson = null;
        // Fields absent from the parcel keep these defaults: 0 for the numbers and null for the
        // strings, the roles and the custom data.
        long id = 0;
        int type = 0;
        int subtype = 0;
        while (parcel.dataPosition() < i) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which the switch treats as
            // the field number.
            switch ((char) readInt) {
                case 2:
                    id = ParcelReader.readLong(parcel, readInt);
                    break;
                case 3:
                    type = ParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    contentId = ParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    contentType = ParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    name = ParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    language = ParcelReader.createString(parcel, readInt);
                    break;
                case '\b':
                    subtype = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\t':
                    roles = ParcelReader.createStringList(parcel, readInt);
                    break;
                case '\n':
                    customDataJson = ParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Any other field number, including 1, goes to skipUnknownField.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks the read position against the end found in the header.
        ParcelReader.ensureAtEnd(parcel, i);
        Pattern pattern = JsonPatterns.PATTERN;
        JSONObject jSONObject = null;
        if (customDataJson != null) {
            try {
                // Custom data that is not valid JSON is dropped, and the track is built with null
                // custom data instead of failing.
                jSONObject = new JSONObject(customDataJson);
            } catch (JSONException unused) {
            }
        }
        return new MediaTrack(id, type, contentId, contentType, name, language, subtype, roles, jSONObject);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaTrack[i];
    }
}
