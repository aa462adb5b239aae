/*
 * Copies a codeword block, or every other byte of it, into an int array. It passes that array to
 * the held decoder's a method and writes the resulting data bytes back in place.
 */
package app.codec;

import va.d_2;

public final class InterleavedDecoder {
    public final eb.c_2 decoder =
            new eb.c_2(eb.a_2.o);

    // Mode 0 corrects all codewords together; modes 1 and 2 correct only the even or odd positions.
    public final int decode(byte[] data, int offset, int length, int ecLength, int mode) throws d_2 {
        int stride = (mode == 0) ? 1 : 2;
        int total = length + ecLength;
        int[] words = new int[total / stride];
        // For example, mode 2 with length 4 and ecLength 2 gives 6 bytes and fills words 0 to 2
        // from offsets 1, 3 and 5.
        for (int i = 0; i < total; ++i) if (mode == 0 || i % 2 == mode - 1) words[i / stride] = data[offset + i] & 0xFF;

        int correctionLevel;
        try { correctionLevel = decoder.a(words, ecLength / stride); }
        catch (eb.d_2 e) { throw d_2.a(); }

        // Only data positions are written back; the error-correction bytes stay as read.
        for (int i = 0; i < length; ++i) if (mode == 0 || i % 2 == mode - 1) data[offset + i] = (byte) words[i / stride];
        return correctionLevel;
    }
}
