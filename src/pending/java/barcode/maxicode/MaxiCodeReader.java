/*
 * Reads a MaxiCode symbol from the image's black matrix in three stages. decode finds the bounding
 * box of all black pixels, samples a 30 by 33 module grid inside it into one int per row, and
 * passes the packed rows to decodeBits. decodeBits scatters the grid bits into 144 six-bit
 * codewords and runs them through the decoder. It then reads the mode from the first codeword and
 * assembles the data codewords for that mode. decodeResult turns those into text and a Result
 * carrying the summed decoder counts and the mode as metadata.
 */
package barcode.maxicode;

import barcode.BarcodeFormat;
import barcode.BinaryBitmap;
import barcode.ChecksumException;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Reader;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.ResultPoint;

import codec.BitMatrixParser;
import codec.DecodedBitStreamParser;
import app.codec.InterleavedDecoder;

import com.google.zxing.common.BitMatrix;

import java.text.DecimalFormat;
import java.util.Map;

public final class MaxiCodeReader implements Reader {
   /**
    * Shared zero-length array used as the points of every Result, so no symbol locations are
    * reported.
    */
   public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
   public final InterleavedDecoder decoder = new InterleavedDecoder();

   @Override
   public void reset() {
   }

   @Override
   public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
      return this.decode(image, null);
   }

   @Override
   public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
      BitMatrix matrix = image.getBlackMatrix();
      int width = matrix.width;
      int height = matrix.height;
      int minX = width;
      int minY = height;
      int maxX = -1;
      int maxY = -1;

      for (int y = 0; y < matrix.height; y++) {
         for (int x32 = 0; x32 < matrix.rowSize; x32++) {
            int theBits = matrix.bits[y * matrix.rowSize + x32];
            if (theBits != 0) {
               if (y < minY) {
                  minY = y;
               }

               if (y > maxY) {
                  maxY = y;
               }

               int start = x32 * 32;
               if (start < minX) {
                  int bit = 0;

                  // Walks up from bit 0 to the lowest set bit, the leftmost pixel in the word.
                  // With only bit 3 set, shifts by 31, 30 and 29 give zero and the loop stops at
                  // 3; a nonzero word guarantees it ends.
                  while (theBits << 31 - bit == 0) {
                     bit++;
                  }

                  if (start + bit < minX) {
                     minX = start + bit;
                  }
               }

               if (start + 31 > maxX) {
                  int bitx = 31;

                  // Walks down from bit 31 to the highest set bit; bits 3 and 10 in word x32 = 2
                  // give x values 67 and 74.
                  while (theBits >>> bitx == 0) {
                     bitx--;
                  }

                  if (start + bitx > maxX) {
                     maxX = start + bitx;
                  }
               }
            }
         }
      }

      int[] array;
      if (maxX >= minX && maxY >= minY) {
         array = new int[]{minX, minY, maxX - minX + 1, maxY - minY + 1};
      } else {
         array = null;
      }

      int[] enclosingRectangle = array;
      if (enclosingRectangle == null) {
         throw NotFoundException.getNotFoundInstance();
      } else {
         int left = enclosingRectangle[0];
         int top = enclosingRectangle[1];
         int width1 = enclosingRectangle[2];
         int height1 = enclosingRectangle[3];
         int bitsOffset = 0;
         int bitsNextWord = (30 + 32 - 1) / 32;
         int[] bits = new int[33 * ((30 + 32 - 1) / 32)];

         // Sample the 30x33 module grid; odd rows are shifted by half a module.
         for (int y = 0; y < 33; y++) {
            // Samples the middle of each row band, clamped to the box; with a height of 66, row 0
            // reads pixel top + 1 and row 32 reads top + 65.
            int yOffset = top + Math.min((y * height1 + height1 / 2) / 33, height1 - 1);

            for (int x = 0; x < 30; x++) {
               // Odd rows add half the box width before dividing, moving the sample half a module
               // right; with a width of 60, x = 0 reads left + 1 on even rows and left + 2 on odd
               // rows.
               int xOffset = left + Math.min((x * width1 + width1 / 2 + (y & 1) * width1 / 2) / 30, width1 - 1);
               if (matrix.get(xOffset, yOffset)) {
                  bits[bitsOffset + x / 32] |= 1 << (x & 31);
               }
            }

            bitsOffset += bitsNextWord;
         }

         return this.decodeBits(bits);
      }
   }

   private Result decodeBits(int[] bits) throws FormatException, ChecksumException {
      byte[] codewords = new byte[144];
      int bitOffset = 0;

      for (int y = 0; y < 33; y++) {
         int[] bitnrRow = BitMatrixParser.BITNR[y];

         for (int x = 0; x < 30; x++) {
            int bit = bitnrRow[x];
            // BITNR maps each grid cell to a codeword bit, and negative entries are skipped. Bits
            // run six to a codeword, most significant first: bit 13 sets 0x10 in codeword 2.
            if (bit >= 0 && (bits[bitOffset + x / 32] >>> (x & 31) & 1) != 0) {
               codewords[bit / 6] = (byte)(codewords[bit / 6] | 1 << 5 - bit % 6);
            }
         }

         bitOffset += (30 + 32 - 1) / 32;
      }

      int ecErrors = this.decoder.decode(codewords, 0, 10, 10, 0);
      // The mode is read after the first decoder call, so it sees whatever that call left in
      // codewords; only modes 2 to 5 are accepted.
      int mode = codewords[0] & 15;
      switch (mode) {
         case 2:
         case 3:
         case 4: {
            byte[] datawords = new byte[94];
            ecErrors += this.decoder.decode(codewords, 20, 84, 40, 1);
            ecErrors += this.decoder.decode(codewords, 20, 84, 40, 2);
            // The data keeps codewords 0 to 9, then continues from index 20, leaving out indices
            // 10 to 19. Modes 2 to 4 take 84 of these later codewords for 94 bytes; mode 5 takes
            // 68 for 78.
            System.arraycopy(codewords, 0, datawords, 0, 10);
            System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
            return this.decodeResult(datawords, mode, ecErrors);
         }
         case 5: {
            byte[] datawords = new byte[78];
            ecErrors += this.decoder.decode(codewords, 20, 68, 56, 1);
            ecErrors += this.decoder.decode(codewords, 20, 68, 56, 2);
            System.arraycopy(codewords, 0, datawords, 0, 10);
            System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
            return this.decodeResult(datawords, mode, ecErrors);
         }
         default:
            throw FormatException.getFormatInstance();
      }
   }

   private Result decodeResult(byte[] datawords, int mode, int ecErrors) throws FormatException {
      StringBuilder result = new StringBuilder(144);
      switch (mode) {
         case 2:
         case 3:
            String postcode;
            if (mode == 2) {
               // A postcode length above 10 throws. Otherwise the pattern of pl zeros pads the
               // number to pl digits, so 1234 with length 6 becomes 001234, and a longer number is
               // not cut.
               int pc = DecodedBitStreamParser.getInt(datawords, DecodedBitStreamParser.POSTCODE);
               int pl = DecodedBitStreamParser.getInt(datawords, DecodedBitStreamParser.POSTCODE_LENGTH);
               if (pl > 10) {
                  throw FormatException.getFormatInstance();
               }

               postcode = new DecimalFormat("0000000000".substring(0, pl)).format((long)pc);
            } else {
               StringBuilder sb = new StringBuilder(6);
               byte[][] sets = DecodedBitStreamParser.SETS;

               for (int i = 0; i < 6; i++) {
                  byte[] set = sets[i];
                  sb.append(DecodedBitStreamParser.SET_CHARS[0].charAt(DecodedBitStreamParser.getInt(datawords, set)));
               }

               postcode = sb.toString();
            }

            // Country and service print with at least three digits, so 56 becomes 056.
            DecimalFormat threeDigits = new DecimalFormat("000");
            String country = threeDigits.format((long)DecodedBitStreamParser.getInt(datawords, DecodedBitStreamParser.COUNTRY_CODE));
            String service = threeDigits.format((long)DecodedBitStreamParser.getInt(datawords, DecodedBitStreamParser.SERVICE_CLASS));
            // In each decodeText call the two numbers add up to that mode's datawords length: 10 +
            // 84 and 1 + 93 for 94 bytes, 1 + 77 for 78.
            result.append(DecodedBitStreamParser.decodeText(10, 84, datawords));
            if (result.toString().startsWith("[)>\u001e01\u001d")) {
               result.insert(9, postcode + '\u001d' + country + '\u001d' + service + '\u001d');
            } else {
               result.insert(0, postcode + '\u001d' + country + '\u001d' + service + '\u001d');
            }
            break;
         case 4:
            result.append(DecodedBitStreamParser.decodeText(1, 93, datawords));
            break;
         case 5:
            result.append(DecodedBitStreamParser.decodeText(1, 77, datawords));
      }

      Result decoderResult = new Result(result.toString(), datawords, NO_POINTS, BarcodeFormat.MAXICODE);
      // ecErrors sums every decoder call made for this symbol, and the mode number is stored as
      // the error-correction level string.
      decoderResult.putMetadata(ResultMetadataType.ERRORS_CORRECTED, ecErrors);
      String ecLevel = String.valueOf(mode);
      if (ecLevel != null) {
         decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return decoderResult;
   }
}
