/*
 * Immutable pair of an audio id and a progress value, compared and hashed by both fields and
 * printed as MediaProgress(audioId=…, progress=…).
 */
package app.media.progress;

public final class MediaProgress {
  public final int audioId;
  public final int progress;

  public MediaProgress(int audioId, int progress) {
    this.audioId = audioId;
    this.progress = progress;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof MediaProgress) {
        if (this.audioId == ((MediaProgress) other).audioId && this.progress == ((MediaProgress) other).progress) {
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
    // For example, audioId 2 and progress 5 give 2 * 31 + 5 = 67. Large ids wrap around silently,
    // and equal objects still hash alike.
    return this.audioId * 31 + this.progress;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("MediaProgress(audioId=");
    builder.append(this.audioId);
    builder.append(", progress=");
    builder.append(this.progress);
    builder.append(")");
    return builder.toString();
  }
}
