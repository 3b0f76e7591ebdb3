/*
 * Static conversions between strings and bytes in UTF-8 and ASCII. The checked
 * unsupported-encoding exceptions are rethrown unchecked. decodeUtf8 instead reports undecodable
 * input as a CodecException with code 1007.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Encoding/decoding utilities
 */
public final class TextCodec {

    /**
     * REPORT makes the decoder throw on malformed or unmappable bytes instead of substituting
     * replacement characters.
     */
    private static CodingErrorAction decodeErrorAction = CodingErrorAction.REPORT;

    public static byte[] toUtf8Bytes(
            String str) {
        try {
            return str.getBytes("UTF8");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static byte[] toAsciiBytes(
            String str
    ) {
        try {
            return str.getBytes("ASCII");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String asciiString(
            byte[] bArr,
            int i,
            int i2) {
        try {
            // Decodes i2 bytes starting at offset i.
            return new String(bArr, i, i2, "ASCII");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String decodeUtf8(
            ByteBuffer buf) throws CodecException
    {
        CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();

        decoder.onMalformedInput(decodeErrorAction);
        decoder.onUnmappableCharacter(decodeErrorAction);

        try
        {
            ((Buffer) buf).mark();
            String result = decoder.decode(buf).toString();
            ((Buffer) buf).reset();
            return result;
        }
        catch (CharacterCodingException ex)
        {
            throw new CodecException(1007, ex);
        }
    }
}
