package cn.zenbedex.android.bugly.codec;

import cn.zenbedex.android.shell.crypto.StringDecoder;

public class Base64Codec {

    public static final String lineSeparator = StringDecoder.decode("", "", "");

    public static byte[] decodeTable = new byte[256];
    public static byte[] encodeTable = new byte[64];

    // Base64-like alphabet: lower case first, then upper case and digits,
    // with p/q and I/J swapped and '~' in place of '+'.
    static {
        for (int i = 0; i < 255; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a');
        }
        decodeTable['p'] = 16;
        decodeTable['q'] = 15;
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (26 + i - 'A');
        }
        decodeTable['I'] = 35;
        decodeTable['J'] = 34;
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (52 + i - '0');
        }
        decodeTable['~'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (byte) ('a' + i);
        }
        encodeTable[15] = 'q';
        encodeTable[16] = 'p';
        for (int i = 26, k = 0; i <= 51; i++, k++) {
            encodeTable[i] = (byte) ('A' + k);
        }
        encodeTable[34] = 'J';
        encodeTable[35] = 'I';
        for (int i = 52, k = 0; i <= 61; i++, k++) {
            encodeTable[i] = (byte) ('0' + k);
        }
        encodeTable[62] = '~';
        encodeTable[63] = '/';
    }

    public static byte[] getLineSeparatorBytes() {
        byte[] bytes = null;
        try {
            bytes = StringDecoder.decode("", "", "").getBytes(StringDecoder.decode("", "", ""));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return bytes;
    }

    public static byte[] encode(byte[] data) {
        return encodeChunked(data, false);
    }

    public static byte[] encodeChunked(byte[] data, boolean chunked) {
        int bitCount = data.length * 8;
        int remainderBits = bitCount % 24;
        int groupCount = bitCount / 24;
        int outputLength;
        if (remainderBits != 0) {
            outputLength = (groupCount + 1) * 4;
        } else {
            outputLength = groupCount * 4;
        }

        int lineCount;
        if (chunked) {
            if (getLineSeparatorBytes().length == 0) {
                lineCount = 0;
            } else {
                lineCount = (int) Math.ceil(outputLength / 76.0F);
            }
            outputLength += getLineSeparatorBytes().length * lineCount;
        } else {
            lineCount = 0;
        }

        byte[] out = new byte[outputLength];
        int group = 0;
        int pos = 0;
        int linesWritten = 0;
        int nextLineEnd = 76;
        for (; group < groupCount; group++) {
            int offset = group * 3;
            byte first = data[offset];
            byte second = data[offset + 1];
            byte third = data[offset + 2];
            byte secondLow = (byte) (second & 0xf);
            byte firstLow = (byte) (first & 3);

            // Shift right and clear the sign-extended bits of negative bytes
            int firstShifted = first >> 2;
            if ((first & ~0x7f) != 0) {
                firstShifted ^= 0xc0;
            }
            byte firstHigh = (byte) firstShifted;

            int secondShifted = second >> 4;
            if ((second & ~0x7f) != 0) {
                secondShifted ^= 0xf0;
            }
            byte secondHigh = (byte) secondShifted;

            int thirdShifted = third >> 6;
            if ((third & ~0x7f) != 0) {
                thirdShifted ^= 0xfc;
            }
            byte thirdHigh = (byte) thirdShifted;

            out[pos] = encodeTable[firstHigh];
            out[pos + 1] = encodeTable[firstLow << 4 | secondHigh];
            out[pos + 2] = encodeTable[secondLow << 2 | thirdHigh];
            out[pos + 3] = encodeTable[third & 0x3f];
            pos += 4;
            if (chunked && pos == nextLineEnd) {
                System.arraycopy(getLineSeparatorBytes(), 0, out, pos, getLineSeparatorBytes().length);
                linesWritten++;
                nextLineEnd = (linesWritten + 1) * 76 + getLineSeparatorBytes().length * linesWritten;
                pos += getLineSeparatorBytes().length;
            }
        }

        int offset = group * 3;
        if (remainderBits == 8) {
            byte first = data[offset];
            byte firstLow = (byte) (first & 3);
            int firstShifted = first >> 2;
            byte firstHigh = (byte) ((first & ~0x7f) != 0 ? firstShifted ^ 0xc0 : firstShifted);

            out[pos] = encodeTable[firstHigh];
            out[pos + 1] = encodeTable[firstLow << 4];
            out[pos + 2] = 61;
            pos += 3;
            out[pos] = 61;
        } else if (remainderBits == 16) {
            byte first = data[offset];
            offset++;
            byte second = data[offset];
            byte secondLow = (byte) (second & 0xf);
            byte firstLow = (byte) (first & 3);
            int firstShifted = first >> 2;
            byte firstHigh = (byte) ((first & ~0x7f) != 0 ? firstShifted ^ 0xc0 : firstShifted);
            int secondShifted = second >> 4;
            byte secondHigh = (byte) ((second & ~0x7f) != 0 ? secondShifted ^ 0xf0 : secondShifted);

            out[pos] = encodeTable[firstHigh];
            out[pos + 1] = encodeTable[secondHigh | firstLow << 4];
            out[pos + 2] = encodeTable[secondLow << 2];
            pos += 3;
            out[pos] = 61;
        }

        if (chunked && linesWritten < lineCount) {
            System.arraycopy(getLineSeparatorBytes(), 0, out, outputLength - getLineSeparatorBytes().length, getLineSeparatorBytes().length);
        }

        return out;
    }
}
