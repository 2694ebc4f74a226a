/*
 * Immutable value that holds a track's name, duration and URI, with equality, hashing and text
 * form all built from those three fields. The constructor rejects a null name or URI. Two
 * instances are equal exactly when name, duration and URI all match, and hashCode uses the same
 * three fields, so equal tracks hash alike.
 */
package app.media.entity;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class TrackEntity {
  public final String name;
  public final long duration;
  public final Uri uri;

  public TrackEntity(String name, long duration, Uri uri) {
    super();
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(uri, "uri");
    this.name = name;
    this.duration = duration;
    this.uri = uri;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TrackEntity) {
        if (Intrinsics.areEqual(this.name, ((TrackEntity) other).name) && this.duration == ((TrackEntity) other).duration && Intrinsics.areEqual(this.uri, ((TrackEntity) other).uri)) {
          return true;
        }
        return false;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String trackName = this.name;
    int uriHash = 0;
    int nameHash;
    if (trackName != null) {
      nameHash = trackName.hashCode();
    } else {
      nameHash = 0;
    }

    // The hash works out as (nameHash * 31 + durationHash) * 31 + uriHash. Reusing exactly the
    // fields that equals compares keeps hash sets and maps consistent with equality.
    int partialHash = (Long.hashCode(this.duration) + nameHash * 31) * 31;
    Uri trackUri = this.uri;
    if (trackUri != null) {
      uriHash = trackUri.hashCode();
    }

    return partialHash + uriHash;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("TrackEntity(name=");
    builder.append(this.name);
    builder.append(", duration=");
    builder.append(this.duration);
    builder.append(", uri=");
    builder.append(this.uri);
    builder.append(")");
    return builder.toString();
  }
}
