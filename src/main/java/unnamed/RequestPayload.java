/*
 * Holds a request's status, message, token, entries, events, tags and extras. It writes them to a
 * Parcel as one header-framed object whose fields carry ids 1 to 7, and exposes a
 * RequestPayloadCreator through CREATOR for the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestPayload extends AbstractParcelable {

  public static final Parcelable.Creator<RequestPayload> CREATOR = new RequestPayloadCreator();

  public final RequestStatus status;
  public final String message;
  public final String token;
  public final RequestEntry[] entries;
  public final RequestEvent[] events;
  public final String[] tags;
  public final RequestExtra[] extras;

  public RequestPayload(
      RequestStatus status,
      String message,
      String token,
      RequestEntry[] entries,
      RequestEvent[] events,
      String[] tags,
      RequestExtra[] extras) {
    this.status = status;
    this.message = message;
    this.token = token;
    this.entries = entries;
    this.events = events;
    this.tags = tags;
    this.extras = extras;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // beginHeader returns the position that finishHeader needs to close the object, so every field
    // write has to sit between the two calls.
    int beginObjectHeader = ParcelWriter.beginHeader(dest, 20293);
    // Each field is written under its own id, which identifies it when read back; changing an id
    // changes the parcel layout.
    ParcelWriter.writeParcelable(dest, 1, status, flags);
    ParcelWriter.writeString(dest, 2, message);
    ParcelWriter.writeString(dest, 3, token);
    ParcelWriter.writeTypedArray(dest, 4, entries, flags);
    ParcelWriter.writeTypedArray(dest, 5, events, flags);
    ParcelWriter.writeStringArray(dest, 6, tags);
    ParcelWriter.writeTypedArray(dest, 7, extras, flags);
    ParcelWriter.finishHeader(dest, beginObjectHeader);
  }
}
