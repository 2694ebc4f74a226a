// Part of the stand-in for the app's GraphQL backend, which can't be had here.
package stubs.server;

/**
 * Makes small but valid MPEG-1 Layer III (MP3) files of silence, so the content zips need no shipped audio.
 *
 * <p>Every frame is the same 104 bytes: a 4-byte header (sync 0xFFF, MPEG-1, Layer III, no CRC, 32 kbit/s,
 * 44.1 kHz, no padding, mono) followed by 17 bytes of side information and 83 bytes of main data, all zero.
 * Zeroed side information means part2_3_length = 0 and big_values = 0 in both granules, i.e. no Huffman data,
 * so a decoder outputs 1152 samples of silence per frame. Frame length = 144 * 32000 / 44100 = 104 bytes
 * (rounded down, padding bit clear). The stream is constant bit rate, so players derive the duration from the
 * file size (no Xing/Info header needed): 1152 / 44100 s = about 26.1 ms per frame.
 */
public final class SilentMp3 {
  public static final int SAMPLE_RATE = 44_100;
  public static final int SAMPLES_PER_FRAME = 1152;
  public static final int FRAME_BYTES = 104;
  private static final byte[] HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC0};

  private SilentMp3() {}

  /** Number of frames needed to last at least {@code seconds}. */
  public static int framesFor(double seconds) {
    return (int) Math.ceil(seconds * SAMPLE_RATE / SAMPLES_PER_FRAME);
  }

  /** A silent MP3 lasting {@code seconds} (rounded up to whole frames; at least one frame). */
  public static byte[] ofSeconds(double seconds) {
    int frames = Math.max(1, framesFor(seconds));
    byte[] out = new byte[frames * FRAME_BYTES];
    for (int f = 0; f < frames; f++) {
      System.arraycopy(HEADER, 0, out, f * FRAME_BYTES, HEADER.length);
    }
    return out;
  }
}
