package com.telnovan.cal10n.util;

public class LexicalUtil {

    static public StringBuilder convertSpecialCharacters(StringBuilder inBuf) {

        int i = inBuf.indexOf("\\");

        // Input with no backslash is returned as the same object, not a copy.
        if (i != -1) {
            StringBuilder outBuf = new StringBuilder(inBuf.length());

            int last = -1;
            // last points at the final character consumed by the previous escape
            for (int next; i != -1; i = inBuf.indexOf("\\", last + 1)) {
                outBuf.append(inBuf.subSequence(last + 1, i));
                // last moves onto the escape letter; a backslash at the very end has no letter
                // after it, so charAt throws.
                last = i + 1;

                switch (next = inBuf.charAt(last)) {
                case 'n':
                    outBuf.append('\n');
                    break;
                case 'r':
                    outBuf.append('\r');
                    break;
                case 'f':
                    outBuf.append('\f');
                    break;
                case 't':
                    outBuf.append('\t');
                    break;
                case 'u':
                    char unicodeChar = readUnicode(inBuf, last + 1);
                    outBuf.append(unicodeChar);
                    last += 4;
                    break;
                default:
                    outBuf.append('\\');
                    outBuf.append((char) next);
                    break;
                }
            }
            outBuf.append(inBuf.subSequence(last + 1, inBuf.length()));
            inBuf = outBuf;
        }
        return inBuf;
    }

    static private char readUnicode(StringBuilder inBuf, int i) {
        int r = 0;
        // Builds the value four bits per digit: for 0041, r goes 0, 0, 4, 65; a non-hex character
        // changes nothing, and fewer than four characters makes charAt throw.
        for (int j = i; j < i + 4; j++) {
            char atJ = inBuf.charAt(j);
            if (atJ >= '0' && atJ <= '9') {
                r = (r << 4) + atJ - '0';
            } else if (atJ >= 'A' && atJ <= 'F') {
                r = (r << 4) + atJ - 'A' + 10;
            } else if (atJ >= 'a' && atJ <= 'f') {
                r = (r << 4) + atJ - 'a' + 10;
            }
        }
        return (char) r;
    }
}
